/*
 * Orders barcode structures by their number field, ascending, using Kotlin's standard comparison
 * of comparable values.
 */
package ru.obmenia.scales.service.ui.settings.main.label

import kotlin.comparisons.compareValues
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure

internal class BarcodeNumberComparator : Comparator<BarcodeStructure> {
  override fun compare(left: BarcodeStructure, right: BarcodeStructure): Int {
    return compareValues(left.number, right.number)
  }
}
