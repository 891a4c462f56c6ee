/*
 * Style id 3 maps to font number 2, and back.
 */
package ru.obmenia.scales.service.msp.common

object LayerMSPAndDataBaseConverter {
    fun getNumberShrtihFontByIdFontStyle(idFont: Int): Int = idFont - 1
    fun getIdFontStyleByNumberShrtihFont(number: Int): Int = number + 1
}
