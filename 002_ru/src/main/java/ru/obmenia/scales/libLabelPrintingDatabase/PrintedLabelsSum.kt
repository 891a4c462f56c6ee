/*
 * Holds a label count for one product id, with the count defaulting to zero.
 */
package ru.obmenia.scales.libLabelPrintingDatabase

data class PrintedLabelsSum(
    val productId: Long,
    val count: Int = 0,
)
