/*
 * Makes a view clickable and routes each tap through BaseActionProcessor.onClick with the
 * attribute's value.
 */
package ru.obmenia.scales.proteus.processors

import android.view.View

import com.flipkart.android.proteus.value.Value

class SendEventProcessor<V : View> : BaseActionProcessor<V>() {

    override fun handleAction(view: V, value: Value) {
        with(view) {
            isClickable = true
            setOnClickListener { onClick(view, value) }
        }
    }

}
