/*
 * Contract for a card inside the list: which array item it shows, its slot on the page, the view
 * the list binds data to, and deletion.
 */
package ru.obmenia.scales.views.cards

import android.view.View
import ru.obmenia.scales.views.base.ClickableView

interface ICardLayoutView : ClickableView {
    var dataIndex: Int?
    var cardIndex: Int?
    val innerView: View?
    fun deleteCard(view: View)
}
