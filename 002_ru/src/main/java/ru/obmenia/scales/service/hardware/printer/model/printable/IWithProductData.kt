/*
 * Requires a printable item to always supply non-null PrintableProductData.
 */
package ru.obmenia.scales.service.hardware.printer.model.printable

import ru.obmenia.scales.service.hardware.printer.model.PrintableProductData

interface IWithProductData {
    val product: PrintableProductData
}
