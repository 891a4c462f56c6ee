/*
 * Handles a cart print by storing the outcome, clearing the product's totals on success, and
 * raising the end flag last so a waiter reads a settled result.
 */
package ru.obmenia.scales.service.main.packing

import kotlin.jvm.internal.Ref

internal class PrintCartResultHandler(
    private val printingResult: Ref.BooleanRef,
    private val weighingMode: WeighingMode,
    private val isEndOfPrinting: Ref.BooleanRef,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        printingResult.element = result

        if (result) {
            weighingMode.currentProduct?.clearTotalResults()
        }

        isEndOfPrinting.element = true
    }
}
