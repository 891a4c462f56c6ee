package ru.obmenia.scales.service.main.packing

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import java.lang.reflect.Field
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.dto.LotOfProductDto
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.packing.model.WeighingModeData
import ru.obmenia.scales.service.main.packing.model.WeighingModeProductData
import ru.obmenia.scales.service.main.packing.model.WeighingModePurchaseData
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.util.extensions.roundTo
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

// This file holds part of the WeighingMode class: the handling of a single product field
// change and the saving of the weight of one item.
// Members of the class used here, declared in other parts:
//   suspend fun setTare(tare: Double): Boolean
//   private fun setCurrentProductField(field: Field, fieldValue: String, objectToSet: Any?)
//   private fun getNullableInt(value: String): Int?
//   private fun normalizeDecimal(input: String): String
//   private fun calculateWeightOne(currentWeight: Double, scaleTare: Double, quantity: Int): Double
class WeighingMode(
    private val productRepository: IProductRepository,
    private val cart: Cart
): IWeighingMode, LifecycleOwner {

    var currentProduct: WeighingModeData? = null
    private var currentProductOriginal: ProductDto? = null
    /**
     * This is set by edits to product, purchase, lot and tare data. Display and print toggles
     * leave it untouched.
     */
    internal var mFieldChanged = false

    private var printMarkingCodes: Boolean = false
    private var autoprint = false
    private var recalculateDatesOrShelfLife = false
    private var shelfLifeNotLimited = false

    

    override suspend fun setProductField(
        fieldName: String,
        fieldValue: String,
        currentWeight: Double,
        scaleTare: Double,
    ) {
        LoggerApp.info("WeighingMode", "set product field: name=$fieldName value=$fieldValue")
        try {
            // The path is split on dots: the last segment names the field and the rest names the
            // object. For example, "purchase.product.weightOne" gives field "weightOne" and object
            // "purchase.product". A name without a dot gives an empty object name.
            val fieldNameSplit = fieldName.split('.')
            val actualFieldName = fieldNameSplit.last()
            val objectName = fieldNameSplit.subList(0, fieldNameSplit.lastIndex).joinToString(".")

            Log.d("WeighingMode", "actualFieldName=$actualFieldName; objectName=$objectName")
            // Known fields are handled here; any other field is set through reflection below
            when (actualFieldName) {
                "autoPrint" -> {
                    this.autoprint = fieldValue.toBooleanOrNull() ?: false
                    return
                }
                "useCart" -> {
                    cart.useCart = fieldValue.toBooleanOrNull() ?: false
                    return
                }
                "printMarkingCodes" -> {
                    printMarkingCodes = fieldValue.toBooleanOrNull() ?: false
                    if (printMarkingCodes)
                        // Turning marking-code printing on recomputes the min/max weight bounds
                        // for the current product.
                        currentProduct?.purchase?.product?.updateMinMaxWeight()
                    return
                }
                "scaleTare" -> {
                    this.mFieldChanged = true
                    val newTare = fieldValue.toDoubleOrNull() ?: 0.0
                    setTare(newTare)
                    return
                }

                "manufactureDate" -> {
                    this.mFieldChanged = true
                    val product = currentProduct?.purchase?.product
                    val newDate = product?.getDateBy(fieldValue)
                    product?.manufactureDate = product?.getStringByDateTime(newDate)
                    // A new manufacture date invalidates the current lot.
                    currentProduct?.resetLotOfProduct()
                    // The recalculation flag is one-shot. It is cleared after this edit even when
                    // shelfLifeDate is null and nothing was recalculated.
                    if(recalculateDatesOrShelfLife) {
                        currentProduct?.purchase?.product?.shelfLifeDate?.let {
                            currentProduct?.purchase?.product?.recalculateSellByDate(it)
                        }
                        recalculateDatesOrShelfLife = false
                    }
                    return
                }
                "packingDate" -> {
                    this.mFieldChanged = true
                    val product = currentProduct?.purchase?.product
                    val newDate = product?.getDateBy(fieldValue)
                    // Packing date is stored as a date only, while manufacture and sell-by dates
                    // are stored with time.
                    product?.packingDate = currentProduct?.purchase?.product?.getStringByDate(newDate)
                    return
                }
                "sellByDate" -> {
                    this.mFieldChanged = true
                    val product = currentProduct?.purchase?.product
                    val newDate = product?.getDateBy(fieldValue)
                    product?.sellByDate = product?.getStringByDateTime(newDate)
                    currentProduct?.resetLotOfProduct()
                    // An explicit sell-by date means the shelf life is treated as limited again.
                    shelfLifeNotLimited = false
                    if (recalculateDatesOrShelfLife) {
                        currentProduct?.purchase?.product?.manufactureDate_2?.let { manufactureDate ->
                            newDate?.let { newSellByDate ->
                                currentProduct?.purchase?.product?.recalculateShelfLife(manufactureDate, newSellByDate)
                            }
                        }
                        recalculateDatesOrShelfLife = false
                    }
                    return
                }
                "weightOne" -> {
                    this.mFieldChanged = true
                    val newWeightOne = fieldValue.toDoubleOrNull()?: 0.0
                    val oldWeightOne = currentProduct?.purchase?.product?.weightOne?.toDoubleOrNull()
                    // This is true only when the old value parsed to exactly 0.0. A missing or
                    // unparseable old value gives false, so min/max is not refreshed.
                    val needWriteMinMax = oldWeightOne == 0.0
                    currentProduct?.purchase?.product?.weightOne = normalizeDecimal(newWeightOne.roundTo(6))
                    if (needWriteMinMax) {
                        if (printMarkingCodes) {
                            currentProduct?.purchase?.product?.updateMinMaxWeight()
                        }
                    }
                    return
                }

                "shelfLifeType" -> {
                    this.mFieldChanged = true
                    // An empty or non-numeric value falls back to the not-limited type.
                    val newShelfLifeType = getNullableInt(fieldValue) ?: ShelfLifeType.NOT_LIMITED.code
                    currentProduct?.purchase?.product?.shelfLifeType = newShelfLifeType
                    return
                }
                "shelfLife" -> {
                    this.mFieldChanged = true
                    val newShelfLife = fieldValue.toIntOrNull() ?: 0
                    // For a not-limited type the incoming value is ignored and shelfLife is forced
                    // to 0. The lot is not reset in this case.
                    if (currentProduct?.purchase?.product?.shelfLifeType == ShelfLifeType.NOT_LIMITED.code) {
                        currentProduct?.purchase?.product?.shelfLife = 0
                        shelfLifeNotLimited = true
                    } else {
                        currentProduct?.purchase?.product?.shelfLife = newShelfLife
                        currentProduct?.purchase?.product?.shelfLifeDate?.let {
                            // Unlike the date branches, the flag is cleared here only when
                            // shelfLifeDate is present.
                            if (recalculateDatesOrShelfLife) {
                                currentProduct?.purchase?.product?.recalculateSellByDate(it)
                                recalculateDatesOrShelfLife = false
                            }
                        }
                        shelfLifeNotLimited = false
                        currentProduct?.resetLotOfProduct()
                    }
                    return
                }
                "recalculateDatesCheckBox" -> {
                    val newRecalculateDatesOrShelfLife = fieldValue.toBooleanOrNull() ?: false
                    recalculateDatesOrShelfLife = newRecalculateDatesOrShelfLife
                    return
                }
                "quantity" -> {
                    this.mFieldChanged = true
                    val newQuantity = fieldValue.toIntOrNull() ?: 0
                    // The !! throws when there is no product or its weightOne does not parse as a
                    // number. The catch below then logs it, so the quantity is left unchanged.
                    val productWeightOne = currentProduct?.purchase?.product?.weightOne?.toDoubleOrNull()!!
                    // With no known unit weight and nothing on the scale, only the quantity is
                    // stored.
                    if (productWeightOne <= 0.0 && currentWeight <= 0.0) {
                        currentProduct?.purchase?.quantity = newQuantity
                        return
                    }

                    // Here weightOne is derived from the scale weight, the tare and the new
                    // quantity. With nothing on the scale but a known weightOne, neither value
                    // changes.
                    if (currentWeight > 0) {
                        val newWeightOne = calculateWeightOne(currentWeight, scaleTare, newQuantity)
                        currentProduct?.purchase?.product?.weightOne = newWeightOne.roundTo(3)
                        currentProduct?.purchase?.quantity = newQuantity
                        if (printMarkingCodes) {
                            currentProduct?.purchase?.product?.updateMinMaxWeight()
                        }
                    }
                    return
                }
                "totalQuantity" -> {
                    this.mFieldChanged = true
                    return
                }
                "totalWeight" -> {
                    this.mFieldChanged = true
                    return
                }
                "type" -> {
                    this.mFieldChanged = true
                    val newType = getNullableInt(fieldValue) ?: ProductType.WEIGHT.code
                    currentProduct?.purchase?.product?.type = newType
                    // Null values are replaced with defaults and existing values are kept.
                    currentProduct?.purchase?.quantity = currentProduct?.purchase?.quantity ?: 0
                    currentProduct?.purchase?.product?.weightOne = currentProduct?.purchase?.product?.weightOne ?: "0.000"
                    if (printMarkingCodes) {
                        currentProduct?.purchase?.product?.updateMinMaxWeight()
                    }
                    return
                }
                "lotOfProduct" -> {
                    this.mFieldChanged = true
                    return
                }
                "weighingLimit" -> {
                    // A non-numeric limit becomes 0.
                    currentProduct?.weighingLimit = fieldValue.toIntOrNull() ?: 0
                    return
                }
                "weighingCount" -> {
                    this.mFieldChanged = true
                    return
                }
            }
            // Routing is by object path. "product" and "purchase.product" both target the product,
            // and any other path, including an empty one, also falls back to the product. An
            // unknown field name makes getDeclaredField throw, which the catch below handles.
            val (currentField, objectToSet) = when(objectName) {
                "lotOfProduct" -> {
                    this.mFieldChanged = true
                    Pair<Field, Any?>(
                        LotOfProductDto::class.java.getDeclaredField(actualFieldName),
                        currentProduct?.lotOfProduct
                    )
                }
                "product", "purchase.product" -> {
                    this.mFieldChanged = true
                    Pair<Field, Any?>(
                        WeighingModeProductData::class.java.getDeclaredField(actualFieldName),
                        currentProduct?.purchase?.product
                    )
                }
                "purchase" -> {
                    this.mFieldChanged = true
                    Pair<Field, Any?>(
                        WeighingModePurchaseData::class.java.getDeclaredField(actualFieldName),
                        currentProduct?.purchase
                    )
                }
                "packer" -> {
                    // Packer edits do not set mFieldChanged, like the autoPrint, useCart,
                    // printMarkingCodes, recalculation checkbox and weighingLimit settings.
                    Pair<Field, Any?>(
                        PackerDto::class.java.getDeclaredField(actualFieldName),
                        currentProduct?.packer
                    )
                }
                else -> {
                    this.mFieldChanged = true
                    Pair<Field, Any?>(
                        WeighingModeProductData::class.java.getDeclaredField(actualFieldName),
                        currentProduct?.purchase?.product
                    )
                }
            }

            // This is needed because the declared fields may be private to their class.
            currentField.isAccessible = true
            if (currentField.isAccessible) {
                setCurrentProductField(currentField, fieldValue, objectToSet)
            } else {
                throw IllegalStateException("NoAccess to field! $currentField")
            }
        } catch (t: Throwable) {
            LoggerApp.error("WeighingMode", "set product field error. ", t)
        }
    }

    private suspend fun saveWeightOne(data: WeighingModeData, weightOne: Double) {
        // Saves a copy of the originally loaded product with only weightOne replaced. Nothing is
        // saved when no original is held.
        currentProductOriginal?.copy(weightOne = weightOne)?.let {
            productRepository.save(it)
        }
    }
}
