/*
 * Parses layout nodes of type QwertyKeyboardView into a ProteusQwertyKeyboardView that gets the
 * ServiceManager passed to this parser. It keeps the attribute processors of KeyboardViewParser
 * and adds one that sets the space key's layout from a nested layout value.
 */
package ru.obmenia.scales.proteus.parsers.keyboard

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value

import ru.obmenia.scales.proteus.processors.ValueAttributeProcessor
import ru.obmenia.scales.proteus.views.keyboard.qwerty.ProteusQwertyKeyboardView
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.keyboard.KeyboardView
import ru.obmenia.scales.views.keyboard.qwerty.QwertyKeyboardView

class QwertyKeyboardViewParser(private val serviceManager: ServiceManager) : KeyboardViewParser() {
    private val attributeSpaceLayout = "space_layout_object"

    override fun addAttributeProcessors() {
        // Calling the base first keeps the inherited processors registered next to the space
        // layout one.
        super.addAttributeProcessors()
        addAttributeProcessor(
            attributeSpaceLayout,
            object : ValueAttributeProcessor<KeyboardView>() {
                override fun setObjectValue(view: KeyboardView, value: Value) {
                    // Only a QwertyKeyboardView takes the space layout; on any other keyboard view
                    // the attribute is ignored.
                    if (view is QwertyKeyboardView) {
                        view.spaceButtonLayout = value.asLayout
                    }
                }
            }
        )
    }

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        // The view is built from the context and service manager alone; the other arguments are
        // not used.
        return ProteusQwertyKeyboardView(context, serviceManager = serviceManager)
    }

    override fun getType(): String {
        return "QwertyKeyboardView"
    }
}
