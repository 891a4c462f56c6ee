/*
 * Carries a product between the database entity Product, the AIDL model ProductAidl and JSON. It
 * also does the arithmetic around a product: expiry dates from shelf life, net weight, cost and
 * piece count. Companion helpers convert label image overrides between string keys of the form
 * "LabelImage_N", slot-number maps and LabelImageOverride rows. The nested ProductDtoTypeAdapter
 * writes and reads the JSON form by reflecting over the primary constructor. After it builds an
 * object, it applies the legacy shelfLifeInDays value and turns a zero message into none. Its
 * per-read maps are fields shared across calls and cleared at the start of each read.
 */
package ru.obmenia.scales.service.dto

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.annotations.Since
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.reflect.KParameter
import kotlin.reflect.KType
import kotlin.reflect.full.createType
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.primaryConstructor
import ru.obmenia.scales.aidl.model.ProductAidl
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.LabelImageOverride
import ru.obmenia.scales.database.model.Product
import ru.obmenia.scales.database.model.ProductWithAdditionalInfo
import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType

/**
 * shelfLife and shelfLifeType are var so that the shelfLifeInDays setter and the adapter can
 * rewrite them after construction. The deprecated marking weights still act as fallbacks in
 * getProduct.
 */
data class ProductDto(
        @Since(0.1)val id:Int=0,
        @Since(0.1)val code:Int =0,
        @Since(0.1)val pluNumber: Int? = null,
        @Since(0.1)val name:String="",
        @Since(0.1)val price:Double=0.0,
        @Since(0.1)
        var labelTemplate:Int?=null,
        @Since(0.1) val barcodeStructure: String? = null,
        @Since(0.9) var shelfLife: Int? = null,
        @Since(0.9) var shelfLifeType: ShelfLifeType = ShelfLifeType.DAYS,
        @Since(0.1)val tare:Double?=null,
        @Since(0.1)val manufactureDate:Date? = null,
        @Since(0.1)val information:String? = null,
        @Since(0.1)val type:Int? = null,
        @Since(0.1)val barcodePrefixType: PrefixBarcodeType? = null,
        @Since(0.1)val rostestCode:String? = null,
        @Since(0.1)val sellByDate:Date? = null,
        @Since(0.1)val category:Int? = null,
        @Since(0.1)val productType: ProductType = ProductType.WEIGHT,
        @Since(0.1)@Deprecated("Not used") val deleted:Boolean = false,
        @Since(0.1)var message:Int? = null,
        @Since(1.4) val productMessages: List<ProductMessagesDto>? = null,
        @Since(0.1)val imageNumbers:Int? = null,
        @Since(0.2)val pieceWeight: Double = 0.0,
        @Since(0.4)@Deprecated("Use minWeight")val minMarkingWeight: Double? = null,
        @Since(0.4)@Deprecated("Use maxWeight")val maxMarkingWeight: Double? = null,
        @Since(0.5)@Deprecated("Use a barcodeStructure with a custom structure")val staticBarcodeType: SupportedBarcodeType? = null,
        @Since(0.5)@Deprecated("Use a barcodeStructure with a custom structure")val staticBarcodeValue: String? = null,
        @Since(0.6)val discountPrice: Double? = null,
        @Since(0.6)val labelDiscountTemplate: Int? = null,
        @Since(0.6)val wrappingType: Int? = null,
        @Since(0.7)val gtin:String? = null,
        @Since(0.7)val buttonNumber:Int? = null,
        @Since(0.8)val minWeight: Double? = null,
        @Since(0.8)val maxWeight: Double? = null,
        @Since(0.9)val learningModeEnabled: Boolean? = null,
        @Since(1.3)val additionProductData: String? = null,
        @Since(1.4)val labelImages: Map<String, Int>? = null
) {
    companion object {
        /**
         * find searches anywhere in the key, not the whole key, so "labelimage_12" and
         * "xLabelImage_3" both match and give slots 12 and 3.
         */
        internal val LABEL_IMAGE_KEY_REGEX = Regex("""LabelImage_(\d+)""", RegexOption.IGNORE_CASE)

        /**
         * Returns null when there is no limit. Otherwise it adds the shelf life to the manufacture
         * date. If manufactureDate is null, GregorianCalendar starts at the current time instead.
         */
        fun calculateShelfLifeDate(manufactureDate: Date?, shelfLife: Int, shelfLifeType: ShelfLifeType): Date? {
            if (shelfLife == 0 || shelfLifeType == ShelfLifeType.NOT_LIMITED) return null
            return GregorianCalendar().let { c ->
                manufactureDate?.let { c.time = it }

                // NOT_LIMITED never reaches the else branch because of the early return. Only
                // types not listed here throw.
                when (shelfLifeType) {
                    ShelfLifeType.HOURS -> c.add(Calendar.HOUR, shelfLife)
                    ShelfLifeType.DAYS -> c.add(Calendar.DATE, shelfLife)
                    // Weeks are added as days: 3 WEEKS adds 21 days. MONTHS uses Calendar month
                    // arithmetic, so a day-31 start plus one month lands on the last day of a
                    // shorter month.
                    ShelfLifeType.WEEKS -> c.add(Calendar.DATE, 7 * shelfLife)
                    ShelfLifeType.MONTHS -> c.add(Calendar.MONTH, shelfLife)
                    ShelfLifeType.YEARS -> c.add(Calendar.YEAR, shelfLife)
                    else -> throw IllegalStateException("Unavailable ShelfLifeType")
                }
                c.time
            }
        }

        /**
         * Keys without a readable slot number are dropped. If two keys name the same slot, for
         * example "LabelImage_2" and "labelimage_02", distinctBy keeps the first in map iteration
         * order. The result is sorted by slot.
         */
        fun Map<String, Int>?.toLabelImageOverrideEntities(productCode: Int): List<LabelImageOverride> {
            if (this.isNullOrEmpty()) return emptyList()

            return asSequence()
                    .mapNotNull { (key, value) ->
                        val slot = LABEL_IMAGE_KEY_REGEX.find(key.trim())
                                ?.groupValues
                                ?.getOrNull(1)
                                ?.toIntOrNull()
                                ?: return@mapNotNull null

                        LabelImageOverride(
                                productCode = productCode,
                                slotNumber = slot,
                                imageNumber = value
                        )
                    }
                    .distinctBy { it.slotNumber }
                    .sortedBy { it.slotNumber }
                    .toList()
        }

        /**
         * Parses slots the same way as toLabelImageOverrideEntities, but toMap keeps the last
         * value for a duplicate slot, where that helper keeps the first.
         */
        fun Map<String, Int>?.toLabelImageOverridesBySlot(): Map<Int, Int> {
            if (this.isNullOrEmpty()) return emptyMap()

            return asSequence()
                    .mapNotNull { (key, value) ->
                        val slot = LABEL_IMAGE_KEY_REGEX.find(key.trim())
                                ?.groupValues
                                ?.getOrNull(1)
                                ?.toIntOrNull()
                                ?: return@mapNotNull null
                        slot to value
                    }
                    .toMap()
        }

        /**
         * An empty map gives null, so labelImages stays null instead of becoming an empty object.
         * associate keeps insertion order, so {3 to 7, 1 to 5} becomes {"LabelImage_1":5,
         * "LabelImage_3":7}.
         */
        fun Map<Int, Int>.toLabelImagesMapOrNull(): Map<String, Int>? {
            if (this.isEmpty()) return null
            return asSequence()
                    .sortedBy { it.key }
                    .associate { (slot, code) -> "LabelImage_$slot" to code }
        }

        /**
         * The Product constructor leaves productMessages and labelImages at their defaults, so
         * copy fills them from the additional info.
         */
        fun ProductWithAdditionalInfo.toProductDtoWithAddInfo(): ProductDto {
            return ProductDto(product).copy(
                    productMessages = productMessages.map { productMessage ->
                        ProductMessagesDto(productMessage)
                    },
                    labelImages = labelImageOverrides.toLabelImagesMapOrNull()
            )
        }
    }

    // Срок годности в днях (месяц считается за 30 дней, год за 365)
    @Since(0.1)
    @Deprecated("Instead of shelfLifeInDays, you need to use shelfLife and shelfLifeType")
    var shelfLifeInDays: Int? = null
        get() = maxOf(0, shelfLife?.let {
            // Converts to whole days, clamped at 0 by maxOf. A null shelfLife also gives 0. For
            // example, 2 MONTHS gives 60 and 1 YEARS gives 365.
            when (shelfLifeType) {
                // From 1 to 23 hours rounds up to one day; other counts use integer division, so
                // 47 hours gives 1 and 48 gives 2.
                ShelfLifeType.HOURS -> if (it in 1..23) 1 else it / 24
                ShelfLifeType.DAYS -> it
                ShelfLifeType.WEEKS -> it * 7
                ShelfLifeType.MONTHS -> it * 30
                ShelfLifeType.YEARS -> it * 365
                ShelfLifeType.NOT_LIMITED -> 0
            }
        } ?: 0)
        set(value) {
            field = value
            // Setting 10 stores shelfLife 10 with DAYS. A null, zero or negative value switches to
            // NOT_LIMITED with shelfLife 0.
            if (value != null && value > 0) {
                shelfLifeType = ShelfLifeType.DAYS
                shelfLife = value
            } else {
                shelfLifeType = ShelfLifeType.NOT_LIMITED
                shelfLife = 0
            }
        }

    // A null shelfLife counts as 0, so the date is null.
    val shelfLifeDate: Date?
        get() = calculateShelfLifeDate(manufactureDate, shelfLife ?: 0, shelfLifeType)

    // Fields the entity doesn't supply keep their defaults: information, type, imageNumbers,
    // productMessages, labelImages and the marking weights. A null shelfLifeType becomes
    // NOT_LIMITED, not the primary default DAYS.
    constructor(product: Product) : this(
            id = product.id,
            code = product.code,
            pluNumber = product.pluNumber,
            name = product.name,
            price = product.price,
            labelTemplate = product.labelTemplate,
            barcodeStructure = product.barcodeStructure,
            shelfLife = product.shelfLife,
            shelfLifeType = product.shelfLifeType ?: ShelfLifeType.NOT_LIMITED,
            tare = product.tare,
            manufactureDate = product.manufactureDate,
            barcodePrefixType = product.barcodePrefixType,
            rostestCode = product.rostestCode,
            sellByDate = product.sellByDate,
            category = product.category,
            productType = product.productType,
            deleted = product.deleted,
            message = product.message,
            pieceWeight = product.pieceWeight,
            staticBarcodeType = product.barcodeType?.let { SupportedBarcodeType.getByCode(it) },
            staticBarcodeValue = product.barcodeValue,
            discountPrice = product.discountPrice,
            labelDiscountTemplate = product.labelDiscountTemplate,
            wrappingType = product.wrappingType,
            gtin = product.gtin,
            buttonNumber = product.buttonNumber,
            minWeight = product.minWeight,
            maxWeight = product.maxWeight,
            learningModeEnabled = product.learningModeEnabled,
            additionProductData = product.additionProductData
    )

    // Each non-null argument replaces the DTO value in the new Product. Because ?: is used,
    // passing null cannot clear a field. A labelTemplate of 0 is stored as null. minWeight and
    // maxWeight fall back to the deprecated marking weights when both the argument and the field
    // are null.
    fun getProduct(_id: Int?=null,
               _code:Int?=null,
               _pluNumber:Int?=null,
               _name:String?=null,
                   _price:Double?=null,
               _labelTemplate:Int?=null,
               _barcodeStructure:String?=null,
               _shelfLife: Int?=null,
               _shelfLifeType: ShelfLifeType?=null,
               _tare:Double?=null,
               _manufactureDate:Date?=null,
               _information:String?=null,
               _type:Int?=null,
               _barcodePrefixType: PrefixBarcodeType?=null,
               _rostestCode:String?=null,
               _sellByDate:Date?=null,
               _category:Int?=null,
               _productType: ProductType?=null,
                   _deleted:Boolean?=null,
                   _message: Int?=null,
                   _imageNumbers:Int?=null,
                   _pieceWeight:Double?=null,
                   _minMarkingWeight:Double?=null,
                   _maxMarkingWeight:Double?=null,
                   _staticBarcodeType: SupportedBarcodeType?=null,
                   _staticBarcodeValue:String?=null,
                   _discountPrice:Double?=null,
                   _labelDiscountTemplate:Int?=null,
                   _wrappingType:Int?=null,
                   _gtin:String?=null,
                   _buttonNumber:Int?=null,
                   _minWeight: Double?=null,
                   _maxWeight: Double?=null,
                   _learningModeEnabled: Boolean?=null,
                   _additionProductData: String?=null) = Product(id= _id ?: id,
        code = _code ?: code,
        pluNumber = _pluNumber ?: pluNumber,
        buttonNumber = _buttonNumber ?: buttonNumber,
        name = _name ?: name,
        price = _price ?: price,
        labelTemplate = _labelTemplate ?: labelTemplate?.let { if (it==0) null else it },
        barcodeStructure = _barcodeStructure ?: barcodeStructure,
        shelfLife = _shelfLife ?: shelfLife,
        shelfLifeType = _shelfLifeType ?: shelfLifeType,
        tare = _tare ?: tare,
        manufactureDate = _manufactureDate ?: manufactureDate,
        barcodePrefixType = _barcodePrefixType ?: barcodePrefixType,
        rostestCode = _rostestCode ?: rostestCode,
        sellByDate = _sellByDate ?: sellByDate,
        category = _category ?: category,
        productType = _productType ?: productType,
        deleted = _deleted ?: deleted,
        message = _message ?: message,
        pieceWeight = _pieceWeight ?: pieceWeight,
        minWeight = _minWeight ?: minWeight ?: minMarkingWeight,
        maxWeight = _maxWeight ?: maxWeight ?: maxMarkingWeight,
        barcodeType = _staticBarcodeType?.code ?: staticBarcodeType?.code,
        barcodeValue = _staticBarcodeValue ?: staticBarcodeValue,
        discountPrice = _discountPrice ?: discountPrice,
        labelDiscountTemplate = _labelDiscountTemplate ?: labelDiscountTemplate,
        wrappingType = _wrappingType ?: wrappingType,
        gtin = _gtin ?: gtin,
        learningModeEnabled = _learningModeEnabled ?: learningModeEnabled,
        additionProductData = _additionProductData ?: additionProductData
    )


    // Subtracts the product tare plus the scale tare. Gross 1.5, tare 0.2 and scale tare 0.1 give
    // 1.2. The result is not clamped and can be negative.
    fun getNetWeight(grossWeight:Double, scalesTare:Double): Double{
        return grossWeight- getFullTare(scalesTare)
    }

    // Only the product tare, or 0 when it is null, is subtracted.
    fun getNetWeightNotConsideringScaleTare(grossWeight:Double): Double{
        return grossWeight-(tare?:0.0)

    }

    // Price times net weight, with no rounding: price 100 at net 1.2 gives 120.0.
    fun getCost(grossWeight:Double, scalesTare: Double): Double{
        return price*getNetWeight(grossWeight, scalesTare)
    }

    // Same product as price times getNetWeightNotConsideringScaleTare.
    fun getCostNotConsideringScaleTare(grossWeight:Double): Double{
        return price*(grossWeight-(tare?:0.0))
    }
    // A null category or categoryName becomes an empty string in the AIDL model.
    fun toProductAidl(categoryName: String? = null, accuracyPercent: Double? = null) =
        ProductAidl(
            id = id,
            code = code,
            plu = pluNumber,
            buttonNumber = buttonNumber,
            name = name,
            price = price,
            categoryId = category?.toString().orEmpty(),
            categoryName = categoryName.orEmpty(),
            predictionAccuracyPercent = accuracyPercent,
            additionProductData = additionProductData
        )


    /**
     * Получить полную тару: тара продукта + тара весов
     * @param scalesTare Тара весов
     * @return Тара товара с учетом тары весов
     */
    fun getFullTare(scalesTare:Double):Double{
        return (tare ?: 0.0) + scalesTare
    }

    // roundToInt rounds halves upward: weight 1.25 with pieceWeight 0.5 gives 2.5, then 3.
    fun calculateQuantity(weight: Double): Int{
        //заглушка, если указан нулевой вест штуки
        return if (pieceWeight > 0)
            (weight / pieceWeight).roundToInt()
        else 0
    }

    // Serializes ProductDto as a flat JSON object keyed by constructor parameter names. Reading is
    // lenient: numbers may arrive as strings, enums as names or codes, and dates in either of two
    // patterns.
    class ProductDtoTypeAdapter : TypeAdapter<ProductDto>() {
        /**
         * Plain Gson handles the list, map and nested object values.
         */
        private val gson = Gson()
        /**
         * The order of the constructor parameters sets the order of fields in the written JSON.
         */
        private val constructor = ProductDto::class.primaryConstructor!!
        private val constructorParametersMap = constructor.parameters.associateBy { it.name!! }
        /**
         * Also holds properties that are not constructor parameters, such as shelfLifeInDays and
         * shelfLifeDate, so read recognizes those keys.
         */
        private val fieldsMap = ProductDto::class.declaredMemberProperties.associateBy { it.name }
        /**
         * The formatters use the default locale and time zone and are instance state reused by
         * every call. Years have two digits.
         */
        private val dateFormat_dd_MM_yy = SimpleDateFormat("dd-MM-yy", Locale.getDefault())
        private val dateFormat_dd_MM_yy_HH_mm_ss =
                SimpleDateFormat("dd-MM-yy HH-mm-ss", Locale.getDefault())

        /**
         * Writes every constructor property by name, then appends shelfLifeInDays computed by its
         * getter. shelfLifeDate is not written. Any failure is logged and rethrown.
         */
        override fun write(out: JsonWriter, value: ProductDto?) {
            try {
                if (value == null) {
                    out.nullValue()
                    return
                }
                out.beginObject()
                for (param in constructor.parameters) {
                    val paramName = param.name ?: continue
                    val prop = fieldsMap[paramName] ?: continue
                    out.name(paramName)
                    writeValue(out, prop.get(value))
                }
                // For example, 2 MONTHS is written as "shelfLifeInDays":60 beside shelfLife and
                // shelfLifeType.
                out.name("shelfLifeInDays").value(value.shelfLifeInDays)
                out.endObject()
            } catch (e: Exception) {
                LoggerApp.error(ProductDtoTypeAdapter::class.java.simpleName, e)
                throw e
            }
        }

        /**
         * Enums other than SupportedBarcodeType are written by toString, while
         * SupportedBarcodeType is written by code. Any value type not listed throws
         * TypeCastException.
         */
        private fun writeValue(out: JsonWriter, value: Any?) {
            when (value) {
                null -> out.nullValue()
                is String -> out.value(value)
                is Int -> out.value(value)
                is Double -> out.value(value)
                is Boolean -> out.value(value)
                is Date -> out.value(
                        (if (value.hours != 0 || value.minutes != 0 || value.seconds != 0)
                            dateFormat_dd_MM_yy_HH_mm_ss
                        else
                            dateFormat_dd_MM_yy)
                                .format(value)
                )
                is SupportedBarcodeType -> out.value(value.code)
                is PrefixBarcodeType -> out.value(value.toString())
                is ShelfLifeType -> out.value(value.toString())
                is ProductType -> out.value(value.toString())
                is List<*> -> gson.toJson(value, value::class.java, out)
                is Map<*, *> -> gson.toJson(value, Map::class.java, out)
                else -> throw TypeCastException("unknown type ${value::class.java}")
            }
        }

        /**
         * Reused across reads and cleared at the start of each one.
         */
        val params = mutableMapOf<KParameter, Any?>()
        val unknownParams = mutableMapOf<String, String>()
        /**
         * Parses each key against the properties and collects constructor arguments. It then calls
         * the constructor, so any parameter absent from the JSON takes its default.
         */
        override fun read(inJR: JsonReader): ProductDto {
            params.clear()
            unknownParams.clear()
            try {
                inJR.beginObject()
                while (inJR.hasNext()) {
                    // Names are trimmed, so " price " still matches price.
                    val paramName = inJR.nextName().trim()
                    val prop = fieldsMap[paramName]
                    if (prop != null) {
                        // Properties that are not constructor parameters, such as shelfLifeDate,
                        // are still read here so the reader moves past their value. The result is
                        // then dropped because no parameter matches, except shelfLifeInDays, which
                        // is kept for the conversion after construction.
                        val v = readValue(inJR, prop.returnType)
                        // Zero and null are ignored, so a legacy 0 cannot override anything.
                        if (paramName == "shelfLifeInDays" && v != null && v != 0) {
                            unknownParams[paramName] = v.toString()
                        }
                        constructorParametersMap[prop.name]?.let { param ->
                            params[param] = v
                        }
                        continue
                    }
                    // An unrecognized key still has its value consumed so the reader stays in
                    // step. The text is kept only for the warning logged on failure.
                    val value = readUnknownAsString(inJR)
                    unknownParams[paramName] = value.toString()
                }
                inJR.endObject()

                // A JSON null for a non-nullable parameter such as name makes this call fail. The
                // error is logged and rethrown by the catch below.
                val productDto = constructor.callBy(params)
                // Applies only when shelfLife was absent or null. {"shelfLifeInDays":10} becomes
                // shelfLife 10 in DAYS; when both keys are present, shelfLife wins.
                if (productDto.shelfLife == null && unknownParams.containsKey("shelfLifeInDays")) {
                    productDto.shelfLifeInDays = unknownParams["shelfLifeInDays"].toString().toIntOrNull()
                }
                // A message of 0 is stored as none.
                if (productDto.message == 0) {
                    productDto.message = null
                }
                return productDto
            } catch (e: Exception) {
                // Unknown keys are logged only on failure, to help diagnose the input that broke
                // parsing.
                if (unknownParams.isNotEmpty()) {
                    LoggerApp.warn(ProductDtoTypeAdapter::class.java.simpleName, "unknownParams: " + unknownParams.toList().joinToString(transform = { it -> "${it.first}=${it.second}" }))
                }
                LoggerApp.error(ProductDtoTypeAdapter::class.java.simpleName, e)
                throw e
            }
        }

        /**
         * Dispatches on the declared property type. A JSON null is consumed and returned as null
         * for every type.
         */
        private fun readValue(inJR: JsonReader, fieldType: KType): Any? {
            if (inJR.peek() == JsonToken.NULL) {
                inJR.nextNull()
                return null
            }
            val fieldClass = fieldType.classifier
            var value: Any? = null
            when (fieldClass) {
                String::class -> {
                    value = inJR.nextString()
                }
                // "12" and 12 both give 12; "abc" or any other token throws.
                Int::class -> {
                    value = when(inJR.peek()) {
                        JsonToken.STRING -> inJR.nextString().toIntOrNull()
                                ?: throw IllegalStateException("Invalid integer value")
                        JsonToken.NUMBER -> inJR.nextInt()
                        else -> throw IllegalStateException("Invalid integer value")
                    }
                }
                Double::class -> {
                    value = when(inJR.peek()) {
                        JsonToken.STRING -> inJR.nextString().toDoubleOrNull()
                                ?: throw IllegalStateException("Invalid double value")
                        JsonToken.NUMBER -> inJR.nextDouble()
                        else -> throw IllegalStateException("Invalid double value")
                    }
                }
                Boolean::class -> {
                    value = when(inJR.peek()) {
                        // Only "true", "True", "false" and "False" are accepted as strings, so
                        // "TRUE" throws.
                        JsonToken.STRING -> inJR.nextString()
                            .let { when(it) { "True", "true" -> true; "False", "false" -> false; else -> throw IllegalStateException("Invalid boolean value") } }
                        JsonToken.BOOLEAN -> inJR.nextBoolean()
                        else -> throw IllegalStateException("Invalid boolean value")
                    }
                }
                // Enums accept either the constant name or a numeric code. valueOf throws on an
                // unknown name.
                PrefixBarcodeType::class -> {
                    value = when(inJR.peek()) {
                        JsonToken.STRING -> PrefixBarcodeType.valueOf(inJR.nextString())
                        JsonToken.NUMBER -> PrefixBarcodeType.getByCode(inJR.nextInt())
                        else -> throw IllegalStateException("Invalid PrefixBarcodeType value")
                    }
                }
                SupportedBarcodeType::class -> {
                    value = when(inJR.peek()) {
                        JsonToken.STRING -> SupportedBarcodeType.valueOf(inJR.nextString())
                        JsonToken.NUMBER -> SupportedBarcodeType.getByCode(inJR.nextInt())
                        else -> throw IllegalStateException("Invalid SupportedBarcodeType value")
                    }
                }
                ShelfLifeType::class -> {
                    value = when(inJR.peek()) {
                        JsonToken.STRING -> ShelfLifeType.valueOf(inJR.nextString())
                        JsonToken.NUMBER -> ShelfLifeType.getByCode(inJR.nextInt())
                        else -> throw IllegalStateException("Invalid ShelfLifeType value")
                    }
                }
                ProductType::class -> {
                    value = when(inJR.peek()) {
                        JsonToken.STRING -> ProductType.valueOf(inJR.nextString())
                        JsonToken.NUMBER -> ProductType.getByCode(inJR.nextInt())
                        else -> throw IllegalStateException("Invalid ProductType value")
                    }
                }
                Date::class -> {
                    val dateStr = inJR.nextString()
                    try {
                        // A space in the text selects the pattern with time, matching what
                        // writeValue produces.
                        value = if (dateStr.contains(' ')) dateFormat_dd_MM_yy_HH_mm_ss.parse(dateStr) else dateFormat_dd_MM_yy.parse(dateStr)
                    } catch (e: Exception) {
                        LoggerApp.warn("JsonDate", "attempt to parse the date: $dateStr")
                        // This fallback pattern uses the default locale. If it also fails, the
                        // exception reaches read and is logged there.
                        value = SimpleDateFormat("MMM dd, yy hh:mm:ss a").parse(dateStr)
                    }
                }
                List::class -> {
                    // Only List<ProductMessagesDto> gets typed elements. Any other list is read as
                    // a generic List<Any>.
                    val elemClassClass = fieldType.arguments.firstOrNull()?.type?.classifier
                    value = when (elemClassClass) {
                        ProductMessagesDto::class -> {
                            val typeToken = TypeToken.getParameterized(
                                    List::class.java,
                                    ProductMessagesDto::class.java).type
                            gson.fromJson(inJR, typeToken) ?: emptyList<ProductMessagesDto>()
                        }
                        else -> gson.fromJson<List<Any>>(inJR, object : TypeToken<List<Any>>() {}.type)
                    }
                }
                Map::class -> {
                    // Maps are always read as String to boxed Int, the shape of labelImages. Other
                    // value types fail inside Gson.
                    val typeToken = TypeToken.getParameterized(
                            Map::class.java,
                            String::class.java,
                            Int::class.javaObjectType).type
                    value = gson.fromJson(inJR, typeToken) ?: emptyMap<String, Int>()
                }
                else -> {
                    // nextString accepts only string or number tokens, so an object or array here
                    // throws.
                    value = inJR.nextString()
                    LoggerApp.warn("ProductDtoTypeAdapter", "parameter ${fieldClass?.createType()?.javaClass?.name}=$value is not processed!!!")
                }

            }
            return value
        }

        /**
         * Numbers are returned as their original text. Objects and arrays are re-serialized to
         * JSON text. Other tokens are skipped and give null, which read records as "null".
         */
        private fun readUnknownAsString(inJR: JsonReader): String?{
            return when(inJR.peek()) {
                JsonToken.STRING -> inJR.nextString()
                JsonToken.NUMBER -> inJR.nextString()
                JsonToken.BOOLEAN -> inJR.nextBoolean().toString()
                JsonToken.NULL -> { inJR.nextNull(); null }
                JsonToken.BEGIN_OBJECT, JsonToken.BEGIN_ARRAY -> gson.fromJson<JsonElement>(inJR, JsonElement::class.java).toString()
                else -> { inJR.skipValue(); null }
            }
        }
    }
}
