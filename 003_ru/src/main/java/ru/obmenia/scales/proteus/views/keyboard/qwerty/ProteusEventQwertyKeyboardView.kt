/*
 * Lets the event-bus qwerty keyboard be used as a Proteus view. It keeps all the keyboard
 * behaviour, stores the view manager Proteus gives it, and returns itself as the Android view.
 */
package ru.obmenia.scales.proteus.views.keyboard.qwerty

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.views.keyboard.qwerty.EventQwertyKeyboardView

class ProteusEventQwertyKeyboardView @JvmOverloads constructor(
    context: Context,
    eventBus: IEventBus,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : EventQwertyKeyboardView(context, eventBus, attrs, defStyleAttr, defStyleRes), ProteusView {

    /**
     * Stays null until Proteus calls setViewManager, so getViewManager returns null before
     * binding.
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
