/*
 * Builds the encoded data string and the human-readable string of one barcode from an ordered list
 * of structure items. fillStructure walks parsedItems in list order, resolves each item's raw
 * value by its type from the printable data and the two settings managers, left-pads it with zeros
 * to the item's length, and writes barcodeValue and viewValue back onto the item itself.
 * getBarcodeData and getViewData only concatenate those stored values, so they reflect whatever
 * the last fill produced. Order matters: a CHECKSUM item reads the data built by the items before
 * it, and several value getters rewrite item.length, which the padding step then uses.
 * toClassicEan13Structure turns the same items into a one-character-per-digit layout mask.
 */
package ru.obmenia.scales.service.hardware.printer.barcodeParser

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.round

import ru.obmenia.scales.bitmapprinter.BarcodeLibType
import ru.obmenia.scales.bitmapprinter.BarcodeUtil
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.BarcodeChars
import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.printer.model.BarcodeItemInformation
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithCost
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithProductData
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithWeightData
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData.PrintableCart
import ru.obmenia.scales.service.main.exceptions.CustomBarcodeException
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getNumberOrganizationGS1
import ru.obmenia.scales.service.main.settings.base.getNumberScales
import ru.obmenia.scales.service.util.extensions.numbers

/**
 * Holds the structure definition and the mutable item list; the items double as output storage, so
 * one instance carries state from one fill to the next.
 */
class BarcodeStructureItems(
    private val barcodeStructureInformation: BarcodeStructure,
    val parsedItems: MutableList<BarcodeItemInformation>,
) {
    
    /**
     * Fills every item in place and returns this instance for chaining, e.g.
     * fillStructure(...).getBarcodeData(); throws CustomBarcodeException when a value is longer
     * than its item's fixed length.
     */
    suspend fun fillStructure(
        commonSettingsManager: ISettingsManager,
        barcodeSettingsManager: IBarcodeSettingsManager,
        printableData: PrintableData
    ): BarcodeStructureItems {
        
        
        // Each item is resolved, padded and stored before the next one is resolved, which is what
        // lets a later CHECKSUM item see the values of the items ahead of it.
        for (barcodeItemInformation in parsedItems) {
            val parsedItem = getBarcodeItemValue(
                barcodeItemInformation, printableData, commonSettingsManager, barcodeSettingsManager
            )
            //если длинна задана, дополняем нулями до установленной длины
            var finalResult = parsedItem
            // A length of -1 means no fixed width, so the value is kept as produced. The length is
            // read after getBarcodeItemValue, because getters such as getText, getCartItems,
            // getChecksum and the AI getters set it to match their own output.
            if (barcodeItemInformation.length != -1) {
                // A value wider than its slot cannot be shortened safely, so the whole structure
                // is rejected rather than truncated.
                if (barcodeItemInformation.length < parsedItem.length) {
                    println("barcodeItemInformation: $barcodeItemInformation data:$parsedItem")
                    throw CustomBarcodeException(barcodeStructureInformation.type, barcodeStructureInformation.structure, barcodeItemInformation.itemType.name)
                }
                // Left-pads with zeros: a value of "123" in an item of length 5 becomes "00123".
                while(finalResult.length != barcodeItemInformation.length) {
                    finalResult = "0$finalResult"
                }
            }

            // AI items show their identifier wrapped in parentheses in the readable text, while
            // the encoded data keeps the library-specific form produced by getAi.
            val data = if (barcodeItemInformation.itemType == BarcodeItemType.AI) {
                getViewAi(barcodeItemInformation)
            } else {
                finalResult
            }

            // The padded value is also written into barcodeValue, so a CUSTOM_SYMBOL item, which
            // reads barcodeValue as its input, gets its previous padded value back on a later
            // fill.
            barcodeItemInformation.apply {
                this.barcodeValue = finalResult
                this.viewValue = data
            }
        }
        //для кода EAN13+5 добавляем автоматически расширение с к кодом, то есть если сформировалось первые 13 символов, то добавляем дату срока годности из продукта
        if (barcodeStructureInformation.type == SupportedBarcodeType.EAN_13_PLUS_5 && getBarcodeData().length <= 13) {
            // The extra SHLDATE item is added after the loop, so it is not resolved or padded in
            // this pass. It carries the five-digit value from getShelfLifeDate5Digit and is added
            // only when the data built so far is at most 13 characters long.
            parsedItems.add(BarcodeItemInformation(BarcodeItemType.SHLDATE, 5, getShelfLifeDate5Digit(printableData)))
        }

        return this
    }

    /**
     * Concatenates the stored barcodeValue of each item in list order, with null counted as empty.
     * It is also called in the middle of fillStructure by getChecksum, so at that point later
     * items still hold their older values.
     */
    fun getBarcodeData(): String {
        val data = parsedItems.fold("") { acc, barcodeItemInformation ->
            acc + (barcodeItemInformation.barcodeValue ?: "")
        }
        // For EAN_128 the character 'ñ' is inserted in front of every '(' in the joined data, for
        // example "(01)123" becomes "ñ(01)123".
        return if (barcodeStructureInformation.type == SupportedBarcodeType.EAN_128) {
            data.insertFNC1BeforeParenthesis()
        } else {
            data
        }
    }

    /**
     * Same fold as getBarcodeData but over viewValue, with no character insertion for any barcode
     * type.
     */
    fun getViewData(): String {
        return parsedItems.fold("") { acc, barcodeItemInformation ->
            acc + (barcodeItemInformation.viewValue ?: "")
        }
    }
    
    /**
     * Copies the string one character at a time, adding 'ñ' right before each '(' and leaving
     * every other character unchanged.
     */
    private fun String.insertFNC1BeforeParenthesis(): String {
        val result = StringBuilder()
        for (char in this) {
            when (char) {
                '(' -> {
                    result.append('ñ')
                    result.append(char)
                }
                else -> result.append(char)
            }
        }
        return result.toString()
    }

    /**
     * Maps each item type to its value getter. The when has no else branch, so adding a
     * BarcodeItemType entry stops compilation until a branch is added here. GTIN is the only
     * branch that reads a barcode setting before calling its getter.
     */
    private suspend fun getBarcodeItemValue(
        item: BarcodeItemInformation,
        printableData: PrintableData,
        commonSettingsManager: ISettingsManager,
        barcodeSettingsManager: IBarcodeSettingsManager,
    ): String {

        return when (item.itemType) {
            BarcodeItemType.CUSTOM_SYMBOL -> getStaticSymbol(item)
            BarcodeItemType.PREFIX -> getPrefix(printableData, commonSettingsManager, barcodeSettingsManager)
            BarcodeItemType.CODE -> getProductCode(printableData)
            BarcodeItemType.COST -> getCost(printableData)
            BarcodeItemType.QUANTITY -> getWeightOrQuantity(printableData)
            BarcodeItemType.ORGANIZATION -> getOrganization(commonSettingsManager)
            BarcodeItemType.CHECKSUM_CODE -> getCodeChecksum(printableData)
            BarcodeItemType.CHECKSUM -> getChecksum(item)
            BarcodeItemType.AI -> getAi(item)
            BarcodeItemType.TEXT -> getText(item)
            BarcodeItemType.DATE -> getCurrentDateOrTimeByFormat(item)
            BarcodeItemType.PLU -> getProductPlu(printableData)
            BarcodeItemType.PRICE -> getProductPrice(printableData)
            BarcodeItemType.SHLDATE -> getShelfLifeDateByFormat(item, printableData)
            BarcodeItemType.SHLTIME -> getShelfLifeDateByFormat(item, printableData, false)
            BarcodeItemType.MANUFDATE -> getManufactureDateByFormat(item, printableData)
            BarcodeItemType.WRAPTYPE -> getWrapType(printableData)
            BarcodeItemType.TARE -> getTare(printableData)
            BarcodeItemType.LABEL_NUMBER -> getLabelNumber(printableData)
            BarcodeItemType.GTIN -> getGtin(printableData, barcodeSettingsManager.getUsingGTINFromMarkingCode())
            BarcodeItemType.TOTAL_WEIGHT_OR_QUANTITY -> getTotalWeightOrQuantity(printableData)
            BarcodeItemType.TOTAL_PACKAGES -> getTotalPackages(printableData)
            BarcodeItemType.TOTAL_WEIGHT -> getTotalWeight(printableData)
            BarcodeItemType.IN_RECOGNITION_TOP_FLAG -> getInTopFlagValue(barcodeSettingsManager, printableData)
            BarcodeItemType.TOP_1 -> getTop1ProductCode(printableData)
            BarcodeItemType.TOP_2 -> getTop2ProductCode(printableData)
            BarcodeItemType.TOP_3 -> getTop3ProductCode(printableData)
            BarcodeItemType.TOP_4 -> getTop4ProductCode(printableData)
            BarcodeItemType.TOP_5 -> getTop5ProductCode(printableData)
            BarcodeItemType.TOP_N -> getTopNProductCode(printableData)
            BarcodeItemType.CATEGORY_NUMBER -> getCategoryNumber(printableData)
            BarcodeItemType.ADDITION_PRODUCT_DATA -> getAdditionProductData(printableData, item)
            BarcodeItemType.CART_PRODUCTS -> getCartItems(item, printableData)
        }

    }

    /**
     * Emits one "code;weight" entry per cart item. For any other printable data it sets the length
     * to 0 and returns "", so the padding step in fillStructure leaves the value empty.
     */
    private fun getCartItems(item: BarcodeItemInformation, printableData: PrintableData): String {
        if (printableData !is PrintableCart) {
            item.length = 0
            return ""
        }
        
        // The item's format field is used as the separator; a "hex:" prefix turns space-separated
        // hex codes into characters through hexToString, e.g. "hex:41 42" gives "AB".
        var delimiter = item.format
        
        if (delimiter != null && delimiter.startsWith("hex:")) {
            val hexDelimiter = delimiter.substringAfter("hex:")
            delimiter = hexToString(hexDelimiter)
        }
        
        
        // The weight is formatted with six decimals in the default locale, any comma is turned
        // into a dot, and then the dot is removed. Code 42 with weight 0.5 gives "0.500000", then
        // "0500000", and the entry "42;0500000". With no format the separator is ";".
        val str = printableData.cart.cartItems.joinToString(delimiter?:";") {
            ("${it.printableData.product.code};${String.format("%.6f", it.printableData.scaleNetWeight).replace(",", ".").replace(".", "")}")
        }
        // The length is set to the exact output length, so fillStructure never pads or rejects
        // this item.
        item.length = str.length
        return str
    }

    /**
     * Ranks the last prediction's items by accuracyPercent, highest first, and returns the code at
     * rank 1. Returns "0" when the data is not a single product, when there is no prediction, or
     * when the rank does not exist. TOP_2 to TOP_5 below do the same for ranks 2 to 5.
     */
    private fun getTop1ProductCode(printableData: PrintableData): String {
        if (printableData !is PrintableData.PrintableProduct) return "0"
        return printableData.productPredictionData?.lastPrediction?.items?.sortedByDescending { it.accuracyPercent }?.getOrNull(0)?.itemCode?.toString() ?: "0"
    }

    private fun getTop2ProductCode(printableData: PrintableData): String {
        if (printableData !is PrintableData.PrintableProduct) return "0"
        return printableData.productPredictionData?.lastPrediction?.items?.sortedByDescending { it.accuracyPercent }?.getOrNull(1)?.itemCode?.toString() ?: "0"
    }

    private fun getTop3ProductCode(printableData: PrintableData): String {
        if (printableData !is PrintableData.PrintableProduct) return "0"
        return printableData.productPredictionData?.lastPrediction?.items?.sortedByDescending { it.accuracyPercent }?.getOrNull(2)?.itemCode?.toString() ?: "0"
    }

    private fun getTop4ProductCode(printableData: PrintableData): String {
        if (printableData !is PrintableData.PrintableProduct) return "0"
        return printableData.productPredictionData?.lastPrediction?.items?.sortedByDescending { it.accuracyPercent }?.getOrNull(3)?.itemCode?.toString() ?: "0"
    }

    private fun getTop5ProductCode(printableData: PrintableData): String {
        if (printableData !is PrintableData.PrintableProduct) return "0"
        return printableData.productPredictionData?.lastPrediction?.items?.sortedByDescending { it.accuracyPercent }?.getOrNull(4)?.itemCode?.toString() ?: "0"
    }

    /**
     * Returns the 1-based rank of the product's own code in the same descending ranking. The code
     * not being in the list gives indexOf -1, plus 1, so "0"; a missing prediction also gives "0".
     */
    private fun getTopNProductCode(printableData: PrintableData): String {
        if (printableData !is PrintableData.PrintableProduct) return "0"
        val index = printableData.productPredictionData?.lastPrediction?.items?.sortedByDescending { it.accuracyPercent }?.map { it.itemCode }?.indexOf(printableData.product.code)?.plus(1) ?: 0
        return index.toString()
    }

    /**
     * Chooses one of the configured flag strings depending on whether the product's code is among
     * the topN most accurate predictions.
     */
    private suspend fun getInTopFlagValue(barcodeSettingsManager: IBarcodeSettingsManager, printableData: PrintableData): String {
        val topN = barcodeSettingsManager.getTopNValue()
        val printableProduct = printableData as? PrintableData.PrintableProduct
        val contains = printableProduct?.productPredictionData?.lastPrediction
        // The recognition-error value is used whenever the data is not a single product, or there
        // is no prediction data, or it has no last prediction.
        return if (printableProduct?.productPredictionData == null || contains == null) {
            barcodeSettingsManager.getRecognitionErrorBarcodeValue()
        } else {
            // take requires a non-negative count, so a negative topN setting throws
            // IllegalArgumentException here.
            val topProductIds = contains.items
                    .sortedByDescending { it.accuracyPercent }
                    .take(topN)
                    .map { it.itemCode }
            // When other sources are not considered, a product that was not recognized gets the
            // "recognition not used" value even if its code is in the top list. Otherwise only
            // membership in the top list decides the value.
            if (!barcodeSettingsManager.getProductInTopConsiderOtherSources()) {
                if (printableProduct.productPredictionData.recognized) {
                    if (topProductIds.contains(printableProduct.productData.code)) {
                        barcodeSettingsManager.getProductInTopBarcodeValue()
                    } else {
                        barcodeSettingsManager.getProductNotInTopBarcodeValue()
                    }
                } else {
                    barcodeSettingsManager.getRecognitionNotUsedBarcodeValue()
                }
            } else {
                if (topProductIds.contains(printableProduct.productData.code)) {
                    barcodeSettingsManager.getProductInTopBarcodeValue()
                } else {
                    barcodeSettingsManager.getProductNotInTopBarcodeValue()
                }
            }

        }
    }

    /**
     * For totals it returns the stored package count, for a cart the number of cart items, and for
     * any other data it logs a warning and returns "0".
     */
    private fun getTotalPackages(printableData: PrintableData): String {
        return when (printableData) {
            is PrintableData.PrintableTotalData -> {
                printableData.totalWeighingData.packagesCount.toString()
            }

            is PrintableCart -> {
                printableData.cart.cartItems.size.toString()
            }

            else -> {
                LoggerApp.warn(
                        TAG,
                        "Invalid data type for this type of barcode element. TotalPackages is not suitable for ${printableData::class.java.simpleName}"
                )
                "0"
            }
        }
    }

    /**
     * Piece products give the quantity as is. Weighted products give the weight multiplied by 1000
     * and rounded, e.g. 0.25 becomes "250". Note that kotlin.math.round rounds ties to the even
     * integer.
     */
    private fun getTotalWeightOrQuantity(printableData: PrintableData): String {
        return when (printableData) {
            is PrintableData.PrintableTotalData -> {
                if (printableData.productData.productType == ProductType.PIECE) {
                    printableData.totalWeighingData.totalQuantity.toString()
                } else {
                    round(printableData.totalWeighingData.totalWeight * 1000).toInt().toString()
                }
            }

            is PrintableData.PrintableProduct -> {
                if (printableData.productData.productType == ProductType.PIECE) {
                    printableData.productData.quantity.toString()
                } else {
                    round(printableData.scaleNetWeight * 1000).toInt().toString()
                }
            }

            else -> {
                LoggerApp.warn(
                        TAG,
                        "Invalid data type for this type of barcode element. TotalWeightOrQuantity is not suitable for ${printableData::class.java.simpleName}"
                )
                "0"
            }
        }
    }

    /**
     * The when has no else branch, so it covers every PrintableData subtype and never logs. A cart
     * sums its items' net weights before scaling, e.g. 0.2 and 0.35 give "550".
     */
    private fun getTotalWeight(printableData: PrintableData): String {
        return when (printableData) {
            is PrintableData.PrintableTotalData -> {
                round(printableData.totalWeighingData.totalWeight * 1000).toInt().toString()
            }

            is PrintableCart -> {
                printableData.cart.cartItems.sumOf { it.printableData.scaleNetWeight }.let { round(it * 1000).toInt().toString() }
            }

            is PrintableData.PrintableProduct, is PrintableData.PrintableProductInCart -> {
                (if (printableData is PrintableData.PrintableProduct) {
                    round(printableData.scaleNetWeight * 1000).toInt().toString()
                } else {
                    round((printableData as PrintableData.PrintableProductInCart).scaleNetWeight * 1000).toInt().toString()
                })
            }

        }
    }

    /**
     * Only a single product yields a GTIN; any other data logs a warning and returns "", which a
     * fixed-length item then pads with zeros.
     */
    private fun getGtin(printableData: PrintableData, usingGTINFromMarkingCode: Boolean): String {
        if (printableData !is PrintableData.PrintableProduct) {
            LoggerApp.warn(
                TAG,
                "Invalid data type for this type of barcode element. GTIN is not suitable for ${printableData::class.java.simpleName}"
            )
            return ""
        }
        val product = printableData.productData
        return if (usingGTINFromMarkingCode) {
            // When the setting is on, the GTIN from the marking code is preferred, then the
            // product's own gtin, then "".
            product.markingCode?.getGTIN() ?: product.gtin ?: ""
        } else product.gtin ?: ""
    }

    /**
     * The item's format names the barcode type whose check digit is wanted, and that choice sets
     * how many trailing data characters are fed to the standard UPC/EAN checksum.
     */
    private fun getChecksum(item: BarcodeItemInformation): String {
        // The data comes from items already filled in this pass plus whatever later items still
        // hold, so the CHECKSUM item has to follow the digits it covers.
        val barcodeData = getBarcodeData()
        val checksumLength = when (item.format) {
            SupportedBarcodeType.EAN_13.name -> 12
            SupportedBarcodeType.EAN_8.name -> 7
            SupportedBarcodeType.UPC_E.name -> 7
            SupportedBarcodeType.UPC_A.name -> 11
            else -> -1

        }
        // error() throws IllegalStateException. For an unknown format the required length is -1,
        // so this check never fails and the whole data is used.
        if (barcodeData.length < checksumLength) error("The expected length of the data for calculating the checksum is less than the one provided: ${item.format}. Data length: ${barcodeData.length}. Necessary: $checksumLength")
        item.length = 1
        // Only the last N characters are used, so any leading characters are ignored. With EAN_13
        // and 14 characters of data, the last 12 are checksummed.
        val data = if (checksumLength > 0) barcodeData.takeLast(checksumLength) else barcodeData
        // UPC_E data is expanded to its UPC-A form before the checksum is computed. The length was
        // set to 1 before this, so the single digit is never padded.
        return BarcodeUtil.getStandardUPCEANChecksum(if (item.format == SupportedBarcodeType.UPC_E.name) BarcodeUtil.expandUpcE(data) else data).toString()
    }

    /**
     * GS1 DataMatrix takes precedence over the library check; every other type picks the AI form
     * by the barcode library its format uses.
     */
    private fun getAi(item: BarcodeItemInformation): String {
        if (barcodeStructureInformation.type == SupportedBarcodeType.GS1_DATA_MATRIX) {
            return getGs1DataMatrixAi(item)
        }
        return when (barcodeStructureInformation.type.format.libType) {
            BarcodeLibType.ZXING -> getZxingAi(item)
            BarcodeLibType.OKAPI -> getAiOkapi(item)
        }
    }

    /**
     * A null format returns "" straight from the string template, so the readable text gets no
     * empty "()".
     */
    private fun getViewAi(item: BarcodeItemInformation): String {
        return "(${item.format ?: return ""})"
    }

    /**
     * Prefixes the identifier with 'ñ' and sets the length to match, e.g. format "01" gives "ñ01"
     * with length 3.
     */
    private fun getZxingAi(item: BarcodeItemInformation): String {
        val data = item.format ?: return ""
        item.length = data.length + 1
        return "ñ$data"
    }

    /**
     * The identifier is used unchanged, e.g. "01" with length 2.
     */
    private fun getGs1DataMatrixAi(item: BarcodeItemInformation): String {
        val data = item.format ?: return ""
        item.length = data.length
        return data
    }

    /**
     * Wraps the identifier in square brackets, e.g. "[01]" with length 4.
     */
    private fun getAiOkapi(item: BarcodeItemInformation): String {
        val data = item.format ?: return ""
        item.length = data.length + 2
        return "[$data]"
    }

    /**
     * Returns the item's format as literal text, decoding a "hex:" prefix the same way as the cart
     * separator.
     */
    private fun getText(item: BarcodeItemInformation): String {
        var data = item.format
        if (data != null && data.startsWith("hex:")) {
            val hexData = data.substringAfter("hex:")
            data = hexToString(hexData)
        } else {
            data = item.format
        }
        // The length follows the text, so fixed widths never apply to TEXT items; a null format
        // gives "" and length 0.
        item.length = data?.length ?: 0
        return data ?: ""
    }

    /**
     * A missing wrapping type becomes 0, and unsupported data logs a warning and also gives "0".
     */
    private fun getWrapType(printableData: PrintableData): String {
        return when (printableData) {
            is PrintableData.PrintableProduct -> printableData.product.wrappingType ?: 0
            is PrintableData.PrintableProductInCart -> printableData.product.wrappingType ?: 0
            is PrintableData.PrintableTotalData -> printableData.productData.wrappingType ?: 0
            else -> {
                LoggerApp.warn(
                    TAG,
                    "Invalid data type for this type of barcode element. 'WrapType' is not suitable for ${printableData::class.java.simpleName}"
                )
                0
            }
        }.toString()
    }

    /**
     * Tare is multiplied by 1000 and rounded, e.g. 0.015 becomes "15"; totals and carts log a
     * warning and give "0".
     */
    private fun getTare(printableData: PrintableData): String {
        return when (printableData) {
            is PrintableData.PrintableProduct -> round(printableData.scaleTare * 1000).toInt()
            is PrintableData.PrintableProductInCart -> round(printableData.scaleTare * 1000).toInt()

            else -> {
                LoggerApp.warn(
                    TAG,
                    "Invalid data type for this type of barcode element. 'Tare' is not suitable for ${printableData::class.java.simpleName}"
                )
                0
            }
        }.toString()
    }

    /**
     * Formats the product's manufacture date with a pattern built from the item's format; the
     * current time is used when the data carries no product or the date is null.
     */
    private fun getManufactureDateByFormat(itemInformation: BarcodeItemInformation, printableData: PrintableData): String {
        // Only D, m and Y are translated, so "DDmmYY" becomes "ddMMyy"; other letters go to
        // SimpleDateFormat unchanged, so 'M' stays month here.
        val format = itemInformation.format?.map {

            when (it) {
                'D' -> {
                    // ДД -> dd
                    'd'
                }
                'm' -> {
                    // мм -> MM
                    'M'
                }
                'Y' -> {
                    // ГГ --> yy
                    'y'
                }
                else -> {
                    it
                }
            }
        }?.joinToString("") ?:"ddMMyy"

        val manufactureDate = if (printableData is IWithProductData) {
            printableData.product.manufactureDate
        } else {
            LoggerApp.warn(
                TAG,
                "Invalid data type for this type of barcode element. ManufactureDateByFormat is not suitable for ${printableData::class.java.simpleName}"
            )
            null
        } ?: Date()

        var realFormat = format
        // Each "ddd" is replaced with the three-digit day of year before formatting. Digits are
        // not pattern letters in SimpleDateFormat, so they are printed literally, e.g. day 45
        // prints as "045".
        while (realFormat.contains("ddd")) {
            var day = getDayOfYear(manufactureDate).toString()
            while (day.length < 3) {
                day = "0$day"
            }
            realFormat = realFormat.replace("ddd", day)
        }
        // Uses the default locale, so text fields such as month names follow the device's
        // language.
        val dateFormat = SimpleDateFormat(realFormat, Locale.getDefault())
        return dateFormat.format(manufactureDate)
    }
    
    /**
     * In time mode 'm' stays minutes and 'M' becomes minutes. In date mode 'm' becomes month and
     * 'M' stays month. 'h' maps to 24-hour 'H'. With no format, the default is ddMMyy for dates
     * and HHmmss for times.
     */
    private fun getShelfLifeDateByFormat(
        itemInformation: BarcodeItemInformation,
        printableData: PrintableData,
        isDate: Boolean = true // Если false, значит время (Часы Минуты)
    ): String {

        val format = itemInformation.format?.map {
            when {
                // ДД -> dd
                it == 'D' -> {
                    'd'
                }
                // мм -> MM
                it == 'm' && isDate -> {
                     'M'
                }
                // ГГ --> yy 
                it == 'Y' -> {
                    'y'
                }
                // чч --> HH
                it == 'h' -> {
                     'H'
                }
                // мм --> mm
                it == 'M' && !isDate -> {
                     'm'
                }
                //СС --> ss 
                it == 'S' -> {
                     's'
                }

                else -> {
                    it
                }
            }
        }?.joinToString("") ?:if(isDate) "ddMMyy" else "HHmmss"

        // An explicit sell-by date wins; otherwise it is computed from the manufacture date, shelf
        // life (null counts as 0) and shelf-life type.
        val sellByDate = if (printableData is IWithProductData) {
            printableData.product.sellByDate
                    ?: ProductDto.calculateShelfLifeDate(
                            printableData.product.manufactureDate,
                            printableData.product.shelfLife ?: 0,
                            printableData.product.shelfLifeType
                    )
        } else {
            LoggerApp.warn(
                    TAG,
                    "Invalid data type for this type of barcode element. ShelfLifeDate is not suitable for ${printableData::class.java.simpleName}"
            )
            null
        }

        // With no date the result is zeros, one for each character of the translated pattern, e.g.
        // "ddMMyy" gives "000000".
        if (sellByDate == null) {
            return "0".repeat(format.length)
        }

        var realFormat = format
        // Same day-of-year substitution as for the manufacture date, applied to the sell-by date.
        while (realFormat.contains("ddd")) {
            var day = getDayOfYear(sellByDate).toString()
            while (day.length < 3) {
                day = "0$day"
            }
            realFormat = realFormat.replace("ddd", day)
        }
        val dateFormat = SimpleDateFormat(realFormat, Locale.getDefault())
        return dateFormat.format(sellByDate)
    }
    
    /**
     * Formats the current time with the same letter translation as the shelf-life date; the only
     * call here uses date mode.
     */
    private fun getCurrentDateOrTimeByFormat(
        itemInformation: BarcodeItemInformation,
        isDate: Boolean = true // Если false, значит время (Часы Минуты)
    ): String {
        
        val formatStr  = itemInformation.format?.map {
            when {
                // ДД -> dd
                it == 'D' -> 'd'
                // мм -> MM
                it == 'm' && isDate -> 'M'
                // ГГ --> yy
                it == 'Y' -> 'y'
                // чч --> HH
                it == 'h' -> 'H'
                // мм --> mm
                it == 'M' && !isDate -> 'm'
                //СС --> ss
                it == 'S' -> 's'
                else -> it
            }
        }?.joinToString("") ?: if(isDate) "ddMMyy" else "HHmmss"
        
        // The time is read once, so the day-of-year digits and the rest of the pattern come from
        // the same instant.
        val now = Date()
        var realFormat = formatStr
        while (realFormat.contains("ddd")) {
            val day = getDayOfYear(now).toString().padStart(3, '0')
            realFormat = realFormat.replace("ddd", day)
        }
        val dateFormat = SimpleDateFormat(realFormat, Locale.getDefault())
        return dateFormat.format(now)
    }

    /**
     * Prefers the discount price over the regular price.
     */
    private fun getProductPrice(printableData: PrintableData): String {
        if (printableData !is IWithProductData) {
            LoggerApp.warn(
                TAG,
                "Invalid data type for this type of barcode element. ProductPrice is not suitable for ${printableData::class.java.simpleName}"
            )
            return "0"
        }
        val price = printableData.product.let {
            it.discountPrice ?: it.price
        }
        // The price is multiplied by 100 and rounded, e.g. 15.99 becomes "1599".
        return round(price * 100).toInt().toString()
    }

    /**
     * Unsupported data logs a warning and gives "0".
     */
    private fun getProductPlu(printableData: PrintableData): String {
        if (printableData !is IWithProductData) {
            LoggerApp.warn(
                    TAG,
                    "Invalid data type for this type of barcode element. ProductPlu is not suitable for ${printableData::class.java.simpleName}"
            )
            return "0"
        }
        return printableData.product.pluNumber.toString()
    }

    /**
     * The when has no else branch and covers every PrintableData subtype, so each kind of data
     * supplies its own number.
     */
    private fun getLabelNumber(printableData: PrintableData): String {
        return when (printableData) {
            is PrintableData.PrintableTotalData -> {
                printableData.number
            }
            is PrintableData.PrintableProduct -> {
                printableData.number
            }
            is PrintableData.PrintableProductInCart -> {
                printableData.number
            }
            is PrintableCart -> {
                printableData.number
            }
        }.toString()
    }

    /**
     * The result is a single digit: the sum of what the numbers extension yields for the product
     * code, modulo 10. Unsupported data gives "0".
     */
    private fun getCodeChecksum(printableData: PrintableData): String {
        if (printableData !is IWithProductData) {
            LoggerApp.warn(
                    TAG,
                    "Invalid data type for this type of barcode element. CodeChecksum is not suitable for ${printableData::class.java.simpleName}"
            )
            return "0"
        }
        return (printableData.product.code.numbers.sum() % 10).toString()
    }

    /**
     * Reads the organization number from the common settings.
     */
    private suspend fun getOrganization(commonSettingsManager: ISettingsManager): String {
        return commonSettingsManager.getNumberOrganizationGS1().toString()
    }

    /**
     * Prefers the discount cost; data without a cost logs a warning and gives "0".
     */
    private fun getCost(printableData: PrintableData): String {
        if (printableData !is IWithCost) {
            LoggerApp.warn(
                TAG,
                "Invalid data type for this type of barcode element. 'Cost' is not suitable for ${printableData::class.java.simpleName}"
            )
            return "0"
        }
        val finalCost = printableData.let {
            it.discountCost ?: it.cost
        }
        // Multiplied by 100 and rounded, as with the price.
        return round(finalCost * 100).toInt().toString()
    }

    /**
     * CUSTOM_SYMBOL takes no input from the printable data; it needs barcodeValue to be set on the
     * item before the first fill, and an empty or null value throws IllegalStateException.
     */
    private fun getStaticSymbol(item: BarcodeItemInformation): String {
        val barcodeValue = item.barcodeValue
        if (barcodeValue.isNullOrEmpty()) {
            error("CUSTOM_SYMBOL is empty")
        }
        return barcodeValue
    }

    /**
     * Unlike most getters, non-product data returns "0" here without logging a warning.
     */
    private fun getProductCode(printableData: PrintableData): String {
        if (printableData !is IWithProductData) {
            return "0"
        }
        return printableData.product.code.toString()
    }

    /**
     * Totals always use the result-label prefix; other data without product details gets an empty
     * prefix, which a fixed-length item pads with zeros.
     */
    private suspend fun getPrefix(printableData: PrintableData, commonSettingsManager: ISettingsManager, barcodeSettingsManager: IBarcodeSettingsManager): String {
        if (printableData is PrintableData.PrintableTotalData) {
            return barcodeSettingsManager.getPrefixBarcodeResultLabel()
        }
        return if (printableData !is IWithProductData) {
            ""
        } else {
            // The product's own prefix type overrides the default from the barcode settings.
            val prefixProductMask = printableData.product.barcodePrefixType ?: barcodeSettingsManager.getPrefixBarcodeType()
            when (prefixProductMask) {
                PrefixBarcodeType.NUMBER_SCALES -> commonSettingsManager.getNumberScales()
                PrefixBarcodeType.GROUP_CODE -> printableData.product.category?.toString() ?: "0"
                PrefixBarcodeType.PRODUCT_TYPE -> {
                    when (printableData.product.productType) {
                        ProductType.WEIGHT -> barcodeSettingsManager.getPrefixBarcodeWeightProduct()
                        ProductType.PIECE -> barcodeSettingsManager.getPrefixBarcodePieceProduct()
                    }
                }

                PrefixBarcodeType.GS1 -> {
                    barcodeSettingsManager.getPrefixBarcodeGS1()
                }
            }
        }
    }

    /**
     * A missing category number, or data without product details, gives "0".
     */
    private fun getCategoryNumber(printableData: PrintableData): String {
        if (printableData !is IWithProductData) {
            return "0"
        }
        return printableData.product.categoryNumber?.toString() ?: "0"
    }

    /**
     * Returns the product's additional data string, or "" with a warning for data without product
     * details.
     */
    private fun getAdditionProductData(printableData: PrintableData, item: BarcodeItemInformation): String {
        if (printableData !is IWithProductData) {
            LoggerApp.warn(
                TAG,
                "Invalid data type for this type of barcode element. ADDITION_PRODUCT_DATA is not suitable for ${printableData::class.java.simpleName}"
            )
            return ""
        }
        val data = printableData.product.additionProductData ?: ""
        // A fixed length is kept, so padding or the too-long check applies to it. Only an
        // unbounded item adopts the data's length.
        if (item.length == -1) {
            item.length = data.length
        }
        return data
    }

    /**
     * Piece products give the quantity, weighted products give netWeight multiplied by 1000 and
     * rounded, and anything without weight or product details gives "0".
     */
    private fun getWeightOrQuantity(printableData: PrintableData): String {
        var weightOrQuantity = "0"
        if (printableData !is IWithProductData) {
            return weightOrQuantity
        }
        val product = printableData.product
        if (product.productType == ProductType.PIECE) {
            weightOrQuantity = product.quantity.toString()
        } else if (printableData is IWithWeightData) {
            weightOrQuantity = round(printableData.netWeight * 1000).toInt().toString()
        }
        return weightOrQuantity

    }

    /**
     * Builds a layout mask with one BarcodeChars character per digit position, taken from each
     * item's type and length.
     */
    fun toClassicEan13Structure(): String {
        val builder = StringBuilder()
        for (barcodeItem in parsedItems) {
            val char = BarcodeItemType.convertToBarcodeChar(barcodeItem.itemType)
            // An item length of -1 or 0 gives an empty range, so such items add nothing to the
            // mask.
            for (i in 0 until barcodeItem.length) {
                builder.append(char.char)
            }
        }
        // A 12-character mask that does not already end in the checksum character gets one added.
        // For example, prefix 2, code 5 and quantity 5 give 12 characters, and the check character
        // makes 13.
        if (builder.length == 12 && builder.last() != BarcodeChars.CHECKSUM_EAN13.char) {
            builder.append(BarcodeChars.CHECKSUM_EAN13.char)
        }
        return builder.toString()
    }

    /**
     * Each space-separated token is read as a base-16 character code; empty tokens from repeated
     * spaces are skipped. A token that is not valid hex throws NumberFormatException.
     */
    fun hexToString(hexString: String): String {
        return hexString.split(' ')
                .filter { it.isNotEmpty() }
                .map { it.toInt(16).toChar() }
                .joinToString(separator = "")
    }

    companion object {
        const val TAG = "BarcodeStructureItems"

        /**
         * Returns the three-digit day of year followed by the last two digits of the year. Day 7
         * in a year ending in 31 gives "00731".
         */
        fun getShelfLifeDate5Digit(printableData: PrintableData): String {
            if (printableData !is IWithProductData) {
                return "00000"
            }
            val product = printableData.product
            val shelfLifeDate = product.sellByDate
                    ?: ProductDto.calculateShelfLifeDate(
                            product.manufactureDate,
                            product.shelfLife ?: 0,
                            product.shelfLifeType
                    )
            // With no resolvable date, day "000" and year "0000" give "00000", the same value as
            // data without product details.
            var day = if (shelfLifeDate == null) "000" else getDayOfYear(shelfLifeDate).toString()
            val year = if (shelfLifeDate == null) "0000" else getYearOfDate(shelfLifeDate).toString()
            while (day.length < 3) {
                day = "0$day"
            }
            return "$day${year.takeLast(2)}"
        }

        /**
         * Both helpers use the default Calendar, so the time zone and calendar system follow the
         * device settings.
         */
        private fun getDayOfYear(date: Date): Int {
            val calendar = Calendar.getInstance()
            calendar.time = date
            return calendar.get(Calendar.DAY_OF_YEAR)
        }

        private fun getYearOfDate(date: Date): Int {
            val calendar = Calendar.getInstance()
            calendar.time = date
            return calendar.get(Calendar.YEAR)
        }
    }
}
