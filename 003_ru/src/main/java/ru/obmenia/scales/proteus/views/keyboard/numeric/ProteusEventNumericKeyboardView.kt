/*
 * Adapts the event-bus numeric keyboard for Proteus. The constructor passes its arguments to the
 * parent in the same order, and the three ProteusView overrides expose the view itself and hold
 * its manager.
 */
package ru.obmenia.scales.proteus.views.keyboard.numeric

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.views.keyboard.numeric.EventNumericKeyboardView

class ProteusEventNumericKeyboardView @JvmOverloads constructor(
    context: Context,
    eventBus: IEventBus,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : EventNumericKeyboardView(
    context,
    eventBus,
    attrs,
    defStyleAttr,
    defStyleRes
), ProteusView {
    /**
     * Returns this instance, which is itself the view.
     */
    override fun getAsView(): View = this
    private var viewManager: ProteusView.Manager? = null
    override fun getViewManager(): ProteusView.Manager? = viewManager
    override fun setViewManager(manager: ProteusView.Manager) {
        viewManager = manager
    }
}
