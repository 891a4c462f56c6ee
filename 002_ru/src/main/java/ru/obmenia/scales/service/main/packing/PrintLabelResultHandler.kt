/*
 * Handles a label print by recording the result and then raising the end flag. On success it also
 * deletes the printed marking code in the background, bumps the purchase's weighing count, and
 * adds its quantity and weight to the product totals.
 */
package ru.obmenia.scales.service.main.packing

import kotlinx.coroutines.launch
import ru.obmenia.scales.service.dto.MarkingDto
import kotlin.jvm.internal.Ref

internal class PrintLabelResultHandler(
    private val markingCode: MarkingDto?,
    private val weighingMode: WeighingMode,
    private val printingResult: Ref.BooleanRef,
    private val isEndOfPrinting: Ref.BooleanRef,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // Deletion needs a successful print, a supplied code and marking codes enabled, so a
        // failed print leaves the code stored.
        if (result && markingCode != null && weighingMode.printMarkingCodes) {
            weighingMode.scope.launch {
                weighingMode.markingRepository.deleteById(
                    markingCode.id,
                )
            }
        }

        printingResult.element = result

        if (result) {
            weighingMode
                .currentProduct
                ?.purchase
                ?.updateWeighingCount()

            weighingMode.currentProduct?.updateTotalQuantity(
                weighingMode.currentProduct
                    ?.purchase
                    ?.quantity!!,
            )
            weighingMode.currentProduct?.updateTotalWeight(
                weighingMode.currentProduct
                    ?.purchase
                    ?.weight!!,
            )
        }

        isEndOfPrinting.element = true
    }
}
