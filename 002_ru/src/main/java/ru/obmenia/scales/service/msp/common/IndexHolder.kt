/*
 * Cursor whose appendLength adds to the index and returns the new value, so from 4,
 * appendLength(3) returns 7.
 */
package ru.obmenia.scales.service.msp.common

class IndexHolder(startIndex: Int = 0){

    var startIndex = startIndex
        private set

    fun startWith(startIndex: Int) = apply {
        this.startIndex = startIndex
    }

    fun appendLength(length: Int) = apply {
        startIndex += length
    }.startIndex
}
