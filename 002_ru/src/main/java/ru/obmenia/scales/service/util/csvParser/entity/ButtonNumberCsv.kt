/*
 * Pairs a PLU number with a button number.
 */
package ru.obmenia.scales.service.util.csvParser.entity

data class ButtonNumberCsv(
    val pluNumber: Int,
    val buttonNumber: Int,
)
