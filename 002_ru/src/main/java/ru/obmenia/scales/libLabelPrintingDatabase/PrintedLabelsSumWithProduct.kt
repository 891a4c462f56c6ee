/*
 * Pairs a label count with the product's id, code and name, as returned by the aggregation
 * queries; the count defaults to zero.
 */
package ru.obmenia.scales.libLabelPrintingDatabase

data class PrintedLabelsSumWithProduct(
    val productId: Long,
    val productCode: Int,
    val productName: String,
    val count: Int = 0
)
