/*
 * Handles a label print outcome: it stores the result in a shared flag and clears the current
 * product's totals only when the label printed.
 */
package ru.obmenia.scales.service.main.packing

import kotlin.jvm.internal.Ref

internal class TotalLabelPrintingCallback(
    private val printingResult: Ref.BooleanRef,
    private val weighingMode: WeighingMode,
    private val isEndOfPrinting: Ref.BooleanRef,
) : (Boolean) -> Unit {

    override fun invoke(isPrinted: Boolean) {
        printingResult.element = isPrinted
        if (isPrinted) {
            weighingMode.currentProduct?.clearTotalResults()
        }
        // Set last, so anyone polling this flag already sees the stored result.
        isEndOfPrinting.element = true
    }
}
