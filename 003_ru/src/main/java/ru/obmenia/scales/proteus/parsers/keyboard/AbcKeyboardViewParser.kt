/*
 * Provides the Proteus parser for the layout type "AbcKeyboardView". Each view it builds is a
 * ProteusAbcKeyboardView that shares this parser's ServiceManager, and its attributes are handled
 * by the processors inherited from KeyboardViewParser.
 */
package ru.obmenia.scales.proteus.parsers.keyboard

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.proteus.views.keyboard.abc.ProteusAbcKeyboardView
import ru.obmenia.scales.ui.ServiceManager

class AbcKeyboardViewParser(private val serviceManager: ServiceManager):
        KeyboardViewParser() {
        override fun createView(
                context: ProteusContext,
                layout: Layout,
                data: ObjectValue,
                parent: ViewGroup?,
                dataIndex: Int
        ): ProteusView {
                // A new view is built on every call, and layout, data, parent and dataIndex are
                // not read here.
                return ProteusAbcKeyboardView(
                        context,
                        serviceManager = serviceManager
                )
        }

        override fun getType(): String = "AbcKeyboardView"
}
