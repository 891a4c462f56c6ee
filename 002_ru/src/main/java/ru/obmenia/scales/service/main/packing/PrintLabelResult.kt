package ru.obmenia.scales.service.main.packing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.hardware.printer.model.PrintableData

internal class PrintLabelResult(
	private val mode: WeighingMode,
	private val weight: Double,
) {
	suspend fun CoroutineScope.execute(): Boolean {
		var printingResult = false
		val product = mode.currentProduct ?: return false
		// A marking code is looked up only when marking printing is on.
		val markingDto: MarkingDto? = if (mode.printMarkingCodes) {
			mode.markingRepository.getOne(product.purchase.product.code)
		} else {
			null
		}

		// Non-piece products carry the measured weight on the marking record.
		if (mode.currentProduct?.purchase?.product?.type != ProductType.PIECE.code && markingDto != null) {
			markingDto.weight = weight
		}

		var isEndOfPrinting = false
		// Returns false without printing if the original product copy or the printer holder is
		// missing.
		val copyCp = mode.currentProductOriginal ?: return false
		val holder = mode.printerHolder ?: return false
		val converted = PrintableData.convert(
			product,
			copyCp,
			weight,
			markingDto,
			mode.printMarkingCodes,
			mode.mIsRecognizedProduct,
			mode.mLastPrediction,
		)

		// The stored marking code is deleted only after a successful print.
		holder.printLabel(converted) { result ->
			if (result && markingDto != null && mode.printMarkingCodes) {
				CustomCoroutineScope().launch {
					mode.markingRepository.deleteById(markingDto.id)
				}
			}
			printingResult = result
			if (result) {
				mode.currentProduct?.purchase?.updateWeighingCount()
				// These throw if the purchase quantity or weight is null.
				mode.currentProduct?.updateTotalQuantity(mode.currentProduct?.purchase?.quantity!!)
				mode.currentProduct?.updateTotalWeight(mode.currentProduct?.purchase?.weight!!)
			}
			isEndOfPrinting = true
		}

		// Wait until the printer callback reports completion
		while (!isEndOfPrinting) {
			delay(50)
		}

		return printingResult
	}
}
