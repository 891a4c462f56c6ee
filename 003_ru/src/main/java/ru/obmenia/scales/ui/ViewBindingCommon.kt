/*
 * Binding attribute visibilityP passes an integer straight to View.setVisibility.
 */
package ru.obmenia.scales.ui

import android.view.View
import androidx.databinding.BindingAdapter

object ViewBindingCommon {
    @BindingAdapter(value = ["visibilityP"])
    @JvmStatic
    fun setVisibility(view: View, value: Int) {
        view.setVisibility(value)
    }
}
