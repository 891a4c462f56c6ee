/*
 * Proteus parser for the "Card" type that extends ComponentViewParser and forwards its event bus,
 * adapter, scenario objects, service manager and layout handler to it. addAttributeProcessors
 * keeps the base class's processors by calling super first, then adds a "contains-delete-button"
 * flag. createView builds a CardComponentLayoutView bound to the data object of the current
 * render.
 */
package ru.obmenia.scales.proteus.parsers.cards

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.proteus.parsers.ComponentViewParser
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull
import ru.obmenia.scales.ui.ScenarioHolder
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.cards.CardComponentLayoutView

class CardLayoutViewParser(
    adapter: ProteusTypeAdapterFactory,
    scenarioHolder: ScenarioHolder,
    scenarioInfo: AppScenarioInfo,
    serviceManager: ServiceManager,
    private val layoutHandler: ScalesLayoutHandler,
    private val eventBus: IEventBus
) : ComponentViewParser<CardComponentLayoutView>(eventBus, adapter, scenarioHolder, scenarioInfo, serviceManager, layoutHandler) {

    private val attributeDeleteButton = "contains-delete-button"

    override fun getType(): String = "Card"

    override fun addAttributeProcessors() {
        // Calling super first keeps every processor the base class registers. Without this call,
        // Card would handle only the delete-button attribute.
        super.addAttributeProcessors()

        addAttributeProcessor(attributeDeleteButton, object : StringAttributeProcessor<CardComponentLayoutView>() {
            override fun setString(view: CardComponentLayoutView?, value: String?) {
                // A missing value or view leaves containsDeleteButton as the view already holds
                // it, rather than forcing it to false.
                if (value == null || view == null)
                    return

                // Text that toBooleanOrNull turns into null, such as "maybe", sets the flag to
                // false instead of failing.
                view.containsDeleteButton = value.toBooleanOrNull() ?: false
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
        // Of the arguments, only data is taken; layout, parent and dataIndex are ignored.
        return CardComponentLayoutView(
            eventBus,
            layoutHandler,
            context,
            data)
    }
}
