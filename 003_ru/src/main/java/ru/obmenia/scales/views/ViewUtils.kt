/*
 * Gathers every view of reified type T in the tree under parent, parent included, using an
 * explicit stack rather than recursion.
 */
package ru.obmenia.scales.views

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import java.util.Stack

class ViewUtils {
    companion object {
        inline fun <reified T> getAllComponents(parent: View): List<T> {
            val viewFinder = Stack<View>()
            viewFinder.add(parent)

            val components = mutableListOf<T>()
            while (!viewFinder.isEmpty()) {
                val currentView = viewFinder.pop()
                if (currentView is T) {
                    components.add(currentView)
                }
                if (currentView is ViewGroup) {
                    // Pushed in index order, children pop last-first, so siblings come out in
                    // reverse index order.
                    viewFinder.addAll(currentView.children.asIterable())
                }
            }
            return components
        }
    }
}
