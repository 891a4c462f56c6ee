/*
 * Carries four separate printed-label counts as plain integers.
 */
package ru.obmenia.scales.libLabelPrintingDatabase.dto

data class AllTimeStatisticPrintLabelDto(
    val defaultLabelCount: Int,
    val totalLabelCount: Int,
    val labelInCardCount: Int,
    val cardLabelCount: Int
)
