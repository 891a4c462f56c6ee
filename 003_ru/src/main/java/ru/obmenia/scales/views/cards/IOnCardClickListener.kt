/*
 * Callback through which a card reports a delete request to its list.
 */
package ru.obmenia.scales.views.cards

import android.view.View

interface IOnCardClickListener {
    fun onCardDeleteClick(view: View, dataIndex: Int, cardIndex: Int)
}
