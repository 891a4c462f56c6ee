/*
 * Maps the layout type "PinPadDigit" to a ProteusPinPadDigitLayoutView and adds a "digit"
 * attribute on top of the processors that ComponentViewParser registers. The created view gets the
 * event bus, the layout handler and the data object. The digit attribute stores its integer value
 * in the view's digit field.
 */
package ru.obmenia.scales.proteus.parsers.pinpad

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
import ru.obmenia.scales.proteus.views.pinpad.ProteusPinPadDigitLayoutView
import ru.obmenia.scales.ui.ScenarioHolder
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.pinpad.PinPadDigitLayoutView

class PinPadDigitLayoutViewParser(
    private val eventBus: IEventBus,
    adapter: ProteusTypeAdapterFactory,
    scenarioHolder: ScenarioHolder,
    scenarioInfo: AppScenarioInfo,
    serviceManager: ServiceManager,
    private val layoutHandler: ScalesLayoutHandler
) : ComponentViewParser<PinPadDigitLayoutView>(
    eventBus, adapter, scenarioHolder,
    scenarioInfo, serviceManager, layoutHandler
) {

    private val attributeDigit: String = "digit"

    override fun addAttributeProcessors() {
        // Calling super first keeps the component attributes; without it, only "digit" would be
        // handled.
        super.addAttributeProcessors()
        addAttributeProcessor(attributeDigit, object : StringAttributeProcessor<PinPadDigitLayoutView>() {
            override fun setString(view: PinPadDigitLayoutView?, value: String?) {
                // A null view or value is skipped, and text that is not a whole number, such as
                // "7a" or "1.5", makes toInt throw NumberFormatException.
                if (view != null && value != null) {
                    view.digit = value.toInt()
                }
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
        // Named arguments bind the context, bus, handler and data, while layout, parent and
        // dataIndex are unused.
        return ProteusPinPadDigitLayoutView(
            context = context,
            eventBus = eventBus,
            scalesLayoutHandler = layoutHandler,
            data = data,
        )
    }

    /**
     * Also inherits the ViewGroup attribute processors.
     */
    override fun getParentType(): String = "ViewGroup"

    override fun getType(): String {
        return "PinPadDigit"
    }
}
