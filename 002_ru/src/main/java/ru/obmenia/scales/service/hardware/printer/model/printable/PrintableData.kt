/*
 * Models four kinds of label payload: a single weighed or counted product, the same product as a
 * cart item, a total over several weighings of one product, and a whole cart. Each payload works
 * out its weights and costs on demand from price, discount price and weight or quantity, and can
 * pass a cost through threshold rounding. A cart's cost is the sum of its items' costs.
 * getPrintableLabelSimpleData reduces any payload to a short summary record, the companion builds
 * fixed sample payloads, and two Gson serializers write payloads as JSON objects that include the
 * derived weights and costs.
 */
package ru.obmenia.scales.service.hardware.printer.model.printable

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.UUID
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.hardware.printer.model.BarcodeData
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleData
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleSettings
import ru.obmenia.scales.service.hardware.printer.model.PrintableCartData
import ru.obmenia.scales.service.hardware.printer.model.PrintableLabelSimpleData
import ru.obmenia.scales.service.hardware.printer.model.PrintableProductData
import ru.obmenia.scales.service.hardware.printer.model.PrintableProductPredictionData
import ru.obmenia.scales.service.hardware.printer.model.TotalWeighingData
import ru.obmenia.scales.service.main.packing.Cart
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.main.predict.PredictionProtocolItemData
import ru.obmenia.scales.service.util.extensions.roundTo
import ru.obmenia.scales.service.util.extensions.roundValue

// the cost rules below call the rounding extensions as plain functions
private fun roundTo(value: Double, places: Int) = value.roundTo(places)
/**
 * Both wrappers only forward to the extensions. roundTo gets a count of decimal places, 2 for
 * money and 3 for weights below. roundValue gets the payload's costRoundingUpThreshold, which
 * defaults to 50.
 */
private fun roundValue(value: Double, threshold: Int) = value.roundValue(threshold)

/**
 * Holds the fields shared by every payload. Each subclass redeclares them as overriding
 * constructor properties and passes them up, so the base and the subclass read the same values.
 * forceLabelTemplate defaults to null.
 */
sealed class PrintableData(
    @SerializedName(value = "printDate")
    open val date: Date,
    @SerializedName(value = "forceLabelTemplate")
    open val forceLabelTemplate: Int? = null,

    @SerializedName(value = "locale")
    open val locale: LabelTextLocaleData? = null,
) {
    // The label for one product taken from the scale. printingSource is nullable here and defaults
    // to UNKNOWN. number has no default, so every caller must pass it, even if only as null.
    data class PrintableProduct(
        override val date: Date = Date(),
        val scaleWeight: Double,
        val currencySign: Currency,
        val scaleTare: Double = .0,
        val packerName: String? = null,
        val productData: PrintableProductData,
        val productPredictionData: PrintableProductPredictionData?,
        val costRounding: Boolean = false,
        val costRoundingUpThreshold: Int = 50,
        val printingSource: ConfirmationSource? = ConfirmationSource.UNKNOWN,
        val number: Int?,
        override val forceLabelTemplate: Int? = null,
        override val locale: LabelTextLocaleData

    ) : PrintableData(date, forceLabelTemplate,locale), IWithProductData, IWithWeightData,
        IWithPackerData, IWithCost, IWithPrediction {

        /**
         * Net weight is the scale reading itself. Tare is added only for the gross weight below.
         */
        val scaleNetWeight: Double
            get() = scaleWeight

        /**
         * Example: a 0.5 reading with 0.1 tare gives a gross of 0.6, subject to double arithmetic.
         */
        val scaleGrossWeight: Double
            get() = scaleWeight + scaleTare

        /**
         * Recomputed on every read from the current productData, so nothing is cached.
         */
        val productCost: Double
            get() {
                // Only WEIGHT products use the scale reading. Every other type uses the stored
                // quantity, and that branch is not rounded to two places. Example: quantity 3 at
                // price 10.0 gives 30.0.
                val cost = when (productData.productType) {
                    // Example: 0.5 × price 0.01 gives 0.005 before the two-place rounding.
                    ProductType.WEIGHT -> roundTo(scaleNetWeight * productData.price, 2).toDouble()
                    else -> productData.quantity * productData.price
                }
                // Threshold rounding runs after the type branch and only when costRounding is
                // true. The default is false, so the cost is then returned as computed.
                return if (costRounding) roundValue(cost, costRoundingUpThreshold) else cost
            }

        /**
         * Returns null when the product has no discount price, which keeps a missing discount
         * distinct from a computed discount cost of zero.
         */
        val productDiscountCost: Double?
            get() {
                val discountPrice = productData.discountPrice
                    ?: return null
                // Uses the same branches as productCost, with the discount price in place of the
                // regular price.
                val cost = when (productData.productType) {
                    ProductType.WEIGHT -> roundTo(scaleNetWeight * discountPrice, 2).toDouble()
                    else -> productData.quantity * discountPrice
                }
                // The rounding switch and threshold are the same ones productCost uses.
                return if (costRounding) roundValue(cost, costRoundingUpThreshold) else cost
            }

        /**
         * These four values are stored once, when the constructor runs, unlike the getters above.
         * A copy() runs the constructor again, so the copy's values follow its new fields.
         */
        val scaleNetWeightRound = roundTo(scaleNetWeight, 3)
        val scaleGrossWeightRound = roundTo(scaleGrossWeight, 3)
        /**
         * Applies a second two-place rounding on top of whatever rounding productCost already did.
         */
        val productCostRound = roundTo(productCost, 2)
        /**
         * Falls back to the regular cost when there is no discount, so this value is never null.
         * The sample product has price and discount price both 0.01, so the two rounded costs come
         * out equal.
         */
        val productDiscountCostRound = roundTo(productDiscountCost ?: productCost, 2)

        /**
         * These overrides expose the class fields through the shared interfaces. Code that holds
         * only an IWithCost or an IWithWeightData can then read the values without knowing the
         * concrete class.
         */
        override val product get() = productData

        override val packer get() = packerName

        override val cost get() = productCost

        override val discountCost get() = productDiscountCost

        override val netWeight get() = scaleNetWeight

        override val tare get() = scaleTare

        override val grossWeight get() = scaleGrossWeight

        override val prediction get() = productPredictionData
    }

    // Carries the same fields and formulas as PrintableProduct but is a distinct type, used as a
    // cart item's printableData. Here printingSource is non-null and defaults to MANUAL. The two
    // classes keep separate copies of the cost rules, so editing one leaves the other unchanged.
    data class PrintableProductInCart(
        override val date: Date = Date(),
        val scaleWeight: Double,
        val currencySign: Currency,
        val scaleTare: Double = .0,
        val packerName: String? = null,
        val productData: PrintableProductData,
        val productPredictionData: PrintableProductPredictionData?,
        val costRounding: Boolean = false,
        val costRoundingUpThreshold: Int = 50,
        val printingSource: ConfirmationSource = ConfirmationSource.MANUAL,
        val number: Int?,
        override val forceLabelTemplate: Int? = null,
        override val locale: LabelTextLocaleData

    ) : PrintableData(date, forceLabelTemplate,locale), IWithProductData, IWithCost, IWithWeightData,
        IWithPackerData, IWithPrediction {

        /**
         * As in PrintableProduct, net weight is the raw reading and tare only feeds the gross
         * weight.
         */
        val scaleNetWeight: Double
            get() = scaleWeight

        val scaleGrossWeight: Double
            get() = scaleWeight + scaleTare

        /**
         * PrintableCart sums this value across its items. Any per-item rounding set here therefore
         * happens before the cart total is formed.
         */
        val productCost: Double
            get() {
                val cost = when (productData.productType) {
                    ProductType.WEIGHT -> roundTo(scaleNetWeight * productData.price, 2).toDouble()
                    else -> productData.quantity * productData.price
                }
                return if (costRounding) roundValue(cost, costRoundingUpThreshold) else cost
            }

        /**
         * Null without a discount price. PrintableCart substitutes productCost for such items when
         * it sums discount costs.
         */
        val productDiscountCost: Double?
            get() {
                val discountPrice = productData.discountPrice
                    ?: return null
                val cost = when (productData.productType) {
                    ProductType.WEIGHT -> roundTo(scaleNetWeight * discountPrice, 2).toDouble()
                    else -> productData.quantity * discountPrice
                }
                return if (costRounding) roundValue(cost, costRoundingUpThreshold) else cost
            }

        /**
         * Stored at construction, like in PrintableProduct. Both serializers write these values.
         */
        val scaleNetWeightRound = roundTo(scaleNetWeight, 3)
        val scaleGrossWeightRound = roundTo(scaleGrossWeight, 3)
        val productCostRound = roundTo(productCost, 2)
        /**
         * Never null, because it falls back to productCost when no discount applies.
         */
        val productDiscountCostRound = roundTo(productDiscountCost ?: productCost, 2)

        override val product get() = productData

        override val packer get() = packerName

        override val cost get() = productCost

        override val discountCost get() = productDiscountCost

        override val netWeight get() = scaleNetWeight

        override val tare get() = scaleTare

        override val grossWeight get() = scaleGrossWeight

        override val prediction get() = productPredictionData

    }

    // The label for the total of several weighings of one product. Weight and quantity come from
    // totalWeighingData rather than from a scale reading, so this class implements no weight or
    // prediction interface.
    data class PrintableTotalData(
        override val date: Date = Date(),
        val packerName: String? = null,
        val productData: PrintableProductData,
        val totalWeighingData: TotalWeighingData,
        val costRounding: Boolean = false,
        val costRoundingUpThreshold: Int = 50,
        val number: Int?,
        override val forceLabelTemplate: Int? = null,
        override val locale: LabelTextLocaleData

    ) : PrintableData(date, forceLabelTemplate,locale), IWithPackerData,
        IWithProductData, IWithCost {

        override val product get() = productData

        override val packer get() = packerName

        /**
         * Unlike the single-product costs, both branches here round to two places before optional
         * threshold rounding.
         */
        override val cost: Double get() {
            val cost = when (productData.productType) {
                // Example from the sample total label: 12.3 × 0.01 gives 0.123 before rounding. A
                // counted product would use 14 × price instead.
                ProductType.WEIGHT -> roundTo(totalWeighingData.totalWeight * productData.price, 2).toDouble()
                else -> roundTo(totalWeighingData.totalQuantity * productData.price, 2).toDouble()
            }
            return if (costRounding) roundValue(cost, costRoundingUpThreshold) else cost
        }

        /**
         * Returns null without a discount price. Otherwise it takes the same two branches with the
         * discount price.
         */
        override val discountCost: Double? get() {
            val discountPrice = productData.discountPrice
                ?: return null
            val cost = when (productData.productType) {
                ProductType.WEIGHT -> roundTo(totalWeighingData.totalWeight * discountPrice, 2).toDouble()
                else -> roundTo(totalWeighingData.totalQuantity * discountPrice, 2).toDouble()
            }
            return if (costRounding) roundValue(cost, costRoundingUpThreshold) else cost
        }
    }

    // The label for a whole cart. Its cost comes only from the items in cart.cartItems.
    data class PrintableCart(
        override val date: Date = Date(),
        val packerName: String? = null,
        val cart: PrintableCartData,
        val barcodeStructure: String? = null,
        val costRounding: Boolean = false,
        val costRoundingUpThreshold: Int = 50,
        val number: Int?,
        override val forceLabelTemplate: Int? = null,
        override val locale: LabelTextLocaleData
    ) : PrintableData(date, forceLabelTemplate,locale), IWithPackerData, IWithCost {

        override val packer: String? get() = packerName

        /**
         * Adds each item's productCost, which already carries that item's own rounding. Cart
         * rounding then applies once more to the sum, if enabled. Example: the sample cart gives
         * 111.1 + 111.1 = 222.2. An empty cart gives 0.0.
         */
        override val cost: Double get() {
            var cost: Double = 0.0
            cart.cartItems.forEach { cost += it.printableData.productCost }
            return if (costRounding) roundValue(cost, costRoundingUpThreshold) else cost
        }

        /**
         * Unlike the other discountCost getters, this one is never null.
         */
        override val discountCost: Double? get() {
            var cost: Double = 0.0
            // Items without a discount add their regular cost. In the sample cart no item has a
            // discount price, so this returns the same 222.2 as cost.
            cart.cartItems.forEach { cost += it.printableData.productDiscountCost ?: it.printableData.productCost }
            return if (costRounding) roundValue(cost, costRoundingUpThreshold) else cost
        }
    }

    // getPrintableLabelSimpleData uses these checks to choose its branch. Each one tests for
    // exactly one of the four subclasses.
    val isPrintableProductInCart
        get() = this is PrintableProductInCart
    val isPrintableProduct
        get() = this is PrintableProduct
    // A function rather than a property like its neighbours. It returns true for the two product
    // payloads, which implement IWithPrediction, and false for the total and cart payloads.
    fun withPrediction() = this is IWithPrediction
    val isPrintableCart
        get() = this is PrintableCart
    val isPrintableTotalData
        get() = this is PrintableTotalData

    // Each label kind pairs a string resource with a numeric code. The codes 1 to 4 are all
    // distinct.
    enum class Type(val resourceId: Int, val code: Int) {
        ProductLabel(R.string.product_label, 1),
        TotalLabel(R.string.product_total_label, 2),
        CartItemLabel(R.string.cart_product_label, 3),
        TotalCart(R.string.card_label, 4);

        companion object {
            /**
             * Built once from every constant and keyed by code. If two constants shared a code,
             * associateBy would keep the later one.
             */
            private val MAP: Map<Int, Type> = values().associateBy(Type::code)

            private fun fromCode(value: Int): Type? = MAP[value]
            /**
             * Returns null for a code that has no constant, such as 0 or 5, instead of throwing.
             */
            fun getResourceIdByCode(value: Int): Int? {
                return fromCode(value)?.resourceId
            }
        }
    }

    // Reduces any payload to a PrintableLabelSimpleData by testing the four kinds in turn.
    // weightOrQuantity takes the scale reading for WEIGHT products and the quantity as a Double
    // otherwise, so the sample product yields 0.5. If none of the four checks matches, a plain
    // Exception is thrown.
    fun getPrintableLabelSimpleData() : PrintableLabelSimpleData {
        return when {
            this.isPrintableProduct -> {
                // The bare cast smart-casts this for the rest of the branch, so productData and
                // scaleWeight resolve. The check just before it keeps the cast from failing.
                this as PrintableProduct
                PrintableLabelSimpleData(
                    productCode = productData.code,
                    labelType = LabelType.ProductLabel,
                    productName = productData.name,
                    weightOrQuantity = if (productData.productType == ProductType.WEIGHT) scaleWeight else productData.quantity.toDouble(),
                    printingSource = printingSource,
                    productType = productData.productType,
                    markingCode = productData.markingCode?.markingCode,
                )
            }
            // A total label reports the total weight or the total quantity, for example 12.3 for
            // the sample total. It passes no printingSource or markingCode, so those are left to
            // the constructor defaults.
            this.isPrintableTotalData -> {
                this as PrintableTotalData
                PrintableLabelSimpleData(
                    productCode = productData.code,
                    labelType = LabelType.TotalLabel,
                    productName = productData.name,
                    weightOrQuantity = if (productData.productType == ProductType.WEIGHT) totalWeighingData.totalWeight else totalWeighingData.totalQuantity.toDouble(),
                    productType = productData.productType,
                )
            }
            // Matches the product branch field for field, apart from labelType being
            // CartItemLabel.
            this.isPrintableProductInCart -> {
                this as PrintableProductInCart
                PrintableLabelSimpleData(
                    productCode = productData.code,
                    labelType = LabelType.CartItemLabel,
                    productName = productData.name,
                    weightOrQuantity = if (productData.productType == ProductType.WEIGHT) scaleWeight else productData.quantity.toDouble(),
                    printingSource = printingSource,
                    productType = productData.productType,
                    markingCode = productData.markingCode?.markingCode,
                )
            }
            // A cart summary sets only the label type. Every other field is left to the
            // PrintableLabelSimpleData defaults.
            this.isPrintableCart -> {
                this as PrintableCart
                PrintableLabelSimpleData(
                    labelType = LabelType.TotalCartLabel
                )
            }
            else -> throw Exception("Couldn't get PrintableLabelSimpleData")
        }
    }

    // Builds sample payloads with fixed values. Each call constructs new objects, and getTestCart
    // gives its items fresh random UUIDs, so repeated calls are not equal.
    companion object {
        /**
         * The sample product weighs 0.5 with 0.1 tare and carries a recognized prediction. Its
         * cost starts at 0.5 × 0.01 before rounding.
         */
        fun getTestProduct(): PrintableProduct {
            val printableProductData = getPrintableProductData()
            val printableProductPredictionData = PrintableProductPredictionData(
                recognized = true,
                lastPrediction = getPredictionProtocolData()
            )

            return PrintableProduct(
                scaleWeight = 0.5,
                currencySign = Currency.RUB,
                scaleTare = 0.1,
                packerName = "Имя фасовщика",
                productData = printableProductData,
                productPredictionData = printableProductPredictionData,
                costRounding = false,
                costRoundingUpThreshold = 50,
                printingSource = ConfirmationSource.UNKNOWN,
                number = 99,
                locale = LabelTextLocaleData(
                    uiLocale = null,
                    textLocaleSettings = LabelTextLocaleSettings(),
                )
            )
        }

        /**
         * Identical to getTestProduct except that printingSource is PROTOCOL.
         */
        fun getTestProductFromProtocol(): PrintableProduct {
            val printableProductData = getPrintableProductData()
            val printableProductPredictionData = PrintableProductPredictionData(
                recognized = true,
                lastPrediction = getPredictionProtocolData()
            )

            return PrintableData.PrintableProduct(
                scaleWeight = 0.5,
                currencySign = Currency.RUB,
                scaleTare = 0.1,
                packerName = "Имя фасовщика",
                productData = printableProductData,
                productPredictionData = printableProductPredictionData,
                costRounding = false,
                costRoundingUpThreshold = 50,
                printingSource = ConfirmationSource.PROTOCOL,
                number = 99,
                locale = LabelTextLocaleData(
                    uiLocale = null,
                    textLocaleSettings = LabelTextLocaleSettings(),
                )
            )
        }

        /**
         * Builds a WEIGHT product with price and discount price both 0.01, a one-day shelf life, a
         * two-line name and a marking code assembled from fixed text.
         */
        private fun getPrintableProductData(): PrintableProductData {
            // Character 29 is the GS separator between the marking code groups
            val markingCode = MarkingDto(
                id = 0,
                markingCode = ByteArray(0).toString(Charsets.ISO_8859_1) + "010290000031116921+UgoMyJK(DDWy" + (29).toChar() + "91002A" + (29).toChar() + "92Mr8ZWnDI23zizT5Wi16UvUpaVzdGw2XYRSxsDRr4ZgELC4Yw1UE0ILRy2xrdfyfxkryfeQd791nYlMnL6EfsFw==",
                productCode = 1
            )
            return PrintableProductData(
                name = "Название товара.\nНазвание товара. 2 строка.",
                shelfLifeType = ShelfLifeType.DAYS,
                shelfLife = 1,
                calculatedShelfLifeDate = null,
                price = 0.01,
                discountPrice = 0.01,
                productType = ProductType.WEIGHT,
                quantity = 1,
                markingCode = markingCode,
                gtin = "90311017",
            )
        }

        /**
         * The four candidates are listed from highest accuracy to lowest, and the accuracies add
         * up to 1.0 (0.89 + 0.06 + 0.04 + 0.01).
         */
        private fun getPredictionProtocolData(): PredictionProtocolData {
            val itemPredictionItems: List<PredictionProtocolItemData> = listOf(
                PredictionProtocolItemData(
                    itemCode = 33,
                    accuracyPercent = 0.89
                ),
                PredictionProtocolItemData(
                    itemCode = 22,
                    accuracyPercent = 0.06
                ),
                PredictionProtocolItemData(
                    itemCode = 1,
                    accuracyPercent = 0.04
                ),
                PredictionProtocolItemData(
                    itemCode = 44,
                    accuracyPercent = 0.01
                )
            )
            // The weight 0.5 and tare 0.1 match the sample product that carries this prediction.
            return PredictionProtocolData(
                sessionId = "123456789",
                recognitionTime = 100,
                error = null,
                items = itemPredictionItems,
                weight = 0.5,
                tare = 0.1
            )
        }

        /**
         * Reuses the sample product's data through copy(), along with its packer name and locale.
         * The fixed totals are weight 12.3, quantity 14 and 7 packages.
         */
        fun getTestTotalLabel(): PrintableTotalData {
            val product = getTestProduct()
            return PrintableTotalData(
                productData = product.productData.copy(),
                packerName = product.packerName,
                number = 99,
                totalWeighingData = TotalWeighingData(
                    totalQuantity = 14,
                    totalWeight = 12.3,
                    packagesCount = 7
                ),
                costRounding = false,
                costRoundingUpThreshold = 50,
                locale = product.locale
            )
        }

        /**
         * Two WEIGHT items, each 1.0 at price 111.1 with no discount price, so both cost and
         * discountCost sum to 222.2.
         */
        fun getTestCart(): PrintableCart {
            val id = 2
            return PrintableCart(
                cart = PrintableCartData(
                    cartItems = listOf(
                        Cart.CartItem(
                            uuid = UUID.randomUUID(),
                            printableData = PrintableProductInCart(
                                scaleWeight = 1.0,
                                currencySign = Currency.RUB,
                                packerName = "Packer name",
                                productData = PrintableProductData(
                                    id = id,
                                    name = "Product name",
                                    productType = ProductType.WEIGHT,
                                    price = 111.1,
                                    discountPrice = null,
                                ),
                                productPredictionData = null,
                                number = 99,
                                locale = LabelTextLocaleData(
                                    uiLocale = null,
                                    textLocaleSettings = LabelTextLocaleSettings(),
                                )
                            ),
                            barcode = BarcodeData(
                                barcode = "4670006050093",
                                viewBarcode = "4670006050093",
                                barcodeType = SupportedBarcodeType.EAN_13
                            )
                        ),
                        Cart.CartItem(
                            uuid = UUID.randomUUID(),
                            printableData = PrintableProductInCart(
                                scaleWeight = 1.0,
                                currencySign = Currency.RUB,
                                packerName = "Packer name",
                                productData = PrintableProductData(
                                    id = 3,
                                    name = "Product name 2",
                                    productType = ProductType.WEIGHT,
                                    price = 111.1,
                                    discountPrice = null,
                                ),
                                productPredictionData = null,
                                number = 99,
                                locale = LabelTextLocaleData(
                                    uiLocale = null,
                                    textLocaleSettings = LabelTextLocaleSettings(),
                                )
                            ),
                            barcode = BarcodeData(
                                barcode = "4607036208200",
                                viewBarcode = "4607036208200",
                                barcodeType = SupportedBarcodeType.EAN_13
                            )
                        )
                    )
                ),
                number = 99,
                locale = LabelTextLocaleData(
                    uiLocale = null,
                    textLocaleSettings = LabelTextLocaleSettings(),
                )
            )
        }

        /**
         * Reuses the weight, tare, packer name and product data of getTestProduct, but drops the
         * prediction and sets printingSource to UNKNOWN.
         */
        fun getTestCartItem(): PrintableProductInCart {
            val printableProduct = getTestProduct()
            return PrintableProductInCart(
                scaleWeight = printableProduct.scaleWeight,
                packerName = printableProduct.packerName,
                scaleTare = printableProduct.scaleTare,
                productData = printableProduct.productData,
                productPredictionData = null,
                currencySign = Currency.RUB,
                printingSource = ConfirmationSource.UNKNOWN,
                number = 99,
                locale = LabelTextLocaleData(
                    uiLocale = null,
                    textLocaleSettings = LabelTextLocaleSettings(),
                )
            )
        }
    }

    // Gson serializer for a cart item on its own. It writes the stored fields and also the derived
    // weights and costs, which it reads through their getters at serialize time.
    class PrintableProductInCartSerializer : JsonSerializer<PrintableProductInCart> {
        override fun serialize(
            src: PrintableProductInCart?,
            typeOfSrc: java.lang.reflect.Type?,
            context: JsonSerializationContext
        ): JsonElement {
            // A null source becomes a JSON null rather than an empty object.
            if (src == null) return JsonNull.INSTANCE

            val jsonObject = JsonObject()
            // The date is written as epoch milliseconds from Date.time, not as formatted text.
            jsonObject.addProperty("date", src.date.time)
            jsonObject.addProperty("scaleWeight", src.scaleWeight)
            jsonObject.addProperty("scaleTare", src.scaleTare)
            jsonObject.addProperty("packerName", src.packerName)
            // Nested objects go through the context, so any adapters registered for those types
            // apply to them.
            jsonObject.add("productData", context.serialize(src.productData))
            jsonObject.add("productPredictionData", context.serialize(src.productPredictionData))
            // The gross weight, net weight and costs are computed by their getters right now. A
            // null productDiscountCost is written as a JSON null.
            jsonObject.addProperty("scaleGrossWeight", src.scaleGrossWeight)
            jsonObject.addProperty("scaleNetWeight", src.scaleNetWeight)
            jsonObject.addProperty("productCost", src.productCost)
            // The currency is written as its value field, not as the enum name.
            jsonObject.addProperty("currencySign", src.currencySign.value)
            jsonObject.addProperty("productDiscountCost", src.productDiscountCost)
            jsonObject.addProperty("scaleGrossWeightRound", src.scaleGrossWeightRound)
            jsonObject.addProperty("scaleNetWeightRound", src.scaleNetWeightRound)
            jsonObject.addProperty("productCostRound", src.productCostRound)
            jsonObject.addProperty("productDiscountCostRound", src.productDiscountCostRound)

            return jsonObject
        }
    }

    // Serializes any payload through the base type. It always writes the date first and then the
    // fields of the concrete subclass. An unmatched subclass raises JsonParseException.
    class PrintableDataSerializer : JsonSerializer<PrintableData> {
        override fun serialize(
            src: PrintableData?, typeOfSrc: java.lang.reflect.Type, context: JsonSerializationContext
        ): JsonElement {
            if (src == null) return JsonNull.INSTANCE
            val jsonObject = JsonObject()

            jsonObject.addProperty("date", src.date.time)

            // The subject-based when matches the concrete class. The PrintableProductInCart branch
            // writes the same fields as PrintableProductInCartSerializer, except that it puts date
            // before the others.
            when (src) {
                is PrintableTotalData -> {
                    jsonObject.addProperty("packerName", src.packerName)
                    jsonObject.add("productData", context.serialize(src.productData))
                    jsonObject.add(
                        "totalWeighingData", context.serialize(src.totalWeighingData)
                    )
                }

                is PrintableCart -> {
                    // A cart payload writes only the packer name and the nested cart data next to
                    // the date.
                    jsonObject.addProperty("packerName", src.packerName)
                    jsonObject.add("cart", context.serialize(src.cart))
                }

                is PrintableProductInCart -> {
                    jsonObject.addProperty("scaleWeight", src.scaleWeight)
                    jsonObject.addProperty("scaleTare", src.scaleTare)
                    jsonObject.addProperty("packerName", src.packerName)
                    jsonObject.add("productData", context.serialize(src.productData))
                    jsonObject.add(
                        "productPredictionData", context.serialize(src.productPredictionData)
                    )
                    jsonObject.addProperty("scaleGrossWeight", src.scaleGrossWeight)
                    jsonObject.addProperty("scaleNetWeight", src.scaleNetWeight)
                    jsonObject.addProperty("productCost", src.productCost)
                    jsonObject.addProperty("currencySign", src.currencySign.value)
                    jsonObject.addProperty("productDiscountCost", src.productDiscountCost)
                    jsonObject.addProperty("scaleGrossWeightRound", src.scaleGrossWeightRound)
                    jsonObject.addProperty("scaleNetWeightRound", src.scaleNetWeightRound)
                    jsonObject.addProperty("productCostRound", src.productCostRound)
                    jsonObject.addProperty("productDiscountCostRound", src.productDiscountCostRound)
                }

                is PrintableProduct -> {
                    // Weights and costs are read through the getters, so they reflect the payload
                    // at the moment it is serialized.
                    jsonObject.addProperty("scaleWeight", src.scaleWeight)
                    jsonObject.addProperty("scaleTare", src.scaleTare)
                    jsonObject.addProperty("packerName", src.packerName)
                    jsonObject.add("productData", context.serialize(src.productData))
                    jsonObject.add(
                        "productPredictionData", context.serialize(src.productPredictionData)
                    )
                    jsonObject.addProperty("scaleGrossWeight", src.scaleGrossWeight)
                    jsonObject.addProperty("scaleNetWeight", src.scaleNetWeight)
                    jsonObject.addProperty("productCost", src.productCost)
                    jsonObject.addProperty("scaleGrossWeightRound", src.scaleGrossWeightRound)
                    jsonObject.addProperty("scaleNetWeightRound", src.scaleNetWeightRound)
                    jsonObject.addProperty("productCostRound", src.productCostRound)
                    jsonObject.addProperty("productDiscountCostRound", src.productDiscountCostRound)
                }

                else -> throw JsonParseException("Unknown type: " + src.javaClass)
            }

            return jsonObject
        }
    }
}
