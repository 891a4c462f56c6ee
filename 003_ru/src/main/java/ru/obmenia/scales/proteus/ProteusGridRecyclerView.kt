/*
 * Lets Proteus layouts create and drive the app's grid recycler view. The view keeps the Proteus
 * manager it is given, returns it on request and hands each data object from updateData to that
 * manager.
 */
package ru.obmenia.scales.proteus

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.ui.IDataComponent
import ru.obmenia.scales.views.GridRecyclerView

class ProteusGridRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridRecyclerView(context, attrs, defStyleAttr), ProteusView, IDataComponent {

    private var viewManager: ProteusView.Manager? = null
    override var dataUrl: String? = null

    override fun clearData() {
        TODO("Not yet implemented")
    }

    override fun getViewManager(): ProteusView.Manager? = viewManager

    override fun getAsView(): View = this

    override fun setViewManager(manager: ProteusView.Manager) {
        this.viewManager = manager
    }

    /**
     * The manager is null until setViewManager runs, so any data that arrives before then is
     * dropped.
     */
    override fun updateData(data: ObjectValue) {
        viewManager?.update(data)
    }


}
