/*
 * Exposes whether a card list can move to the previous or next page as observable LiveData, with a
 * call to refresh those flags.
 */
package ru.obmenia.scales.views

import androidx.lifecycle.LiveData

interface ICardListView {
    val canPrevPage: LiveData<Boolean>
    val canNextPage: LiveData<Boolean>

    fun refreshCanNavigation()
}
