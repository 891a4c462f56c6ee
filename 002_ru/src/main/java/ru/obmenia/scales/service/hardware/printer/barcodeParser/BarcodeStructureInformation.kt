/*
 * Bundles three Boolean flags, each false by default; nothing in the code stops several being true
 * together.
 */
package ru.obmenia.scales.service.hardware.printer.barcodeParser

data class BarcodeStructureInformation(
    val structureFromProduct: Boolean = false,
    val isStaticStructure: Boolean = false,
    val isDynamicStructure: Boolean = false,
)
