/*
 * Makes the project ViewPager usable as a Proteus view. The constructor reorders its arguments
 * into the parent's order, and the overrides keep the manager that is set.
 */
package ru.obmenia.scales.proteus.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.ViewPager

class ProteusViewPager @JvmOverloads constructor(
    context: Context,
    serviceManager: ServiceManager,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    layoutHandler: ScalesLayoutHandler
) : ViewPager(
    serviceManager,
    layoutHandler,
    context,
    attrs,
    defStyleAttr,
    defStyleRes
), ProteusView {
    private var viewManager: ProteusView.Manager? = null

    override fun getAsView(): View = this
    override fun getViewManager(): ProteusView.Manager? = viewManager
    override fun setViewManager(manager: ProteusView.Manager) {
        viewManager = manager
    }
}
