/*
 * Adapts the predictions card list layout so Proteus can inflate it. The constructor forwards its
 * arguments to the parent in the parent's order, with serviceManager moved to the end. The
 * ProteusView methods store and return the manager that is attached to this view.
 */
package ru.obmenia.scales.proteus.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.cards.PredictionsCardListViewRelativeLayout

class ProteusPredictionsCardListViewRelativeLayout @JvmOverloads constructor(
    context: Context,
    serviceManager: ServiceManager,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : PredictionsCardListViewRelativeLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes,
    serviceManager
), ProteusView {
    /**
     * Stays null until setViewManager is called, so getViewManager returns null before that.
     */
    private var viewManager: ProteusView.Manager? = null

    override fun getAsView(): View = this
    override fun getViewManager(): ProteusView.Manager? = viewManager
    override fun setViewManager(manager: ProteusView.Manager) {
        viewManager = manager
    }
}
