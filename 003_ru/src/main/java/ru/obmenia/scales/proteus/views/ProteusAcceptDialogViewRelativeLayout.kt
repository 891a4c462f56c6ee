/*
 * Lets the Proteus layout engine use the accept dialog layout as a ProteusView: setViewManager
 * stores the manager, getViewManager returns it, and getAsView returns the layout itself.
 */
package ru.obmenia.scales.proteus.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView

import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.AcceptDialogViewRelativeLayout

class ProteusAcceptDialogViewRelativeLayout @JvmOverloads constructor(
    context: Context,
    serviceManager: ServiceManager,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): AcceptDialogViewRelativeLayout(context, attrs, defStyleAttr, defStyleRes, serviceManager),
    ProteusView {

    /**
     * Null until setViewManager is first called, so getViewManager returns null before that.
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
