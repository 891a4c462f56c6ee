/*
 * Makes the app's navigate-button page view usable from Proteus layouts. It passes Picasso through
 * to the base view and stores the manager Proteus assigns.
 */
package ru.obmenia.scales.proteus

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView
import com.squareup.picasso.Picasso

import ru.obmenia.scales.views.NavigateButtonPageView

/**
 * picasso has no default, so every call and generated overload must supply it.
 */
class ProteusNavigateButtonPageView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    picasso: Picasso
) : NavigateButtonPageView(context, attrs, defStyleAttr, picasso), ProteusView {

    private var viewManager: ProteusView.Manager? = null

    override fun getViewManager(): ProteusView.Manager? = viewManager

    override fun getAsView(): View = this

    override fun setViewManager(manager: ProteusView.Manager) {
        this.viewManager = manager
    }
}
