/*
 * Exposes the app's checkbox as a ProteusView, keeping the manager set through setViewManager and
 * returning the checkbox itself from getAsView.
 */
package ru.obmenia.scales.proteus.views

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.CheckBoxView

class ProteusCheckBoxView(
    context: Context,
    serviceManager: ServiceManager,
    attrs: AttributeSet? = null
): CheckBoxView(context, attrs, serviceManager), ProteusView {

    private var viewManager: ProteusView.Manager? = null

    override fun getViewManager(): ProteusView.Manager? {
        return this.viewManager
    }

    /**
     * The return type is narrowed to CheckBox, which is allowed because CheckBoxView is a
     * CheckBox.
     */
    override fun getAsView(): CheckBox? {
        return this
    }

    override fun setViewManager(manager: ProteusView.Manager) {
        this.viewManager = manager
    }
}
