/*
 * Holds barcode strings keyed by integer, and is empty when none are given.
 */
package ru.obmenia.scales.service.hardware.printer.model

data class LabelMetadata(
    val barcodes: Map<Int, String> = emptyMap(),
)
