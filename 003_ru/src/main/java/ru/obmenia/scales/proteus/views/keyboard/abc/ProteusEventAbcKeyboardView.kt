/*
 * Lets Proteus inflate the event-bus ABC keyboard. The bus and styling arguments go to the parent
 * unchanged, and the view stores the manager that is attached to it.
 */
package ru.obmenia.scales.proteus.views.keyboard.abc

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.views.keyboard.abc.EventAbcKeyboardView

class ProteusEventAbcKeyboardView @JvmOverloads constructor(
    context: Context,
    eventBus: IEventBus,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : EventAbcKeyboardView(
    context,
    eventBus,
    attrs,
    defStyleAttr,
    defStyleRes
), ProteusView {
    /**
     * Null until setViewManager is called. Each call replaces the earlier manager, so only the
     * latest one is returned.
     */
    private var viewManager: ProteusView.Manager? = null
    override fun getViewManager(): ProteusView.Manager? = viewManager
    override fun setViewManager(manager: ProteusView.Manager) {
        viewManager = manager
    }
    override fun getAsView(): View = this
}
