/*
 * Defines the Proteus parser for the "Component" layout type, a view group whose whole content is
 * another layout inflated into it. createView builds the view, and two attribute processors fill
 * it. The "layout" processor resolves a layout from its string value through the layout handler,
 * while "layout_object" takes a layout given inline. In both cases the old children are removed,
 * the new layout is inflated against the component's own data, and the result becomes its only
 * child.
 */
package ru.obmenia.scales.proteus.parsers

import android.view.View
import android.view.ViewGroup
import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusLayoutInflater
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value
import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.proteus.processors.ValueAttributeProcessor
import ru.obmenia.scales.proteus.views.ProteusComponentLayoutView
import ru.obmenia.scales.ui.ScenarioHolder
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.ComponentLayoutView

/**
 * T is the view type the attribute processors receive, while createView always returns a
 * ProteusComponentLayoutView, so both have to describe the same view.
 */
open class ComponentViewParser<T:ComponentLayoutView> (
    private val eventBus: IEventBus,
    private val adapter: ProteusTypeAdapterFactory,
    private val scenarioHolder: ScenarioHolder,
    private val scenarioInfo: AppScenarioInfo,
    private val serviceManager: ServiceManager,
    private val layoutHandler: ScalesLayoutHandler
) : ScalesViewParser<T>(serviceManager) {

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        // The layout, data, parent and index arguments are not used; the view is built from the
        // context, data, event bus and layout handler.
        return ProteusComponentLayoutView(context, data, eventBus, layoutHandler)
    }

    override fun addAttributeProcessors() {
        // Registers the processors inherited from ScalesViewParser before adding the two layout
        // ones.
        super.addAttributeProcessors()
        addAttributeProcessor("layout", object : StringAttributeProcessor<T>() {
            override fun setString(view: T, value: String?) {
                val layout: Layout? = layoutHandler.getLayout(serviceManager, scenarioHolder, value, adapter)
                val pContext = view.context as ProteusContext
                val inflater: ProteusLayoutInflater = pContext.inflater
                // Children are cleared before the lookup result is checked, so a value that
                // resolves to no layout leaves the component empty instead of keeping the previous
                // content.
                view.removeAllViews()
                if (layout == null) {
                    LoggerApp.error("ComponentViewParser", "Layout not found! $value")
                } else {
                    // Inflation binds the new layout to the component's data at index 0, with the
                    // component passed as parent.
                    val inflatedView = inflater.inflate(layout, view.data, view, 0) as View
                    view.addView(inflatedView)
                }
            }
        })
        addAttributeProcessor("layout_object", object : ValueAttributeProcessor<T>() {
            override fun setObjectValue(view: T, value: Value) {
                val layout: Layout = value.asLayout
                val pContext = view.context as ProteusContext
                val inflater: ProteusLayoutInflater = pContext.inflater
                view.removeAllViews()
                val inflatedView = inflater.inflate(layout, view.data, view, 0) as View
                view.addView(inflatedView)
            }
        })
    }

    /**
     * Makes "Component" inherit the attributes Proteus registers for ViewGroup.
     */
    override fun getParentType(): String {
        return "ViewGroup"
    }

    override fun getType(): String {
        return "Component"
    }
}
