/*
 * Makes the component layout view a ProteusView that keeps the manager passed to setViewManager
 * and returns itself from getAsView; it also forwards the data object, event bus and layout
 * handler to the parent.
 */
package ru.obmenia.scales.proteus.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.views.ComponentLayoutView

open class ProteusComponentLayoutView @JvmOverloads constructor(
    context: Context,
    data: ObjectValue,
    eventBus: IEventBus,
    layoutHandler: ScalesLayoutHandler,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ComponentLayoutView(context, data, layoutHandler, eventBus, attrs, defStyleAttr, defStyleRes),
    ProteusView {

    /**
     * Null until setViewManager has run.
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
