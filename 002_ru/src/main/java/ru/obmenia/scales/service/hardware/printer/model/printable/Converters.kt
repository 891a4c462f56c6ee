/*
 * Turns weighing state or a product DTO into the models the label printer prints. The three
 * companion functions each fill a PrintableProductData with the same product fields, but from
 * different sources. convertToPrintableProduct and convertToPrintableTotalLabel read the raw
 * product stored in the WeighingModeData purchase and turn its stored codes into ShelfLifeType and
 * ProductType enums. convert reads already typed values from ProductDto alone. The first and third
 * build a single-item label and the second builds a summary label with totals, while the extension
 * at the end copies a single-item label into its cart form. Because the field mapping is written
 * out in each builder, a field mapped in one builder is not picked up by the others unless it is
 * added there too.
 */
package ru.obmenia.scales.service.hardware.printer.model.printable

import java.util.Date

import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.dto.ProductDto.Companion.toLabelImageOverridesBySlot
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleData
import ru.obmenia.scales.service.hardware.printer.model.PrintableProductData
import ru.obmenia.scales.service.hardware.printer.model.PrintableProductPredictionData
import ru.obmenia.scales.service.hardware.printer.model.TotalWeighingData
import ru.obmenia.scales.service.main.packing.model.WeighingModeData
import ru.obmenia.scales.service.main.predict.PredictionProtocolData

class Converters {
    /**
     * The functions are called as Converters.name without an instance and keep no state between
     * calls, so the same inputs always give the same models, except for the current time taken in
     * convert.
     */
    companion object {

        /**
         * Builds a single-item label for a purchase made in weighing mode. Dates, identity, shelf
         * life, price and quantity come from data.purchase.product, and tare and packer name come
         * from the weighing mode data. Label templates, barcode settings, images, messages and the
         * discount price come from productDto. sellByDate is filled only when the stored shelf
         * life type is not NOT_LIMITED and shelfLife is not 0; otherwise it is null. Quantity is
         * forced to 1 for a PIECE product when the marking code is printed. For example, a
         * purchase quantity of 5 gives 1 with printMarkingCode true and 5 with it false. Min and
         * max weight are parsed from strings, and an absent or unparsable value becomes null.
         * printingSource defaults to MANUAL.
         */
        fun convertToPrintableProduct(
            data: WeighingModeData,
            productDto: ProductDto,
            weight: Double,
            markingCode: MarkingDto?,
            printMarkingCode: Boolean = false,
            recognized: Boolean,
            currencySign: Currency,
            lastPrediction: PredictionProtocolData?,
            categoryDto: CategoryDto? = null,
            printingSource: ConfirmationSource? = ConfirmationSource.MANUAL,
            number: Int,
            localeData: LabelTextLocaleData,
        ): PrintableData.PrintableProduct = PrintableData.PrintableProduct(
            date = data.purchase.product.getDateBy(data.purchase.product.packingDate),
            scaleWeight = weight,
            currencySign = currencySign,
            scaleTare = data.scaleTare.toDouble(),
            packerName = data.packer.name,
            productData = PrintableProductData(
                id = data.purchase.product.id,
                code = data.purchase.product.code,
                pluNumber = data.purchase.product.plu,
                plu= data.purchase.product.plu,
                buttonNumber = data.purchase.product.buttonNumber,
                name = data.purchase.product.name,
                labelTemplate = productDto.labelTemplate,
                labelDiscountTemplate = productDto.labelDiscountTemplate,
                barcodeStructure = productDto.barcodeStructure,
                shelfLifeType = ShelfLifeType.getByCode(data.purchase.product.shelfLifeType),
                shelfLife = data.purchase.product.shelfLife,
                information = productDto.information,
                barcodePrefixType = productDto.barcodePrefixType,
                rostestCode = productDto.rostestCode,
                category = productDto.category,
                categoryNumber = categoryDto?.number,
                categoryName = categoryDto?.name,
                productType = ProductType.getByCode(data.purchase.product.type),
                message = productDto.message,
                productMessages = productDto.productMessages,
                imageNumbers = productDto.imageNumbers,
                wrappingType = productDto.wrappingType,
                deleted = productDto.deleted,
                sellByDate = if (data.purchase.product.shelfLifeType != ShelfLifeType.NOT_LIMITED.code && data.purchase.product.shelfLife != 0) data.purchase.product.getDateBy(data.purchase.product.sellByDate) else null,
                manufactureDate = data.purchase.product.getDateBy(data.purchase.product.manufactureDate),
                calculatedShelfLifeDate = data.purchase.product.getShelfLifeDate(),
                price = data.purchase.product.price.toDouble(),
                discountPrice = productDto.discountPrice,
                pieceWeight = data.purchase.product.weightOne.toDouble(),
                quantity = if (printMarkingCode && data.purchase.product.type == ProductType.PIECE.code) 1 else data.purchase.quantity,
                markingCode = markingCode,
                printMarkingCode = printMarkingCode,
                minWeight = data.purchase.product.minWeight?.toDoubleOrNull(),
                maxWeight = data.purchase.product.maxWeight?.toDoubleOrNull(),
                staticBarcode = productDto.staticBarcodeValue,
                staticBarcodeType = productDto.staticBarcodeType,
                gtin = productDto.gtin,
                additionProductData = productDto.additionProductData,
                learningModeEnabled = productDto.learningModeEnabled,
                labelImageOverrides = productDto.labelImages.toLabelImageOverridesBySlot(),
            ),
            productPredictionData = PrintableProductPredictionData(
                recognized = recognized,
                lastPrediction = lastPrediction,
            ),
            costRounding = data.costRounding,
            costRoundingUpThreshold = data.costRoundingUpThreshold,
            printingSource = printingSource,
            number = number,
            locale = localeData,
        )

        /**
         * Builds the summary label for a weighing-mode purchase and returns it as the base
         * PrintableData type. The product mapping matches convertToPrintableProduct, with these
         * differences: no marking code is passed, printMarkingCode is always false, and quantity
         * is the purchase quantity unchanged. It carries no scale weight, tare, currency,
         * prediction data or printing source. TotalWeighingData takes totalQuantity and
         * totalWeight from the mode data, with the weight converted to Double. packagesCount is
         * taken from the purchase's weighingCount.
         */
        fun convertToPrintableTotalLabel(
            data: WeighingModeData,
            productDto: ProductDto,
            categoryDto: CategoryDto? = null,
            number: Int,
            localeData: LabelTextLocaleData,
        ): PrintableData = PrintableData.PrintableTotalData(
            packerName = data.packer.name,
            productData = PrintableProductData(
                id = data.purchase.product.id,
                code = data.purchase.product.code,
                pluNumber = data.purchase.product.plu,
                plu= data.purchase.product.plu,
                buttonNumber = data.purchase.product.buttonNumber,
                name = data.purchase.product.name,
                labelTemplate = productDto.labelTemplate,
                labelDiscountTemplate = productDto.labelDiscountTemplate,
                barcodeStructure = productDto.barcodeStructure,
                shelfLifeType = ShelfLifeType.getByCode(data.purchase.product.shelfLifeType),
                shelfLife = data.purchase.product.shelfLife,
                information = productDto.information,
                barcodePrefixType = productDto.barcodePrefixType,
                rostestCode = productDto.rostestCode,
                category = productDto.category,
                categoryNumber = categoryDto?.number,
                categoryName = categoryDto?.name,
                productType = ProductType.getByCode(data.purchase.product.type),
                message = productDto.message,
                productMessages = productDto.productMessages,
                imageNumbers = productDto.imageNumbers,
                wrappingType = productDto.wrappingType,
                deleted = productDto.deleted,
                sellByDate = if (data.purchase.product.shelfLifeType != ShelfLifeType.NOT_LIMITED.code && data.purchase.product.shelfLife != 0) data.purchase.product.getDateBy(data.purchase.product.sellByDate) else null,
                manufactureDate = data.purchase.product.getDateBy(data.purchase.product.manufactureDate),
                calculatedShelfLifeDate = data.purchase.product.getShelfLifeDate(),
                price = data.purchase.product.price.toDouble(),
                discountPrice = productDto.discountPrice,
                pieceWeight = data.purchase.product.weightOne.toDouble(),
                quantity = data.purchase.quantity,
                printMarkingCode = false,
                minWeight = data.purchase.product.minWeight?.toDoubleOrNull(),
                maxWeight = data.purchase.product.maxWeight?.toDoubleOrNull(),
                staticBarcode = productDto.staticBarcodeValue,
                staticBarcodeType = productDto.staticBarcodeType,
                gtin = productDto.gtin,
                additionProductData = productDto.additionProductData,
                learningModeEnabled = productDto.learningModeEnabled,
                labelImageOverrides = productDto.labelImages.toLabelImageOverridesBySlot(),
            ),
            totalWeighingData = TotalWeighingData(
                totalQuantity = data.totalQuantity,
                totalWeight = data.totalWeight.toDouble(),
                packagesCount = data.purchase.weighingCount,
            ),
            costRounding = data.costRounding,
            costRoundingUpThreshold = data.costRoundingUpThreshold,
            number = number,
            locale = localeData,
        )

        /**
         * Builds a single-item label straight from a ProductDto, with no weighing-mode purchase.
         * The label date is the moment of the call, and packerName is always null. Shelf life
         * type, product type, dates and price are copied as the DTO already holds them. Min and
         * max weight fall back to minMarkingWeight and maxMarkingWeight when the product's own
         * limit is null. Cost rounding is off by default, with an up threshold of 50.
         * forceLabelTemplate is only set by this builder and is passed through to the printable
         * model unchanged.
         */
        fun convert(
            productDto: ProductDto,
            weight: Double,
            finallyTare: Double,
            currencySign: Currency,
            recognized: Boolean,
            lastPrediction: PredictionProtocolData?,
            categoryDto: CategoryDto? = null,
            costRounding: Boolean = false,
            costRoundingUpThreshold: Int = 50,
            printingSource: ConfirmationSource? = ConfirmationSource.MANUAL,
            number: Int,
            forceLabelTemplate: Int? = null,
            productQuantity: Int = 1,
            localeData: LabelTextLocaleData,
        ): PrintableData = PrintableData.PrintableProduct(
            date = Date(),
            scaleWeight = weight,
            currencySign = currencySign,
            scaleTare = finallyTare,
            packerName = null,
            productData = PrintableProductData(
                id = productDto.id,
                code = productDto.code,
                pluNumber = productDto.pluNumber,
                plu= productDto.pluNumber,
                buttonNumber = productDto.buttonNumber,
                name = productDto.name,
                labelTemplate = productDto.labelTemplate,
                labelDiscountTemplate = productDto.labelDiscountTemplate,
                barcodeStructure = productDto.barcodeStructure,
                shelfLifeType = productDto.shelfLifeType,
                shelfLife = productDto.shelfLife,
                information = productDto.information,
                barcodePrefixType = productDto.barcodePrefixType,
                rostestCode = productDto.rostestCode,
                category = productDto.category,
                categoryNumber = categoryDto?.number,
                categoryName = categoryDto?.name,
                productType = productDto.productType,
                message = productDto.message,
                productMessages = productDto.productMessages,
                imageNumbers = productDto.imageNumbers,
                deleted = productDto.deleted,
                wrappingType = productDto.wrappingType,
                sellByDate = productDto.sellByDate,
                manufactureDate = productDto.manufactureDate,
                calculatedShelfLifeDate = productDto.shelfLifeDate,
                price = productDto.price,
                discountPrice = productDto.discountPrice,
                pieceWeight = productDto.pieceWeight,
                quantity = if (productDto.productType == ProductType.PIECE) {
                    // For a PIECE product with a positive piece weight, the count is derived from
                    // the scale weight by calculateQuantity. With a piece weight of 0 or less it
                    // falls back to the caller's productQuantity, so a pieceWeight of 0 and a
                    // productQuantity of 3 gives 3.
                    if (productDto.pieceWeight > 0) productDto.calculateQuantity(weight) else productQuantity
                } else {
                    // Any product type other than PIECE gets a quantity of 1, and productQuantity
                    // is ignored.
                    1
                },
                minWeight = productDto.minWeight ?: productDto.minMarkingWeight,
                maxWeight = productDto.maxWeight ?: productDto.maxMarkingWeight,
                staticBarcode = productDto.staticBarcodeValue,
                staticBarcodeType = productDto.staticBarcodeType,
                gtin = productDto.gtin,
                additionProductData = productDto.additionProductData,
                learningModeEnabled = productDto.learningModeEnabled,
                labelImageOverrides = productDto.labelImages.toLabelImageOverridesBySlot(),
            ),
            productPredictionData = PrintableProductPredictionData(
                recognized = recognized,
                lastPrediction = lastPrediction,
            ),
            costRounding = costRounding,
            costRoundingUpThreshold = costRoundingUpThreshold,
            printingSource = printingSource,
            number = number,
            forceLabelTemplate = forceLabelTemplate,
            locale = localeData,
        )
    }
}

/**
 * Copies a single-item label into its cart form field by field. The productData and prediction
 * objects are passed on as they are, so the marking code and quantity inside them carry over. A
 * null printingSource becomes UNKNOWN, so the cart item always has a source; any other value is
 * kept.
 */
fun PrintableData.PrintableProduct.toPrintableProductInCart() =
    PrintableData.PrintableProductInCart(
        date = date,
        scaleWeight = scaleWeight,
        currencySign = currencySign,
        scaleTare = scaleTare,
        packerName = packerName,
        productData = productData,
        productPredictionData = productPredictionData,
        costRounding = costRounding,
        costRoundingUpThreshold = costRoundingUpThreshold,
        printingSource = printingSource ?: ConfirmationSource.UNKNOWN,
        number = number,
        forceLabelTemplate = forceLabelTemplate,
        locale = locale,
    )
