/*
 * Registers the LanguageSwitcherView type with Proteus, creating a ProteusLanguageSwitcherView
 * backed by the service manager given to the parser and ignoring the layout, data, parent and
 * index.
 */
package ru.obmenia.scales.proteus.parsers

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.proteus.views.ProteusLanguageSwitcherView
import ru.obmenia.scales.ui.ServiceManager

class LanguageSwitcherViewParser(
    private val serviceManager: ServiceManager
) : ViewTypeParser<ProteusLanguageSwitcherView>() {

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        // Each inflation builds a new view, and all of them share one service manager.
        return ProteusLanguageSwitcherView(serviceManager, context)
    }

    /**
     * No custom attributes are declared, so only attributes known to the ViewGroup parent type
     * apply.
     */
    override fun addAttributeProcessors() {
    }

    override public fun getParentType(): String {
        return "ViewGroup"
    }

    override public fun getType(): String {
        return "LanguageSwitcherView"
    }
}
