/*
 * Lets the service-manager qwerty keyboard be used as a Proteus view, adding only a stored view
 * manager. Because serviceManager comes after the defaulted parameters, Kotlin callers must pass
 * every argument or name serviceManager.
 */
package ru.obmenia.scales.proteus.views.keyboard.qwerty

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.keyboard.qwerty.QwertyKeyboardView

class ProteusQwertyKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    serviceManager: ServiceManager
) : QwertyKeyboardView(context, attrs, defStyleAttr, defStyleRes, serviceManager), ProteusView {

    private var viewManager: ProteusView.Manager? = null

    override fun getViewManager(): ProteusView.Manager? {
        return viewManager
    }

    override fun setViewManager(manager: ProteusView.Manager) {
        viewManager = manager
    }

    /**
     * The keyboard already is an Android View, so it returns itself.
     */
    override fun getAsView(): View {
        return this
    }
}
