/*
 * Wraps the project view switcher as a Proteus view, storing the manager it is given and returning
 * itself from getAsView.
 */
package ru.obmenia.scales.proteus.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.ScalesViewSwitcher

class ProteusViewSwitcher @JvmOverloads constructor(
    serviceManager: ServiceManager,
    context: Context,
    attrs: AttributeSet? = null
) : ScalesViewSwitcher(serviceManager, context, attrs), ProteusView {
    private var viewManager: ProteusView.Manager? = null

    override fun getAsView(): View = this
    override fun getViewManager(): ProteusView.Manager? = viewManager
    override fun setViewManager(manager: ProteusView.Manager) {
        viewManager = manager
    }
}
