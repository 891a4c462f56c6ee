/*
 * Makes the app's time view usable from Proteus layouts. It adds storage for the Proteus manager
 * and returns itself as the rendered view, leaving all time display to the base class.
 */
package ru.obmenia.scales.proteus

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.views.TimeView

class ProteusTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TimeView(context, attrs, defStyleAttr), ProteusView {

    /**
     * Null until Proteus calls setViewManager.
     */
    private var viewManager: ProteusView.Manager? = null

    override fun getViewManager(): ProteusView.Manager? = viewManager

    override fun getAsView(): View = this

    override fun setViewManager(manager: ProteusView.Manager) {
        this.viewManager = manager
    }
}
