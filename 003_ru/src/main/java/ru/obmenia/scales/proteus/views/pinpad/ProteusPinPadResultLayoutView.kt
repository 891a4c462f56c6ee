/*
 * Lets the pin-pad result layout be used as a Proteus view by storing the assigned manager and
 * returning itself as the view.
 */
package ru.obmenia.scales.proteus.views.pinpad

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.views.pinpad.PinPadResultLayoutView

class ProteusPinPadResultLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PinPadResultLayoutView(context, attrs, defStyleAttr), ProteusView {

    /**
     * Stays null until Proteus calls setViewManager.
     */
    private var viewManager: ProteusView.Manager? = null

    override fun getViewManager(): ProteusView.Manager? {
        return viewManager
    }

    override fun setViewManager(manager: ProteusView.Manager) {
        viewManager = manager
    }

    override fun getAsView(): View {
        return this
    }
}
