/*
 * Lets the card list layout serve as a ProteusView: the manager given to setViewManager is kept in
 * one field and returned by getViewManager, and getAsView returns this same layout.
 */
package ru.obmenia.scales.proteus.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.cards.CardListViewRelativeLayout

/**
 * Java callers may omit attrs and both style values, which then default to null and zero;
 * serviceManager is passed last to the parent.
 */
class ProteusCardListViewRelativeLayout @JvmOverloads constructor(
    context: Context,
    serviceManager: ServiceManager,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): CardListViewRelativeLayout(context, attrs, defStyleAttr, defStyleRes, serviceManager),
    ProteusView {

    /**
     * Stays null until setViewManager runs, so any earlier getViewManager call gets null.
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
