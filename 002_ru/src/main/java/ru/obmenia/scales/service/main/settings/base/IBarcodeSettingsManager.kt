/*
 * Declares the barcode settings contract: the barcode structure list, the prefixes for
 * weight-product, piece-product, result-label and GS1 barcodes, the prefix type, the values
 * written for the product-in-top and recognition outcomes, and the top N count. Each value has a
 * suspending getter and a matching setter, so callers must run them from a coroutine.
 */
package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure

interface IBarcodeSettingsManager {
    suspend fun getBarcodeStructure(): List<BarcodeStructure>

    suspend fun getPrefixBarcodeResultLabel(): String

    suspend fun getPrefixBarcodeGS1(): String

    suspend fun getUsingGTINFromMarkingCode(): Boolean

    suspend fun getProductNotInTopBarcodeValue(): String

    suspend fun getProductInTopBarcodeValue(): String

    suspend fun getProductInTopConsiderOtherSources(): Boolean

    suspend fun getRecognitionNotUsedBarcodeValue(): String

    suspend fun getRecognitionErrorBarcodeValue(): String

    suspend fun getTopNValue(): Int

    /**
     * The weight, piece, result-label and GS1 prefix setters can also be reached through the
     * setParamPrefixBarcode extension, which chooses one by SettingType.
     */
    suspend fun getPrefixBarcodeWeightProduct(): String

    suspend fun getPrefixBarcodePieceProduct(): String

    suspend fun getPrefixBarcodeType(): PrefixBarcodeType

    suspend fun setBarcodeStructure(barcodeStructure: List<BarcodeStructure>)

    suspend fun setPrefixBarcodeResultLabel(prefix: String)

    suspend fun setPrefixBarcodeGS1(prefix: String)

    suspend fun setProductNotInTopBarcodeValue(value: String)

    suspend fun setProductInTopBarcodeValue(value: String)

    suspend fun setProductInTopConsiderOtherSources(value: Boolean)

    suspend fun setRecognitionNotUsedBarcodeValue(value: String)

    suspend fun setRecognitionErrorBarcodeValue(value: String)

    suspend fun setTopNValue(value: Int)

    suspend fun setPrefixBarcodeWeightProduct(prefix: String)

    suspend fun setPrefixBarcodePieceProduct(prefix: String)

    suspend fun setPrefixBarcodeType(prefixBarcodeType: PrefixBarcodeType)
}
