/*
 * Registers the BlockingDialogView type with Proteus so layouts can declare a
 * ProteusBlockingDialog under ViewGroup and drive it through two attributes. createView builds
 * each dialog with the parser's event bus and layout handler, ignoring layout, parent and index,
 * and the attribute processors then copy the bound show and message values onto that dialog.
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

import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.proteus.processors.ValueAttributeProcessor
import ru.obmenia.scales.proteus.views.ProteusBlockingDialog

class BlockingDialogViewParser(
    private val layoutHandler: ScalesLayoutHandler,
    private val eventBus: IEventBus
) : ViewTypeParser<ProteusBlockingDialog>() {

    private val attributeShow = "show"
    private val attributeMessage = "message"

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        return ProteusBlockingDialog(context, data, eventBus, layoutHandler)
    }

    override fun addAttributeProcessors() {
        // Any value that cannot be read as a boolean hides the dialog instead of failing the
        // layout.
        addAttributeProcessor(attributeShow, object : ValueAttributeProcessor<ProteusBlockingDialog>() {
            override fun setObjectValue(view: ProteusBlockingDialog, value: Value) {
                try {
                    view.show = value.asBoolean
                } catch (e: Exception) {
                    view.show = false
                }
            }
        })

        addAttributeProcessor(attributeMessage, object : StringAttributeProcessor<ProteusBlockingDialog>() {
            override fun setString(view: ProteusBlockingDialog?, value: String?) {
                // A null message leaves the previous text in place rather than clearing it.
                if (value != null && view != null) {
                    view.message = value
                }
            }
        })
    }

    /**
     * Attributes not handled here fall back to the ViewGroup parser's processors.
     */
    override public fun getParentType(): String {
        return "ViewGroup"
    }

    override public fun getType(): String {
        return "BlockingDialogView"
    }
}
