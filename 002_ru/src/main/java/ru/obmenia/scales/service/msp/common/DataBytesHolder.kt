/*
 * Reads a byte array in order, and both next and skip move a shared cursor forward.
 */
package ru.obmenia.scales.service.msp.common

class DataBytesHolder(private val data: ByteArray){
    private val indexHolder = IndexHolder().startWith(0)

    fun next(size: Int): ByteArray = data.copyOfRange(
        indexHolder.startIndex, indexHolder.appendLength(size)
    )

    fun skip(size: Int) {
        indexHolder.appendLength(size)
    }

    /**
     * This goes negative once skip has moved past the end of the array.
     */
    fun checkRemainder(): Int = data.size - indexHolder.startIndex
}
