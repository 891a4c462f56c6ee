/*
 * Makes a view clickable and, on each tap, passes the layout's action value to
 * BaseActionProcessor.onClick for dispatch.
 */
package ru.obmenia.scales.proteus.processors

import android.view.View

import com.flipkart.android.proteus.value.Value

class ActionClickProcessor<V : View> : BaseActionProcessor<V>() {

    override fun handleAction(view: V, value: Value) {
        with(view) {
            isClickable = true
            setOnClickListener { onClick(view, value = value) }
        }
    }

}
