/*
 * Makes a view respond to long presses by dispatching the layout's action value through
 * BaseActionProcessor.onClick; the listener returns true, so each long press counts as consumed.
 */
package ru.obmenia.scales.proteus.processors

import android.view.View

import com.flipkart.android.proteus.value.Value

class ActionLongProcessor<V : View> : BaseActionProcessor<V>() {

    override fun handleAction(view: V, value: Value) {
        with(view) {
            isClickable = true
            setOnLongClickListener {
                onClick(view, value = value)
                true
            }
        }
    }

}
