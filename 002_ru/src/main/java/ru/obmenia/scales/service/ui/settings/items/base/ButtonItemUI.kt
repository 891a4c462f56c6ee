/*
 * Settings item that also handles a button click on the given View.
 */
package ru.obmenia.scales.service.ui.settings.items.base

import android.view.View

interface ButtonItemUI : ItemUI {
    fun btnClick(v: View)
}
