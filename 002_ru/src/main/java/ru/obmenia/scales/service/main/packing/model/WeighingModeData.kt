/*
 * Holds the mutable state of a weighing session: packer, style, the current lot, the purchase,
 * settings and running totals. Tare and total weight are kept as strings, and the annotation
 * records the type each value is meant to be read as. Totals grow through the update methods and
 * are reset together by clearTotalResults.
 */
package ru.obmenia.scales.service.main.packing.model

import ru.obmenia.scales.database.model.LotOfProduct
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.util.extensions.roundTo

data class WeighingModeData(
    var packer: PackerDto,
    var style: WeighingModeDataStyle,
    var lotOfProduct: LotOfProduct? = null,
    var purchase: WeighingModePurchaseData,
    @WeighingModeDataTypeAnnotation(type = String::class)
    var dateFormat: String = "dd.MM.yy",
    @WeighingModeDataTypeAnnotation(type = Double::class)
    var scaleTare: String = "0.000",
    @WeighingModeDataTypeAnnotation(type = Int::class)
    var totalQuantity: Int = 0,
    @WeighingModeDataTypeAnnotation(type = Double::class)
    var totalWeight: String = "0.000",
    @WeighingModeDataTypeAnnotation(type = Int::class)
    var weighingLimit: Int = 0,
    @WeighingModeDataTypeAnnotation(type = Int::class)
    var timeoutAutoPrintingLabel: Int = 0,
    @WeighingModeDataTypeAnnotation(type = Int::class)
    var costRounding: Boolean = false,
    @WeighingModeDataTypeAnnotation(type = Int::class)
    var costRoundingUpThreshold: Int = 50,
) {
    fun updateTotalWeight(newWeight: Double) {
        totalWeight = (totalWeight.toDouble() + newWeight).roundTo(3)
    }

    fun updateTotalQuantity(quantity: Int) {
        // There is no bounds check, so a negative quantity lowers the total.
        this@WeighingModeData.totalQuantity += quantity
    }

    fun clearTotalResults() {
        // Also resets the purchase's weighing count, so the count and both totals all start again
        // from zero.
        purchase.weighingCount = 0
        totalWeight = "0.000"
        totalQuantity = 0
    }

    fun updateLotOfProduct(lotOfProduct: LotOfProduct) {
        this@WeighingModeData.lotOfProduct = lotOfProduct
    }

    fun resetLotOfProduct() {
        this@WeighingModeData.lotOfProduct = null
    }
}
