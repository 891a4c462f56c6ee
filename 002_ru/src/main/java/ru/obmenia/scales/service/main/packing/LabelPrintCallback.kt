package ru.obmenia.scales.service.main.packing

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.CustomCoroutineScope

/**
 * Printer completion handler that writes the outcome into refs shared with the waiting caller.
 */
internal class LabelPrintCallback(
    private val context: LabelPrintContext,
    private val printingResult: Ref.BooleanRef,
    private val isEndOfPrinting: Ref.BooleanRef
) : (Boolean) -> Unit {
    override fun invoke(element: Boolean) {
        val markingCode = context.markingCode
        // The marking code is deleted only after a successful print with marking codes enabled.
        // The deletion runs in its own coroutine and is not awaited.
        if (element && markingCode != null && context.mode.printMarkingCodes){
            //Удаляем напечатанный код из хранилища
            CustomCoroutineScope().launch {
                context.mode.markingRepository.deleteById(markingCode.id)
            }
        }
        printingResult.element = element
        if (element) {
            //обновляем счетчики обвеса
            context.mode.currentProduct?.purchase?.updateWeighingCount()
            //обновляем итоги покупок
            context.mode.currentProduct?.updateTotalQuantity(
                context.mode.currentProduct?.purchase?.quantity!!
            )
            context.mode.currentProduct?.updateTotalWeight(
                context.mode.currentProduct?.purchase?.weight!!
            )
        }
        // Set last, so the waiter sees the result and updated totals once this becomes true.
        isEndOfPrinting.element = true
    }

}
