/*
 * Exposes the ABC keyboard view to Proteus. Arguments pass to the parent in the same order, and
 * the view keeps whichever manager was set last.
 */
package ru.obmenia.scales.proteus.views.keyboard.abc

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.keyboard.abc.AbcKeyboardView

class ProteusAbcKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    serviceManager: ServiceManager
) : AbcKeyboardView(
    context,
    attrs,
    defStyleAttr,
    defStyleRes,
    serviceManager
), ProteusView {
    /**
     * Stays null until setViewManager runs, and getViewManager returns it as is, so callers must
     * handle null before then.
     */
    private var viewManager: ProteusView.Manager? = null

    override fun getViewManager(): ProteusView.Manager? = viewManager
    override fun setViewManager(manager: ProteusView.Manager) {
        viewManager = manager
    }

    override fun getAsView(): View = this
}
