/*
 * Applies per-child constraint data from ConstraintMetaStore as ConstraintSet connections when the
 * layout attaches to a window. A ProteusView.Manager must be set first, since target ids are
 * looked up through it. Children and targets without ids get generated ones, the current layout is
 * cloned, each stored side and bias is applied, and the set is written back.
 */
package com.flipkart.android.proteus

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

open class ProteusConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ProteusView {

    /**
     * Stays null until setViewManager is called, and while it is null applyProteusChildConstraints
     * does nothing.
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

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyProteusChildConstraints()
    }

    fun applyProteusChildConstraints() {
        val manager = viewManager ?: return
        val children = (0 until childCount).map { getChildAt(it) }
        // Only children with stored data get new connections; the others keep whatever the cloned
        // layout already gives them.
        val constrainedViews = children.filter { ConstraintMetaStore.hasMeta(it) }

        // ConstraintSet entries are keyed by view id, so every child needs a real id
        // before the layout is cloned and constraints are connected.
        children.forEach { view ->
            if (view.id == View.NO_ID) {
                view.id = View.generateViewId()
            }
        }

        // Cloning first keeps every child's existing constraints, so the connect calls below
        // change only the sides named in the data.
        val constraintSet = ConstraintSet().apply { clone(this@ProteusConstraintLayout) }

        constrainedViews.forEach { view ->
            val meta = ConstraintMetaStore.get(view) ?: return@forEach
            val viewId = view.id

            // If both options for one side are set, the later connect replaces the earlier one, so
            // topToBottomOf wins over topToTopOf.
            meta.topToTopOf?.let { target ->
                constraintSet.connect(viewId, ConstraintSet.TOP, resolveTargetId(manager, target), ConstraintSet.TOP)
            }
            meta.topToBottomOf?.let { target ->
                constraintSet.connect(viewId, ConstraintSet.TOP, resolveTargetId(manager, target), ConstraintSet.BOTTOM)
            }
            meta.bottomToTopOf?.let { target ->
                constraintSet.connect(viewId, ConstraintSet.BOTTOM, resolveTargetId(manager, target), ConstraintSet.TOP)
            }
            meta.bottomToBottomOf?.let { target ->
                constraintSet.connect(viewId, ConstraintSet.BOTTOM, resolveTargetId(manager, target), ConstraintSet.BOTTOM)
            }
            meta.startToStartOf?.let { target ->
                constraintSet.connect(viewId, ConstraintSet.START, resolveTargetId(manager, target), ConstraintSet.START)
            }
            meta.startToEndOf?.let { target ->
                constraintSet.connect(viewId, ConstraintSet.START, resolveTargetId(manager, target), ConstraintSet.END)
            }
            meta.endToStartOf?.let { target ->
                constraintSet.connect(viewId, ConstraintSet.END, resolveTargetId(manager, target), ConstraintSet.START)
            }
            meta.endToEndOf?.let { target ->
                constraintSet.connect(viewId, ConstraintSet.END, resolveTargetId(manager, target), ConstraintSet.END)
            }

            meta.horizontalBias?.let {
                // Clamped to the 0..1 bias range, so 1.4 becomes 1.0 and -0.2 becomes 0.0.
                constraintSet.setHorizontalBias(viewId, it.toFloat().coerceIn(0f, 1f))
            }
            meta.verticalBias?.let {
                constraintSet.setVerticalBias(viewId, it.toFloat().coerceIn(0f, 1f))
            }
        }

        constraintSet.applyTo(this)
    }

    private fun resolveTargetId(manager: ProteusView.Manager, target: String): Int {
        if (target.isBlank() || target == "parent") return ConstraintSet.PARENT_ID
        val viewId = target.removePrefix("@+id/").removePrefix("@id/")
        val found = manager.findViewById(viewId)
        val targetView = (if (found is ProteusView) found.getAsView() else found) ?: return ConstraintSet.PARENT_ID
        // A connection needs a real id, so a target without one gets a generated id here.
        if (targetView.id == View.NO_ID) {
            targetView.id = View.generateViewId()
        }
        return targetView.id
    }
}
