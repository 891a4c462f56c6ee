/*
 * Stores a total-label print outcome in shared flags, clears the current product's totals only on
 * success, then marks printing as finished.
 */
package ru.obmenia.scales.service.main.packing

import kotlin.jvm.internal.Ref

internal class PrintTotalLabelCallback(
	private val mode: WeighingMode,
	private val printingResult: Ref.BooleanRef,
	private val isEndOfPrinting: Ref.BooleanRef,
) : Function1<Boolean, Unit> {
	override fun invoke(result: Boolean) {
		printingResult.element = result
		if (result) {
			mode.currentProduct?.clearTotalResults()
		}
		// Set on both success and failure, so printing is marked finished whatever the result.
		isEndOfPrinting.element = true
	}
}
