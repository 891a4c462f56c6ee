/*
 * Registers a "ScalesSwitcherView" Proteus type that creates ProteusViewSwitcher instances and
 * configures them from layout attributes. Two animation processors take the in and out animations
 * from an AnimationConfig. A baseView processor installs a factory that inflates a given layout
 * for each child the switcher asks for. The eventsAndValues processor turns an array of objects
 * into EventValueAndValue pairs stored on the view. The service manager is passed only to the
 * created view.
 */
package ru.obmenia.scales.proteus.parsers

import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value

import ru.obmenia.scales.common.extensions.getStringFromResource
import ru.obmenia.scales.proteus.animation.AnimationConfig
import ru.obmenia.scales.proteus.animation.EventValue
import ru.obmenia.scales.proteus.animation.ObjectValueHandler
import ru.obmenia.scales.proteus.processors.AnimationProcessor
import ru.obmenia.scales.proteus.processors.ValueAttributeProcessor
import ru.obmenia.scales.proteus.views.ProteusViewSwitcher
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.ScalesViewSwitcher

class ScalesViewSwitcherParser(val serviceManager: ServiceManager) : ViewTypeParser<ScalesViewSwitcher>() {
    companion object {
        private const val TAG = "ScalesTextViewParser"

        /**
         * Pairs the event parsed from one eventsAndValues entry with the text resolved for it.
         */
        data class EventValueAndValue(val event: EventValue, val value: String)
    }

    private val attributeInAnimation = "inAnimation_object"
    private val attributeOutAnimation = "outAnimation_object"
    private val newValues = "eventsAndValues"
    private val attributeBaseView = "baseView"

    override fun getType() = "ScalesSwitcherView"
    /**
     * The ViewGroup parent type lets layouts apply ViewGroup attributes to the switcher as well.
     */
    override fun getParentType() = "ViewGroup"

    /**
     * Does not call super.addAttributeProcessors; this parser registers just these four
     * processors.
     */
    override fun addAttributeProcessors() {
        addAttributeProcessor(attributeInAnimation, object : AnimationProcessor<ScalesViewSwitcher>() {
            override fun setAnimationConfig(
                view: ScalesViewSwitcher,
                animationConfig: AnimationConfig,
                objectValue: ObjectValue
            ) {
                // Only the animation from the config is used; objectValue is ignored here.
                view.inAnimation = animationConfig.animation
            }
        })
        addAttributeProcessor(attributeOutAnimation, object : AnimationProcessor<ScalesViewSwitcher>() {
            override fun setAnimationConfig(
                view: ScalesViewSwitcher,
                animationConfig: AnimationConfig,
                objectValue: ObjectValue
            ) {
                view.outAnimation = animationConfig.animation
            }
        })
        addAttributeProcessor(attributeBaseView, object : ValueAttributeProcessor<ScalesViewSwitcher>() {
            override fun setObjectValue(view: ScalesViewSwitcher, value: Value) {
                val layout = value.asLayout
                // ViewSwitcher.setFactory calls makeView twice right away to get its two children.
                // Each call inflates the captured layout anew with empty data, the switcher as
                // parent and data index 0. If the context is not a ProteusContext, the cast throws
                // ClassCastException.
                view.setFactory(object : ViewSwitcher.ViewFactory {
                    override fun makeView(): View {
                        return (view.context as ProteusContext).inflater.inflate(
                            layout,
                            ObjectValue(),
                            view,
                            0
                        ) as View
                    }

                })
            }

        })
        addAttributeProcessor(newValues, object : ValueAttributeProcessor<ScalesViewSwitcher>() {
            override fun setObjectValue(view: ScalesViewSwitcher, value: Value) {

                val values = ArrayList<EventValueAndValue>()
                value.asArray.forEach {
                    // Each array entry must be an object; a "value" starting with @string, such as
                    // "@string/title", is resolved to that resource's text, and any other value is
                    // kept as written.
                    var pValue = ObjectValueHandler.getStringValue(it.asObject, "value")
                    if(pValue.startsWith("@string")) {
                        pValue = view.context.getStringFromResource(pValue)
                    }

                    values.add(
                        EventValueAndValue(
                            EventValue.generateByObjectValue(
                                it.asObject
                            ), pValue
                        )
                    )
                }
                // Replaces the view's list rather than appending to it, keeping the array's order.
                view.events = values
            }
        })

    }

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        // Layout, data, parent and index are ignored; the view gets only the service manager and
        // context.
        return ProteusViewSwitcher(serviceManager, context)
    }

}
