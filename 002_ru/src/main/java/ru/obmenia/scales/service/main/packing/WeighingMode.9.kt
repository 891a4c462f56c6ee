package ru.obmenia.scales.service.main.packing

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.packing.model.WeighingModeData
import ru.obmenia.scales.service.main.packing.model.WeighingModeDataStyle
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.repository.base.IMarkingRepository
import ru.obmenia.scales.service.util.extensions.roundTo
import ru.obmenia.scales.service.util.extensions.roundValue

class WeighingMode(
    internal val scalesHolderImpl: IScalesHolder?,
    internal val logScalesRepository: ILogScalesRepository,
    internal val markingRepository: IMarkingRepository,
) : IWeighingMode, LifecycleOwner {

    private var autoprint = false
    private var shelfLifeNotLimited = false
    private var currentPacker: PackerDto? = null

    internal var currentProduct: WeighingModeData? = null
    internal var mFieldChanged = false
    internal var printMarkingCodes = false

    /**
     * Read only when costRounding is true.
     */
    private var costRoundingUpThreshold = 0
    private var costRounding = false

    private val weighingLock: Mutex = Mutex()

    // Weight and tare are read from the scales when not passed in; the current product is
    // then refreshed with quantity, marking codes, tare, prices, costs, style and packer.
    override suspend fun getCurrentProduct(
        currentWeight: Double?,
        scaleTare: Double?,
    ): WeighingModeData? {
        // The lock makes each refresh finish before the next starts, so concurrent callers never
        // interleave writes to the shared currentProduct.
        weighingLock.withLock {
            var currWeight = currentWeight ?: scalesHolderImpl?.getWeightAndTare()!!.weight
            val tare = scaleTare ?: scalesHolderImpl?.getWeightAndTare()!!.tare
            // No product or no product code counts as zero marking codes.
            val numberOfMarkingCodes =
                currentProduct?.purchase?.product?.code?.let { markingRepository.getCount(it).toLong() }
                    ?: 0L

            // Only piece products get a quantity derived from the weight, and only when weightOne
            // is above zero; otherwise the existing quantity is kept.
            if (currentProduct?.purchase?.product?.type == ProductType.PIECE.code) {
                val weightOne =
                    (currentProduct?.purchase?.product?.weightOne ?: "0.0").toDouble()

                if (weightOne > 0) {
                    val quantity = calculateQuantity(currWeight, weightOne)

                    currentProduct?.purchase?.quantity = quantity
                }
            }

            var isStable: Boolean? = null
            // Stability is read only when the weight came from the scales, so a weight passed in
            // by the caller is never logged.
            if (currentWeight == null) {
                isStable = scalesHolderImpl?.getWeightAndTare()?.stable
            }

            if (isStable == true) {
                logScalesRepository.save(
                    LogScalesDto(
                        LogScalesType.WEIGHING,
                        "Current product is ${currentProduct?.purchase?.product?.name} (code: ${currentProduct?.purchase?.product?.code}). Current weight = ${
                            currWeight.roundTo(3)
                        } and tare = ${tare.roundTo(3)}"
                    )
                )
            }

            currentProduct?.purchase?.product?.numberOfMarkingCodes =
                numberOfMarkingCodes

            // The stored tare always comes from the scales' getTare(), even when the caller
            // supplied scaleTare.
            currentProduct?.scaleTare = (scalesHolderImpl?.getTare() ?: 0.0).roundTo(3)

            // A missing or non-numeric price counts as 0.0; the discount price below follows the
            // same rule.
            val doublePrice =
                currentProduct?.purchase?.product?.price?.toDoubleOrNull() ?: 0.0

            val doubleDiscountPrice =
                currentProduct?.purchase?.product?.discountPrice?.toDoubleOrNull() ?: 0.0

            var cost = calculateCost(currWeight, doublePrice)
            // Cost and discount cost are rounded with the same threshold, and the same flag is
            // passed to the purchase.
            if (costRounding) {
                cost = cost roundValue costRoundingUpThreshold
            }
            var costDiscount = calculateCost(currWeight, doubleDiscountPrice)
            if (costRounding) {
                costDiscount = costDiscount roundValue costRoundingUpThreshold
            }

            currentProduct?.purchase?.updateCost(cost, costRounding)
            currentProduct?.purchase?.updateDiscountCost(
                costDiscount,
                costRounding
            )
            currentProduct?.purchase?.updateWeight(currWeight)
            currentProduct?.purchase?.updatePrice(doublePrice)
            currentProduct?.purchase?.updateDiscountPrice(doubleDiscountPrice)

            currentProduct?.style = WeighingModeDataStyle(
                currentProduct?.purchase?.product?.type,
                autoprint,
                mFieldChanged,
                printMarkingCodes,
                currentProduct?.purchase?.product?.shelfLifeType
                    ?: ShelfLifeType.NOT_LIMITED.code,
                shelfLifeNotLimited
            )

            // When no packer is set, the default packer is used.
            if (currentPacker != null) {
                currentProduct?.packer = currentPacker!!
            } else {
                currentProduct?.packer = PackerDto.defaultPacker()
            }

            return currentProduct
        }
    }

    companion object {
    }
}
