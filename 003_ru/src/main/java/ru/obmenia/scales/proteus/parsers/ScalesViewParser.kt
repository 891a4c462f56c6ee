/*
 * Extends the Proteus view parser with attribute processors for click and long-click actions,
 * event sending, animations, event arrays and an "if" condition block. The condition processor
 * reads the block's fields. A view that implements IConditions gets those fields stored on it. Any
 * other view has its comparison run at once as a JEXL expression and is set to VISIBLE or GONE.
 * The service manager passed in is used here only to set up animation configs.
 */
package ru.obmenia.scales.proteus.parsers

import android.view.View

import com.flipkart.android.proteus.parser.ViewParser
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value

import org.apache.commons.jexl3.JexlBuilder
import org.apache.commons.jexl3.MapContext
import org.apache.commons.jexl3.introspection.JexlSandbox

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.proteus.animation.AnimationConfig
import ru.obmenia.scales.proteus.animation.EventValue
import ru.obmenia.scales.proteus.event.Event
import ru.obmenia.scales.proteus.event.TriggeringType
import ru.obmenia.scales.proteus.processors.ActionClickProcessor
import ru.obmenia.scales.proteus.processors.ActionLongProcessor
import ru.obmenia.scales.proteus.processors.AnimationProcessor
import ru.obmenia.scales.proteus.processors.EventArrayProcessor
import ru.obmenia.scales.proteus.processors.SendEventProcessor
import ru.obmenia.scales.proteus.processors.ValueAttributeProcessor
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.IConditions

/**
 * Open and generic over V, so a subclass parser for a concrete view type gets these processors in
 * addition to its own.
 */
open class ScalesViewParser<V : View>(
    private val serviceManager: ServiceManager
) :
    ViewParser<V>() {

    /**
     * Attribute keys as they appear in the layout; each is bound to one processor in
     * addAttributeProcessors.
     */
    private val attributeAction = "action"
    private val attributeActionLong = "action_long"
    private val attributeSendEvent = "send_event"
    private val attributeAnimation = "animation_object"
    private val attributeConditions = "if"
    private val attributeEventsArray = "events"

    override fun addAttributeProcessors() {
        // Keeps the base View processors registered alongside the custom ones below.
        super.addAttributeProcessors()
        addAttributeProcessor(attributeAction, ActionClickProcessor())
        addAttributeProcessor(attributeActionLong, ActionLongProcessor())
        addAttributeProcessor(attributeSendEvent, SendEventProcessor<V>())
        addAttributeProcessor(attributeAnimation, object : AnimationProcessor<V>() {
            override fun setAnimationConfig(
                view: V,
                animationConfig: AnimationConfig,
                objectValue: ObjectValue
            ) {
                // Converts the raw attribute object into an EventValue and lets the config bind
                // itself to this view and the service manager.
                animationConfig.initByView(view, serviceManager, EventValue.generateByObjectValue(objectValue))
            }
        })
        addAttributeProcessor(attributeConditions, object : ValueAttributeProcessor<V>() {
            override fun setObjectValue(view: V, value: Value) {
                // triggering-type is required: a missing key fails on !! with a
                // NullPointerException, and a name matching no TriggeringType constant makes
                // valueOf throw IllegalArgumentException; event and from-data-url stay null when
                // absent.
                val triggeringType = value.asObject.getAsString("triggering-type")!!
                    .run { TriggeringType.valueOf(this) }
                val event = value.asObject.getAsString("event")?.let { Event.valueOf(it) }
                val fromDataUrl = value.asObject.getAsString("from-data-url")

                // A comparison whose first space-separated token is empty is treated as absent
                val valuesForComparison = value.asObject.getAsString("values-for-comparison")
                    ?.takeIf { it.split(" ").first().isNotEmpty() }
                LoggerApp.debug(
                    "Conditions", "$valuesForComparison ${view.visibility}"
                )
                // IConditions views get all four values stored on them and nothing is evaluated
                // here; other views are evaluated once, now, from the comparison string alone, so
                // triggering type, event and data URL are unused for them.
                if (view is IConditions) {
                    (view as IConditions).apply {
                        this.triggeringType = triggeringType
                        this.event = event
                        this.comparison = valuesForComparison
                        this.comparisonDataUrl = fromDataUrl
                    }
                } else {
                    conditionEval(valuesForComparison, view)
                }
            }
        })

        addAttributeProcessor(attributeEventsArray, EventArrayProcessor<V>())
    }



    /**
     * Leaves visibility untouched when there is no comparison; otherwise true shows the view and
     * any other result hides it with GONE, which also drops it from layout.
     */
    private fun conditionEval(
        valuesForComparison: String?,
        view: View
    ) {

        valuesForComparison?.let {
            if (compareByValues(it)) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }


    /**
     * Builds a new sandboxed JEXL engine on every call and evaluates against an empty MapContext,
     * so the expression gets no variables from here. A syntax error makes createExpression throw a
     * JexlException, which is not caught here.
     */
    private fun compareByValues(valueForComparison: String): Boolean {
        val engine = JexlBuilder()
            .sandbox(JexlSandbox(false))
            .create()

        val expression = engine.createExpression(valueForComparison)
        val context = MapContext()

        val result = expression.evaluate(context)

        // Only a Boolean true counts: "2 > 1" shows the view, while "1 + 1" evaluates to 2 and
        // hides it, as does a null result.
        return result as? Boolean == true
    }



}
