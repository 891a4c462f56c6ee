/*
 * Makes LanguageSwitcherView usable inside Proteus layouts by adding the ProteusView contract. All
 * constructor arguments pass straight through to the superclass, and the class itself only stores
 * the Manager that Proteus assigns.
 */
package ru.obmenia.scales.proteus.views

import android.content.Context
import android.util.AttributeSet

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.language.LanguageSwitcherView

class ProteusLanguageSwitcherView @JvmOverloads constructor(
    serviceManager: ServiceManager,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LanguageSwitcherView(
    serviceManager,
    context,
    attrs,
    defStyleAttr
), ProteusView {
    /**
     * Null until setViewManager runs.
     */
    private var viewManager: ProteusView.Manager? = null

    override fun getViewManager(): ProteusView.Manager? {
        return viewManager
    }

    /**
     * Narrows the return type to this class, so callers get the concrete switcher without a cast.
     */
    override fun getAsView(): ProteusLanguageSwitcherView {
        return this
    }

    override fun setViewManager(manager: ProteusView.Manager) {
        viewManager = manager
    }
}
