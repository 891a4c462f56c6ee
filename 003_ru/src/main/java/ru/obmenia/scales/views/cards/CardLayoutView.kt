/*
 * Extends ClickableView with access to the Android View held inside the card layout.
 */
package ru.obmenia.scales.views.cards

import android.view.View
import ru.obmenia.scales.views.base.ClickableView

interface CardLayoutView: ClickableView {
    fun getInnerView(): View
}
