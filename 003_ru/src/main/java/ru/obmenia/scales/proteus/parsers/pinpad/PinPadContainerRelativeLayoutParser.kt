/*
 * Configures the pin pad container from layout attributes. Each processor parses one attribute and
 * writes the result into a field of PinPadContainerRelativeLayout: the accept action type, the
 * full accept action, the timeout or the number type. createView builds the
 * ProteusPinPadContainerRelativeLayout that these processors then act on. Most inputs that cannot
 * be parsed fall back to a default or are dropped.
 */
package ru.obmenia.scales.proteus.parsers.pinpad

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.proteus.processors.BaseActionProcessor
import ru.obmenia.scales.proteus.views.pinpad.ProteusPinPadContainerRelativeLayout
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.ui.ActionType
import ru.obmenia.scales.views.pinpad.PinPadContainerRelativeLayout

class PinPadContainerRelativeLayoutParser : ViewTypeParser<PinPadContainerRelativeLayout>() {

    override fun addAttributeProcessors() {
        // Registered names must match the attribute keys used in the layout JSON.
        addAttributeProcessor("accept_action", object : StringAttributeProcessor<PinPadContainerRelativeLayout>() {
            override fun setString(view: PinPadContainerRelativeLayout, value: String) {
                // valueOf needs the exact enum constant name, so an unknown name throws
                // IllegalArgumentException out of this setter.
                view.acceptActionType = ActionType.valueOf(value)
            }
        })
        addAttributeProcessor("accept_action_obj", object : BaseActionProcessor<PinPadContainerRelativeLayout>() {
            override fun handleAction(view: PinPadContainerRelativeLayout, value: Value) {
                // The cast assumes the attribute value is an object.
                val objValue = value as ObjectValue
                val type = objValue.getAsString("type")
                val data = objValue.getAsString("data")
                if (type != null) {
                    // An unrecognised or missing "type" leaves acceptAction as it was instead of
                    // throwing.
                    var actionType: ActionType? = null
                    try {
                        actionType = ActionType.valueOf(type)
                    } catch (ignored: Exception) {
                    }
                    if (actionType != null) {
                        view.acceptAction = Action(actionType, data)
                    }
                }
            }
        })

        addAttributeProcessor("accept_timeout", object : StringAttributeProcessor<PinPadContainerRelativeLayout>() {
            override fun setString(view: PinPadContainerRelativeLayout, value: String) {
                // Non-numeric text falls back to 2000; for example, "1500" gives 1500 but "1.5s"
                // gives 2000.
                view.timeout = value.toLongOrNull() ?: 2000
            }
        })

        addAttributeProcessor("accept_number_type", object : StringAttributeProcessor<PinPadContainerRelativeLayout>() {
            override fun setString(view: PinPadContainerRelativeLayout, value: String) {
                // Only these four exact, case-sensitive names pass, and anything else, such as
                // "barcode" or "PLU", becomes "plu".
                val actualValue = if (listOf("code", "plu", "buttonNumber", "id").contains(value)) value else "plu"
                LoggerApp.info(TAG, "PinPad accept_number_type: $actualValue")
                view.numberType = actualValue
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
        LoggerApp.debug(TAG, "creating relative layout")
        // Layout and data are unused, and every call returns a fresh container.
        return ProteusPinPadContainerRelativeLayout(context)
    }

    /**
     * Inherits the attribute processors registered for ViewGroup.
     */
    override fun getParentType(): String = "ViewGroup"

    override fun getType(): String {
        return "PinPadContainerRelativeLayout"
    }

    companion object {
        private const val TAG: String = "CardListViewRelative"
    }
}
