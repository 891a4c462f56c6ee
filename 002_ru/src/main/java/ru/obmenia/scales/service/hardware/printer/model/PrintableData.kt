/*
 * Builds the flat record that label printing reads for one weighed or counted product, and derives
 * its printed weights and costs. Three companion convert overloads fill it from different sources:
 * one from a packing session's WeighingModeData combined with a ProductDto, and two from a
 * ProductDto alone with a caller-supplied tare. getTestProduct returns a fixed sample record. Once
 * built, the record is immutable. Its instance methods compute gross weight, net weight, cost and
 * discount cost from the stored fields, choosing between weight-based and quantity-based pricing
 * by productType.
 */
package ru.obmenia.scales.service.hardware.printer.model

import java.util.Date

import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.packing.model.WeighingModeData
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.main.predict.PredictionProtocolItemData

/**
 * scaleWeight is used as the net weight as is, and tare is only added on top for the gross weight,
 * so scaleWeight must already exclude the tare. Every field has a default except scaleWeight,
 * recognized and lastPrediction, so every caller must pass those three. The default date is the
 * moment of construction, and the default quantity is 1.
 */
data class PrintableData(
    val scaleWeight: Double,
    val tare: Double = 0.0,
    val id: Int = 0,
    val code: Int = 0,
    val pluNumber: Int? = null,
    val buttonNumber: Int? = null,
    val name: String = "",
    val labelTemplate: Int? = null,
    val labelDiscountTemplate: Int? = null,
    val barcodeStructure: String? = null,
    val shelfLifeType: ShelfLifeType = ShelfLifeType.DAYS,
    val shelfLife: Int? = null,
    val information: String? = null,
    val barcodePrefixType: PrefixBarcodeType? = null,
    val rostestCode: String? = null,
    val category: Int? = null,
    val productType: ProductType = ProductType.WEIGHT,
    val message: Int? = null,
    val imageNumbers: Int? = null,
    val wrappingType: Int? = null,
    val deleted: Boolean = false,
    val sellByDate: Date? = null,
    val manufactureDate: Date? = null,
    val calculatedShelfLifeDate: Date? = null,
    val date: Date = Date(),
    val price: Double = 0.0,
    val discountPrice: Double? = null,
    val pieceWeight: Double = 0.0,
    val quantity: Int = 1,
    val packerName: String? = null,
    val markingCode: MarkingDto? = null,
    val printMarkingCode: Boolean = false,
    val minWeight: Double? = null,
    val maxWeight: Double? = null,
    val staticBarcode: String? = null,
    val staticBarcodeType: SupportedBarcodeType? = null,
    val gtin: String? = null,
    val totalQuantity: Int = 1,
    val totalWeight: Double = 0.0,
    val packagesCount: Int = 1,
    val learningModeEnabled: Boolean? = null,
    val recognized: Boolean,
    val lastPrediction: PredictionProtocolData?,
) {

    // Each factory below fixes which source supplies each field, so callers never list all the
    // constructor arguments themselves.
    companion object {

        /**
         * Identity, prices, dates and weights come from data.purchase.product, while label,
         * barcode and display settings come from productDto. sellByDate is filled only when the
         * shelf-life type code is not NOT_LIMITED and shelfLife is not 0; for example, shelfLife 0
         * yields null even if a sell-by date is stored. When a marking code is printed for a PIECE
         * product, quantity is forced to 1 instead of the purchase quantity. minWeight and
         * maxWeight are parsed from strings, so a null or unparsable value becomes null. The date
         * is the product's packing date rather than the current time, and packagesCount is the
         * purchase's weighing count.
         */
        fun convert(
            data: WeighingModeData,
            productDto: ProductDto,
            weight: Double,
            markingCode: MarkingDto?,
            printMarkingCode: Boolean = false,
            recognized: Boolean,
            lastPrediction: PredictionProtocolData?,
        ): PrintableData = PrintableData(
            scaleWeight = weight,
            tare = data.scaleTare.toDouble(),
            id = data.purchase.product.id,
            code = data.purchase.product.code,
            pluNumber = data.purchase.product.plu,
            buttonNumber = data.purchase.product.buttonNumber,
            name = data.purchase.product.name,
            labelTemplate = productDto.labelTemplate,
            barcodeStructure = productDto.barcodeStructure,
            information = productDto.information,
            barcodePrefixType = productDto.barcodePrefixType,
            rostestCode = productDto.rostestCode,
            category = productDto.category,
            productType = ProductType.getByCode(data.purchase.product.type),
            message = productDto.message,
            imageNumbers = productDto.imageNumbers,
            deleted = productDto.deleted,
            sellByDate = if (data.purchase.product.shelfLifeType != ShelfLifeType.NOT_LIMITED.code && data.purchase.product.shelfLife != 0)
                data.purchase.product.getDateBy(data.purchase.product.sellByDate) else null,
            pieceWeight = data.purchase.product.weightOne.toDouble(),
            manufactureDate = data.purchase.product.getDateBy(data.purchase.product.manufactureDate),
            calculatedShelfLifeDate = data.purchase.product.getShelfLifeDate(),
            date = data.purchase.product.getDateBy(data.purchase.product.packingDate),
            price = data.purchase.product.price.toDouble(),
            discountPrice = productDto.discountPrice,
            quantity = if (printMarkingCode && data.purchase.product.type == ProductType.PIECE.code)
                1
            else
                data.purchase.quantity,
            shelfLifeType = ShelfLifeType.getByCode(data.purchase.product.shelfLifeType),
            shelfLife = data.purchase.product.shelfLife,
            packerName = data.packer.name,
            markingCode = markingCode,
            printMarkingCode = printMarkingCode,
            minWeight = data.purchase.product.minWeight?.toDoubleOrNull(),
            maxWeight = data.purchase.product.maxWeight?.toDoubleOrNull(),
            staticBarcode = productDto.staticBarcodeValue,
            staticBarcodeType = productDto.staticBarcodeType,
            labelDiscountTemplate = productDto.labelDiscountTemplate,
            wrappingType = productDto.wrappingType,
            gtin = productDto.gtin,
            totalQuantity = data.totalQuantity,
            totalWeight = data.totalWeight.toDouble(),
            packagesCount = data.purchase.weighingCount,
            learningModeEnabled = productDto.learningModeEnabled,
            recognized = recognized,
            lastPrediction = lastPrediction
        )

        /**
         * Everything comes from productDto, with the tare supplied by the caller, the date set to
         * now and quantity computed by calculateQuantity(weight). If the product's own min or max
         * weight is null, the marking limit is used in its place. packerName, markingCode,
         * printMarkingCode, totalQuantity, totalWeight and packagesCount keep their defaults:
         * null, null, false, 1, 0.0 and 1.
         */
        fun convert(
            productDto: ProductDto,
            weight: Double,
            finallyTare: Double,
            recognized: Boolean,
            lastPrediction: PredictionProtocolData?,
        ): PrintableData = PrintableData(
            scaleWeight = weight,
            tare = finallyTare,
            id = productDto.id,
            code = productDto.code,
            pluNumber = productDto.pluNumber,
            buttonNumber = productDto.buttonNumber,
            name = productDto.name,
            labelTemplate = productDto.labelTemplate,
            barcodeStructure = productDto.barcodeStructure,
            information = productDto.information,
            barcodePrefixType = productDto.barcodePrefixType,
            rostestCode = productDto.rostestCode,
            category = productDto.category,
            productType = productDto.productType,
            message = productDto.message,
            imageNumbers = productDto.imageNumbers,
            deleted = productDto.deleted,
            sellByDate = productDto.sellByDate,
            pieceWeight = productDto.pieceWeight,
            manufactureDate = productDto.manufactureDate,
            shelfLifeType = productDto.shelfLifeType,
            date = Date(),
            calculatedShelfLifeDate = productDto.shelfLifeDate,
            price = productDto.price,
            discountPrice = productDto.discountPrice,
            quantity = productDto.calculateQuantity(weight),
            shelfLife = productDto.shelfLife,
            staticBarcode = productDto.staticBarcodeValue,
            staticBarcodeType = productDto.staticBarcodeType,
            labelDiscountTemplate = productDto.labelDiscountTemplate,
            wrappingType = productDto.wrappingType,
            gtin = productDto.gtin,
            minWeight = productDto.minWeight ?: productDto.minMarkingWeight,
            maxWeight = productDto.maxWeight ?: productDto.maxMarkingWeight,
            learningModeEnabled = productDto.learningModeEnabled,
            recognized = recognized,
            lastPrediction = lastPrediction,
        )

        /**
         * Identical to the previous overload except for how quantity is chosen. A positive
         * pieceWeight means quantity is derived from weight through calculateQuantity. Otherwise
         * the caller's productQuantity is used; for example, pieceWeight 0.0 with productQuantity
         * 4 gives quantity 4.
         */
        fun convert(
            productDto: ProductDto,
            weight: Double,
            finallyTare: Double,
            productQuantity: Int,
            recognized: Boolean,
            lastPrediction: PredictionProtocolData?,
        ): PrintableData = PrintableData(
            scaleWeight = weight,
            tare = finallyTare,
            id = productDto.id,
            code = productDto.code,
            pluNumber = productDto.pluNumber,
            buttonNumber = productDto.buttonNumber,
            name = productDto.name,
            labelTemplate = productDto.labelTemplate,
            barcodeStructure = productDto.barcodeStructure,
            information = productDto.information,
            barcodePrefixType = productDto.barcodePrefixType,
            rostestCode = productDto.rostestCode,
            category = productDto.category,
            productType = productDto.productType,
            message = productDto.message,
            imageNumbers = productDto.imageNumbers,
            deleted = productDto.deleted,
            sellByDate = productDto.sellByDate,
            pieceWeight = productDto.pieceWeight,
            manufactureDate = productDto.manufactureDate,
            shelfLifeType = productDto.shelfLifeType,
            date = Date(),
            calculatedShelfLifeDate = productDto.shelfLifeDate,
            price = productDto.price,
            discountPrice = productDto.discountPrice,
            quantity = if (productDto.pieceWeight > 0) productDto.calculateQuantity(weight) else productQuantity,
            shelfLife = productDto.shelfLife,
            staticBarcode = productDto.staticBarcodeValue,
            staticBarcodeType = productDto.staticBarcodeType,
            labelDiscountTemplate = productDto.labelDiscountTemplate,
            wrappingType = productDto.wrappingType,
            gtin = productDto.gtin,
            minWeight = productDto.minWeight ?: productDto.minMarkingWeight,
            maxWeight = productDto.maxWeight ?: productDto.maxMarkingWeight,
            learningModeEnabled = productDto.learningModeEnabled,
            recognized = recognized,
            lastPrediction = lastPrediction,
        )

        /**
         * Returns a fixed, fully populated sample, including a marking code, a GTIN and a
         * four-item prediction. Each call builds a new instance whose date is the time of the
         * call.
         */
        fun getTestProduct(): PrintableData {
            // A non-null discount makes getDiscountCost return a value for the sample. With a
            // WEIGHT product this is 0.5 * 0.01 = 0.005.
            val discountPrice: Double? = 0.01
            // The name contains a line break, so it spans two lines. The quantity of 3 does not
            // affect cost here, because the product type is WEIGHT, so cost is 0.5 * 0.01 = 0.005
            // and gross weight is 0.5 + 0.1 = 0.6.
            return PrintableData(
                scaleWeight = 0.5,
                tare = 0.1,
                id = 0,
                code = 1,
                pluNumber = 1,
                buttonNumber = null,
                name = "Название товара.\nНазвание товара. 2 строка.",
                labelTemplate = null,
                labelDiscountTemplate = null,
                barcodeStructure = null,
                shelfLifeType = ShelfLifeType.DAYS,
                shelfLife = 1,
                information = null,
                barcodePrefixType = null,
                rostestCode = null,
                category = null,
                productType = ProductType.WEIGHT,
                message = 1,
                imageNumbers = null,
                wrappingType = 99,
                date = Date(),
                price = 0.01,
                discountPrice = discountPrice,
                quantity = 3,
                packerName = "Имя фасовщика",
                markingCode = MarkingDto(
                    0,
                    "010290000031116921+UgoMyJK(DDWy\u001D91002A\u001D92Mr8ZWnDI23zizT5Wi16UvUpaVzdGw2XYRSxsDRr4ZgELC4Yw1UE0ILRy2xrdfyfxkryfeQd791nYlMnL6EfsFw==",
                    1
                ),
                recognized = true,
                gtin = "90311017",
                lastPrediction = PredictionProtocolData(
                    "123456789",
                    100,
                    null,
                    listOf(
                        PredictionProtocolItemData(33, null, accuracyPercent = 0.89),
                        PredictionProtocolItemData(22, null, accuracyPercent = 0.06),
                        PredictionProtocolItemData(1, null, accuracyPercent = 0.04),
                        PredictionProtocolItemData(44, null, accuracyPercent = 0.01),
                    ),
                    0.5,
                    0.1
                )
            )
        }

    }

    // Adds the tare back to the net weight; for example, scaleWeight 1.2 and tare 0.15 give 1.35.
    fun getGrossWeight(): Double = scaleWeight + tare

    // No tare is subtracted here, because scaleWeight is already the net value.
    fun getNetWeight(): Double = scaleWeight

    // The result depends on productType rather than on which fields happen to be set, so a WEIGHT
    // product with quantity 5 is still priced by weight alone.
    fun getCost(): Double {
        // Weight pricing multiplies net weight by the unit price; for example, 1.25 * 200.0 =
        // 250.0.
        if (productType == ProductType.WEIGHT) {
            return getNetWeight() * price
        }
        // Every non-WEIGHT type is priced per unit and ignores scaleWeight; for example, quantity
        // 3 at price 45.0 gives 135.0.
        return quantity * price
    }

    // Returns null rather than 0.0 when there is no discount price, so callers can tell "no
    // discount" apart from a zero cost.
    fun getDiscountCost(): Double? {
        // The early return lets discountPrice be used as a non-null Double in the branches below.
        discountPrice ?: return null
        // Uses the same weight-or-quantity split as getCost, but with the discount price; for
        // example, 2.0 kg at 90.0 gives 180.0.
        if (productType == ProductType.WEIGHT) {
            return getNetWeight() * discountPrice
        }
        // For non-WEIGHT types the discount cost is quantity times discount price; for example, 4
        // * 12.5 = 50.0.
        return quantity * discountPrice
    }
}
