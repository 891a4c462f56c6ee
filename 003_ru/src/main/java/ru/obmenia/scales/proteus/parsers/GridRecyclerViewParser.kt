/*
 * Defines the Proteus parser for "GridRecyclerView", a recycler view whose row count, column
 * count, data address and adapter come from layout attributes. Numeric and string attributes are
 * copied straight into view properties. The "adapter" attribute holds an object whose "type" entry
 * chooses an adapter from the injected factory. createViewManager returns an
 * AdapterBasedViewManager instead of the default manager.
 */
package ru.obmenia.scales.proteus.parsers

import android.view.ViewGroup
import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.managers.AdapterBasedViewManager
import com.flipkart.android.proteus.processor.AttributeProcessor
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.AttributeResource
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Resource
import com.flipkart.android.proteus.value.StyleResource
import com.flipkart.android.proteus.value.Value
import ru.obmenia.scales.proteus.ProteusGridRecyclerView
import ru.obmenia.scales.proteus.adapter.ProteusGridRecyclerViewAdapterFactory

class GridRecyclerViewParser(val adapterFactory: ProteusGridRecyclerViewAdapterFactory) :
    ViewTypeParser<ProteusGridRecyclerView>() {
    private val attributeAdapter = "adapter"
    private val attributeRowCount = "rows"
    private val attributeColumnCount = "columns"
    private val attributeType = "type"
    private val attributeDataUrl = "data-url"

    override fun getParentType(): String {
        return "ViewGroup"
    }

    override fun getType(): String {
        return "GridRecyclerView"
    }

    override fun addAttributeProcessors() {
        addAttributeProcessor(attributeRowCount, object : StringAttributeProcessor<ProteusGridRecyclerView>() {
            override fun setString(view: ProteusGridRecyclerView?, value: String?) {
                if (value != null) {
                    // toInt accepts only whole-number text: "3" sets rows to 3, while "3.5" or
                    // "two" makes it throw NumberFormatException.
                    view?.rows = value.toInt()
                }
            }
        })
        addAttributeProcessor(attributeColumnCount, object : StringAttributeProcessor<ProteusGridRecyclerView>() {
            override fun setString(view: ProteusGridRecyclerView?, value: String?) {
                if (value != null) {
                    view?.columns = value.toInt()
                }
            }
        })


        // A plain AttributeProcessor is used because this value is an object, such as {"type":
        // "x", ...}, not a string.
        addAttributeProcessor(attributeAdapter, object : AttributeProcessor<ProteusGridRecyclerView>() {
            override fun handleValue(view: ProteusGridRecyclerView?, value: Value?) {
                if (value == null) return
                val objectValue = value.asObject
                // A missing "type" entry gives null, which leaves the view's current adapter in
                // place.
                val type = objectValue.getAsString(this@GridRecyclerViewParser.attributeType)
                if (type != null) {
                    // The factory gets the type name and also the whole adapter object, so any
                    // other keys in it reach the factory; the cast makes view non-null for the
                    // assignment below.
                    val adapter = adapterFactory.create(type, view as ProteusGridRecyclerView, value.asObject)
                    // A null result from the factory, for example for a type it does not handle,
                    // also leaves the current adapter unchanged.
                    if (adapter != null) {
                        view.adapter = adapter
                    }
                }
            }

            override fun handleResource(view: ProteusGridRecyclerView?, resource: Resource?) {
                TODO("Not yet implemented")
            }

            override fun handleAttributeResource(view: ProteusGridRecyclerView?, attribute: AttributeResource?) {
                TODO("Not yet implemented")
            }

            override fun handleStyleResource(view: ProteusGridRecyclerView?, style: StyleResource?) {
                TODO("Not yet implemented")
            }

        })

        addAttributeProcessor(attributeDataUrl, object : StringAttributeProcessor<ProteusGridRecyclerView>() {
            override fun setString(view: ProteusGridRecyclerView?, value: String?) {
                if (value != null) {
                    // Only stored on the view; no loading starts here.
                    view?.dataUrl = value
                }
            }
        });

    }

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        return ProteusGridRecyclerView(context)
    }

    override
    fun createViewManager(
        context: ProteusContext,
        view: ProteusView,
        layout: Layout,
        data: ObjectValue,
        caller: ViewTypeParser<*>?,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView.Manager {
        // The data context is built from the layout and incoming data at the given index before
        // the manager is created, since the manager takes it as an argument.
        val dataContext = createDataContext(context, layout, data, parent, dataIndex)

        // The caller parser is passed on when one is given; otherwise this parser is.
        val manager = AdapterBasedViewManager(
            context,
            caller ?: this,
            view.asView,
            layout, dataContext
        )

        return manager
    }
}
