/*
 * Registers ClickableRelativeLayout with Proteus as a ViewGroup-based type, whose views are
 * ProteusClickableRelativeLayout instances sharing serviceManager. Layout attributes configure
 * click handling. action-url sets mUrl from a string, while action and three boolean flags arrive
 * as raw Values through ValueAttributeProcessor and are written to the view's fields. The parser
 * only stores these values and never reads them back. A processor runs only for attributes present
 * in the layout, so each absent attribute leaves its field at the view's own initial value.
 */
package ru.obmenia.scales.proteus.parsers

import android.view.ViewGroup
import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value
import ru.obmenia.scales.proteus.processors.ValueAttributeProcessor
import ru.obmenia.scales.proteus.views.ProteusClickableRelativeLayout
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.ui.ActionType
import ru.obmenia.scales.ui.ServiceManager

class ClickableRelativeLayoutParser(private val serviceManager: ServiceManager) :
    ViewTypeParser<ProteusClickableRelativeLayout>() {

    /**
     * These names must match the layout keys exactly, and action-url is the same name that
     * CheckBoxViewParser uses for its URL.
     */
    private val attributeAction = "action"
    private val attributeAcceptURL = "action-url"
    private val attributeUpdateParentDataView = "update-dataview"
    private val attributeUpdateParentCardListView = "update-cardListView"
    private val attributeTransferClickToParent = "transfer-click-to-parent"

    override fun getType(): String {
        return "ClickableRelativeLayout"
    }

    /**
     * A ViewGroup parent lets this layout hold children and inherit the generic ViewGroup
     * attributes.
     */
    override fun getParentType(): String {
        return "ViewGroup"
    }

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        return ProteusClickableRelativeLayout(context, serviceManager)
    }

    override fun addAttributeProcessors() {
        addAttributeProcessor(attributeAcceptURL,
            object : StringAttributeProcessor<ProteusClickableRelativeLayout>() {
                override fun setString(view: ProteusClickableRelativeLayout?, value: String?) {
                    // A null value keeps the previous URL, and a null view makes the call do
                    // nothing.
                    if (value != null) {
                        view?.mUrl = value
                    }
                }
            })
        addAttributeProcessor(attributeAction,
            object : ValueAttributeProcessor<ProteusClickableRelativeLayout>() {
                override fun setObjectValue(view: ProteusClickableRelativeLayout, value: Value) {
                    // Expects an object like {"type": ..., "data": ...}. type must be present and
                    // must exactly match an ActionType constant name, otherwise the !! throws
                    // NullPointerException or valueOf throws IllegalArgumentException. data has no
                    // such check and is passed on as read.
                    view.mAction = Action(
                        ActionType.valueOf(value.asObject.getAsString("type")!!),
                        value.asObject.getAsString("data")
                    )
                }
            })
        addAttributeProcessor(attributeUpdateParentDataView,
            object : ValueAttributeProcessor<ProteusClickableRelativeLayout>() {
                override fun setObjectValue(view: ProteusClickableRelativeLayout, value: Value) {
                    // Unlike the string processor above, these Value processors have no null guard
                    // and assign value.asBoolean directly.
                    view.mUpdateParentDataView = value.asBoolean
                }
            })
        addAttributeProcessor(attributeUpdateParentCardListView,
            object : ValueAttributeProcessor<ProteusClickableRelativeLayout>() {
                override fun setObjectValue(view: ProteusClickableRelativeLayout, value: Value) {
                    view.mUpdateParentCardListView = value.asBoolean
                }
            })
        addAttributeProcessor(attributeTransferClickToParent,
            object : ValueAttributeProcessor<ProteusClickableRelativeLayout>() {
                override fun setObjectValue(view: ProteusClickableRelativeLayout, value: Value) {
                    // This flag follows the same pattern as the two update flags above, one view
                    // field per attribute.
                    view.mTransferClickToParent = value.asBoolean
                }
            })
    }
}
