/*
 * Lets Proteus host a BlockingDialogView by adding the ProteusView contract to it. It stores
 * whichever Manager Proteus assigns and returns itself as the Android view. The constructor takes
 * eventBus before layoutHandler, but passes them to the superclass in the order layoutHandler,
 * eventBus.
 */
package ru.obmenia.scales.proteus.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.views.BlockingDialogView

/**
 * Обёртка BlockingDialogView для использования в Proteus.
 */
class ProteusBlockingDialog @JvmOverloads constructor(
    context: Context,
    data: ObjectValue,
    eventBus: IEventBus,
    layoutHandler: ScalesLayoutHandler,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BlockingDialogView(context, data, layoutHandler, eventBus, attrs, defStyleAttr, defStyleRes),
    ProteusView {
    /**
     * Stays null until setViewManager is called; getViewManager returns it unchanged.
     */
    private var viewManager: ProteusView.Manager? = null

    override fun getViewManager(): ProteusView.Manager? {
        return viewManager
    }

    override fun setViewManager(manager: ProteusView.Manager) {
        viewManager = manager
    }

    /**
     * The object is already a View, so it returns itself.
     */
    override fun getAsView(): View {
        return this
    }

}
