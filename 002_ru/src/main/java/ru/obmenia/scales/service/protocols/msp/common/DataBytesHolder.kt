/*
 * Reads a byte array in order: next and skip move one shared cursor that starts at 0, so the order
 * of calls decides which bytes come back.
 */
package ru.obmenia.scales.service.protocols.msp.common

class DataBytesHolder(private val data: ByteArray) {
  private val indexHolder: IndexHolder = IndexHolder().startWith(0)

  fun next(size: Int): ByteArray = data.copyOfRange(indexHolder.startIndex, indexHolder.appendLength(size))
  fun skip(size: Int) {
    indexHolder.appendLength(size)
  }

  /**
   * Counts the bytes not yet read; for 10-byte data after next(4), this gives 6.
   */
  fun checkRemainder() = data.size - indexHolder.startIndex
}
