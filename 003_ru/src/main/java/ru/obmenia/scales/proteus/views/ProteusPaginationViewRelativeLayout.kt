/*
 * Adapts PaginationViewRelativeLayout to Proteus by implementing ProteusView and storing the
 * assigned Manager. serviceManager comes after the defaulted parameters, so a Kotlin caller that
 * skips attrs or the style values must pass it by name.
 */
package ru.obmenia.scales.proteus.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.cards.PaginationViewRelativeLayout

class ProteusPaginationViewRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    serviceManager: ServiceManager
) : PaginationViewRelativeLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes,
    serviceManager
), ProteusView {
    /**
     * Remains null until setViewManager is called, and is returned unchanged by getViewManager.
     */
    private var viewManager: ProteusView.Manager? = null

    override fun getViewManager(): ProteusView.Manager? {
        return viewManager
    }

    override fun setViewManager(manager: ProteusView.Manager) {
        viewManager = manager
    }

    /**
     * Returns this instance, since the class is itself the Android view.
     */
    override fun getAsView(): View {
        return this
    }

}
