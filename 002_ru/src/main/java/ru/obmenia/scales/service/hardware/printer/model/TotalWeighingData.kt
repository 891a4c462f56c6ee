/*
 * Holds weighing totals. The defaults describe one item in one package with zero weight.
 */
package ru.obmenia.scales.service.hardware.printer.model

data class TotalWeighingData(
    val totalQuantity: Int = 1,
    val totalWeight: Double = 0.0,
    val packagesCount: Int = 1
)
