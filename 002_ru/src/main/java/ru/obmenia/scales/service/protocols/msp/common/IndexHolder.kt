package ru.obmenia.scales.service.protocols.msp.common

class IndexHolder(startIndex: Int = 0) {
  var startIndex: Int = startIndex
    private set

  /**
   * @param startIndex Don't use this, please. This is not thread safe
   */
  fun startWith(startIndex: Int): IndexHolder {
    this.startIndex = startIndex
    return this
  }

  /**
   * Returns the new cursor position, e.g. start 4 plus length 3 returns 7.
   */
  fun appendLength(length: Int): Int {
    this.startIndex += length

    return this.startIndex
  }
}
