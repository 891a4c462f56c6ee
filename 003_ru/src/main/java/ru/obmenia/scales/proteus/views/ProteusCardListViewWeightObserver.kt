/*
 * Makes the weight card list view usable as a ProteusView: one field holds the manager set through
 * setViewManager, getViewManager reads it back, and getAsView returns the view itself.
 */
package ru.obmenia.scales.proteus.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.cards.CardListViewWeight

class ProteusCardListViewWeightObserver @JvmOverloads constructor(
    context: Context,
    serviceManager: ServiceManager,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): CardListViewWeight(context, attrs, defStyleAttr, defStyleRes, serviceManager),
    ProteusView {

    /**
     * Null before the first setViewManager call.
     */
    private var viewManager: ProteusView.Manager? = null

    override fun getViewManager(): ProteusView.Manager? {
        return this.viewManager
    }

    override fun getAsView(): View? {
        return this
    }

    override fun setViewManager(manager: ProteusView.Manager) {
        this.viewManager = manager
    }

}
