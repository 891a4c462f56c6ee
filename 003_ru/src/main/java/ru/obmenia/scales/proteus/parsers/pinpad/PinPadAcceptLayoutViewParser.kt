/*
 * Maps the layout type "PinPadAccept" to a ProteusComponentLayoutView that also implements
 * PinPadAccept, adding no members of its own. Attribute handling and the parent type come from
 * ComponentViewParser, which gets the same event bus, adapter, scenario, service and layout
 * handler dependencies passed in here.
 */
package ru.obmenia.scales.proteus.parsers.pinpad

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.proteus.parsers.ComponentViewParser
import ru.obmenia.scales.proteus.views.ProteusComponentLayoutView
import ru.obmenia.scales.ui.ScenarioHolder
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.pinpad.PinPadAccept
import ru.obmenia.scales.views.pinpad.PinPadDigitLayoutView

class PinPadAcceptLayoutViewParser(
    private val eventBus: IEventBus,
    adapter: ProteusTypeAdapterFactory, scenarioHolder: ScenarioHolder,
    scenarioInfo: AppScenarioInfo, serviceManager: ServiceManager, private val layoutHandler: ScalesLayoutHandler
) : ComponentViewParser<PinPadDigitLayoutView>(
    eventBus, adapter, scenarioHolder,
    scenarioInfo, serviceManager, layoutHandler
) {
    override fun createView(
        context: ProteusContext, layout: Layout,
        data: ObjectValue, parent: ViewGroup?, dataIndex: Int
    ): ProteusView {
        // Each call builds a new anonymous-class instance, and only context, data, the event bus
        // and the layout handler reach the view. Layout, parent and dataIndex are unused.
        return object : ProteusComponentLayoutView(context, data, eventBus, layoutHandler), PinPadAccept {}
    }

    override fun getType(): String {
        return "PinPadAccept"
    }
}
