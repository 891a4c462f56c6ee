package ru.obmenia.scales.service.main.packing

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.lang.reflect.Field
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.javaObjectType
import kotlin.jvm.javaPrimitiveType
import kotlin.reflect.KClass
import kotlin.text.Regex
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.locale.AppLocaleManager
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.packing.model.WeighingModeData
import ru.obmenia.scales.service.main.packing.model.WeighingModeDataStyle
import ru.obmenia.scales.service.main.packing.model.WeighingModeDataTypeAnnotation
import ru.obmenia.scales.service.main.packing.model.WeighingModeProductData
import ru.obmenia.scales.service.main.packing.model.WeighingModePurchaseData
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.util.extensions.filterByTargetLanguageOrFirst
import ru.obmenia.scales.service.util.extensions.getIntAndFractionalParts
import ru.obmenia.scales.service.util.extensions.roundTo
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

/**
 * Refreshes the localized product texts, maps reflected field values to their types, and builds
 * the view and purchase data for a product.
 */
class WeighingMode(
    private val context: Context,
    private val commonSettingsManager: ISettingsManager
) : IWeighingMode, LifecycleOwner {

    private lateinit var lifecycleRegistry: LifecycleRegistry

    private var mFieldChanged = false
    private var costRounding: Boolean = false
    private var costRoundingUpThreshold: Int = 0
    private var autoprint: Boolean = true
    private var printMarkingCodes: Boolean = true
    private var shelfLifeNotLimited: Boolean = false
    private var currentProduct: WeighingModeData? = null
    private var currentProductOriginal: ProductDto? = null
    private var currentProductMessage: MessageDto? = null
    private var currentProductCategory: CategoryDto? = null
    private var currentPacker: PackerDto? = null
    private lateinit var dateFormat: String
    private lateinit var dateTimeFormat: String
    private lateinit var currencySign: Currency
    private var locale: String? = null
    private var packingDate: Date = Date()

    /**
     * Calling this before lifecycleRegistry is assigned throws
     * UninitializedPropertyAccessException.
     */
    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    private fun updateCurrentProductLocale() {
        currentProduct?.apply {
            // An explicitly set locale overrides the app locale tag.
            val locale = this@WeighingMode.locale ?: AppLocaleManager.appLocaleTag(context)
            // A missing source text is filtered as an empty string, so these names become empty
            // rather than null.
            purchase?.product?.name = (currentProductOriginal?.name ?: "").filterByTargetLanguageOrFirst(locale)
            purchase?.product?.message = (currentProductMessage?.value ?: "").filterByTargetLanguageOrFirst(locale)
            purchase?.product?.categoryName = (currentProductCategory?.name ?: "").filterByTargetLanguageOrFirst(locale)
        }
    }

    @Throws(IllegalAccessException::class)
    private fun setCurrentProductField(field: Field, fieldValue: String, objectToSet: Any?) {
        // Nothing is written unless there is a current product and a target object to set the
        // field on.
        if (currentProduct != null && objectToSet != null) {
            when {
                field.type == String::class.java  -> {
                    val result = getString(fieldValue)
                    val annotation = field.getAnnotation(WeighingModeDataTypeAnnotation::class.java)?.type
                    // Validation runs before field.set, so a value that fails parsing throws and
                    // the field keeps its previous value.
                    annotation?.let { validateString(result, annotation) }
                    field.set(objectToSet, result)
                }
                field.type == String::class.java   -> {
                    val result = getNullableString(fieldValue)
                    val annotation = field.getAnnotation(WeighingModeDataTypeAnnotation::class.java)?.type
                    annotation?.takeIf { result != null }?.let { validateString(result!!, annotation) }
                    // A blank string is stored as null, as is the literal "null" in any letter
                    // case.
                    field.set(objectToSet, if (result.isNullOrBlank()) null else result)
                }
                field.type == Int::class.javaPrimitiveType     -> {
                    val result = getInt(fieldValue)
                    field.set(objectToSet, result)
                }
                field.type == Int::class.javaObjectType        -> {
                    val result = getNullableInt(fieldValue)
                    field.set(objectToSet, result)
                }
                field.type == Double::class.javaPrimitiveType  -> {
                    val result = getDouble(fieldValue)
                    field.set(objectToSet, result)
                }
                field.type == Double::class.javaObjectType     -> {
                    val result = getNullableDouble(fieldValue)
                    field.set(objectToSet, result)
                }
                field.type == Long::class.javaPrimitiveType    -> {
                    val result = getLong(fieldValue)
                    field.set(objectToSet, result)
                }
                field.type == Long::class.javaObjectType       -> {
                    val result = getNullableLong(fieldValue)
                    field.set(objectToSet, result)
                }
                field.type == Boolean::class.javaPrimitiveType -> {
                    val result = getBoolean(fieldValue)
                    field.set(objectToSet, result)
                }
                field.type == Boolean::class.javaObjectType    -> {
                    val result = getNullableBoolean(fieldValue)
                    field.set(objectToSet, result)
                }
                else                                            -> {
                    LoggerApp.error("WeighingMode", "Unknown field type ${field.type.simpleName}")
                }
            }
        }
    }

    private fun validateString(fieldValue: String, type: KClass<out Any>) {
        // javaObjectType maps both Double::class and the boxed type to java.lang.Double, so either
        // form in the annotation matches this branch.
        when (type.javaObjectType) {
            Double::class.javaObjectType   -> {
                // Blank values skip the check, so an empty string is stored without a parse
                // attempt.
                if (fieldValue.isNotBlank()) {
                    fieldValue.toDouble()
                }
            }
            Date::class.java -> {
                if (fieldValue.isNotBlank()) {
                    currentProduct?.purchase?.product?.getDateBy(fieldValue)
                }
            }
        }
    }

    private fun getString(value: String): String {
        return value
    }

    private fun getNullableString(value: String): String? {
        return if (value.lowercase() == "null") null else value
    }

    private fun getInt(value: String): Int {
        // A non-numeric or out-of-range value throws NumberFormatException. The nullable variants
        // return null instead.
        return value.toInt()
    }

    private fun getNullableInt(value: String): Int? {
        return if (value.lowercase() == "null") null else value.toIntOrNull()
    }

    private fun getDouble(value: String): Double {
        return value.toDouble()
    }

    private fun getNullableDouble(value: String): Double? {
        return if (value.lowercase() == "null") null else value.toDoubleOrNull()
    }

    private fun getBoolean(value: String): Boolean {
        // toBoolean is true only for "true" in any letter case. Every other input, including
        // "null" and empty, gives false.
        return value.toBoolean()
    }

    private fun getNullableBoolean(value: String): Boolean? {
        // An empty string or "null" gives null. Any other text that is not a boolean is handled by
        // toBooleanOrNull.
        return if (value.lowercase() == "null" || value.isEmpty()) null else value.toBooleanOrNull()
    }

    private fun getLong(value: String): Long {
        return value.toLong()
    }

    private fun getNullableLong(value: String): Long? {
        return if (value.lowercase() == "null" || value.isEmpty()) null else value.toLongOrNull()
    }

    /**
     * Returns null when no product is given. dateFormat and dateTimeFormat must be assigned before
     * this runs, or the lateinit access throws.
     */
    private fun getWeighingModeViewData(value: ProductDto?, weight: Double? = null): WeighingModeData? {
        return value?.let {
            val locale = locale ?: AppLocaleManager.appLocaleTag(context)
            WeighingModeData(
                packer = currentPacker ?: PackerDto.defaultPacker(),
                style = WeighingModeDataStyle(
                    value,
                    autoprint,
                    mFieldChanged,
                    printMarkingCodes,
                    shelfLifeNotLimited,
                ),
                purchase = getWeighingModePurchaseData(weight, WeighingModeProductData(
                    folderId = value.id,
                    folderCode = value.code,
                    plu = value.pluNumber,
                    buttonNumber = value.buttonNumber,
                    name = value.name.filterByTargetLanguageOrFirst(locale),
                    price = value.price.roundTo(2),
                    discountPrice = (value.discountPrice ?: value.price).roundTo(2),
                    shelfLifeValue = value.shelfLife ?: 0,
                    timeUnits = value.shelfLifeType.code,
                    tare = value.tare?.roundTo(3) ?: 0.0.roundTo(3),
                    createDate = value.manufactureDate?.let { SimpleDateFormat(dateTimeFormat, Locale.getDefault()).format(it) } ?: SimpleDateFormat(dateTimeFormat, Locale.getDefault()).format(Date()),
                    typePacking = value.productType.code,
                    packingDate = packingDate.let { SimpleDateFormat(dateFormat, Locale.getDefault()).format(it) } ?: SimpleDateFormat(dateFormat, Locale.getDefault()).format(Date()),
                    expDate = value.sellByDate?.let { SimpleDateFormat(dateTimeFormat, Locale.getDefault()).format(it) }
                        ?: value.shelfLifeDate?.let { SimpleDateFormat(dateTimeFormat, Locale.getDefault()).format(it) },
                    categoryId = value.category,
                    categoryName = (currentProductCategory?.name ?: "").filterByTargetLanguageOrFirst(locale),
                    message = currentProductMessage?.value?.filterByTargetLanguageOrFirst(locale),
                    calculated = value.additionProductData,
                    dateFormat = dateFormat,
                    weightOne = value.pieceWeight.roundTo(6).normalizeDecimal(),
                    minWeight = (value.minWeight ?: value.minMarkingWeight)?.roundTo(3),
                    maxWeight = (value.maxWeight ?: value.maxMarkingWeight)?.roundTo(3)
                )),
                dateFormat = dateFormat,
                costRounding = costRounding,
                costRoundingUpThreshold = costRoundingUpThreshold
            )
        }
    }

    private fun getWeighingModePurchaseData(netWeight: Double?, productData: WeighingModeProductData): WeighingModePurchaseData {
        // The currency is re-read from the settings on every call. An unknown or missing value
        // falls back to RUB.
        currencySign = Currency.getByValueOrNull(
            commonSettingsManager.getWithRunBlocking(SettingType.LABEL_CURRENCY_DESIGNATION.name)
        ) ?: Currency.RUB
        val price = productData.price.toDoubleOrNull() ?: 0.0
        // An unparsable discount price falls back to the regular price, so the discount cost
        // equals the regular cost.
        val discountPrice = productData.discountPrice.toDoubleOrNull() ?: price
        val (priceInt, priceFraction) = getIntAndFractionalParts(price, 2)
        val (discountPriceInt, discountPriceFraction) = getIntAndFractionalParts(discountPrice, 2)
        // For example, price 120.50 and net weight 0.250 give a cost of 30.125. The cost is stored
        // rounded to 3 places and split into integer and 2-digit fractional parts for display.
        val cost = price * (netWeight ?: 0.0)
        val discountCost = (netWeight ?: 0.0) * discountPrice
        val (costInt, costFraction) = getIntAndFractionalParts(cost, 2)
        val (discountCostInt, discountCostFraction) = getIntAndFractionalParts(discountCost, 2)
        val (weightInt, weightFraction) = getIntAndFractionalParts(netWeight ?: 0.0, 3)

        val weightOne = productData.weightOne.toDoubleOrNull() ?: 0.0
        val fullPrice = productData.price.toDoubleOrNull() ?: 0.0
        val weight = netWeight ?: 0.0
        val fullCost = cost.roundTo(3)
        // With a positive piece weight the count is derived from the weight. Otherwise the current
        // purchase quantity is kept, and when there is none a piece product counts as 1 and any
        // other product as 0.
        val quantity = if (weightOne > 0) {
            calculateQuantity(netWeight ?: 0.0, weightOne)
        } else {
            currentProduct?.purchase?.quantity ?: if (productData.type == ProductType.PIECE.code) 1 else 0
        }
        val currencyCode = currencySign.value
        // A currency with a string resource shows its localized sign. Otherwise its raw value is
        // shown.
        val currencySignStr = currencySign.rStringIntCodeText?.let { context.getString(it)} ?: currencySign.value
        val availabilityMinUnitOfCurrency = currencySign.availabilityMinUnitOfCurrency

        return WeighingModePurchaseData(
            product = productData,
            weight = weight,
            price = fullPrice,
            discountPrice = discountPrice,
            cost = fullCost,
            discountCost = discountCost.roundTo(3),
            priceInt = priceInt,
            priceFraction = priceFraction,
            discountPriceInt = discountPriceInt,
            discountPriceFraction = discountPriceFraction,
            costInt = costInt,
            costFraction = costFraction,
            discountCostInt = discountCostInt,
            discountCostFraction = discountCostFraction,
            weightInt = weightInt,
            weightFraction = weightFraction,
            quantity = quantity,
            currencyCode = currencyCode,
            currencySign = currencySignStr,
            availabilityMinUnitOfCurrency = availabilityMinUnitOfCurrency
        )
    }

    /** Removes markup tags from the text. */
    private fun dropTags(input: String): String {
        return Regex("<[^>]*>").replace(input, "")
    }

    /**
     * Plain-string example: "1.500000" strips to 1.5 (scale 1) and is padded back to "1.500"; "10"
     * strips to 1E+1 (scale -1), and toPlainString gives "10.000". The target scale is never below
     * the stripped scale, so setScale never rounds. A non-numeric input throws
     * NumberFormatException.
     */
    private fun String.normalizeDecimal(): String {
        val bigDecimal = BigDecimal(this)
        val normalized = bigDecimal.stripTrailingZeros()
        val minScale = maxOf(3, normalized.scale())
        val scaled = normalized.setScale(minScale)
        return scaled.toPlainString()
    }

    /**
     * Calculates individual weight of product from whole weight
     *
     * @param currentWeight is current weight from scales
     * @param scaleTare     is tare from scales, not used in the calculation
     * @param quantity      is count of item of product
     *
     * @return individual weight of product
     */
    private fun calculateWeightOne(currentWeight: Double, scaleTare: Double, quantity: Int): Double {
        // A zero quantity yields 0.0 instead of an infinite or NaN result. For example, 1.2 with a
        // quantity of 4 gives 0.3.
        return (if (quantity != 0) currentWeight / quantity else 0.0)
    }

    companion object
}
