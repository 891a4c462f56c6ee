/*
 * Wraps the numeric keyboard so Proteus can inflate it. The constructor forwards its arguments in
 * the parent's order, and the view stores the manager set through setViewManager.
 */
package ru.obmenia.scales.proteus.views.keyboard.numeric

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.keyboard.numeric.NumericKeyboardView

class ProteusNumericKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    serviceManager: ServiceManager
) : NumericKeyboardView(
    context,
    attrs,
    defStyleAttr,
    defStyleRes,
    serviceManager
), ProteusView {
    private var viewManager: ProteusView.Manager? = null
    override fun getViewManager(): ProteusView.Manager? = viewManager
    override fun setViewManager(manager: ProteusView.Manager) {
        viewManager = manager
    }
    override fun getAsView(): View = this
}
