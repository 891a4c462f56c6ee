/*
 * Exposes observable flags for whether next and previous pages are reachable, which
 * refreshCanNavigation recomputes.
 */
package ru.obmenia.scales.views

import androidx.lifecycle.LiveData

interface CardListView {
    val canNextPage: LiveData<Boolean>
    val canPrevPage: LiveData<Boolean>
    fun refreshCanNavigation()
}
