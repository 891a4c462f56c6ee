package ru.obmenia.scales.views.base

import android.view.View

/** Вью с поддержкой события клика */
interface ClickableView {
    /**
     * The signature matches View.setOnClickListener, so any View subclass satisfies it with no
     * extra code.
     */
    fun setOnClickListener(l: View.OnClickListener?)
}
