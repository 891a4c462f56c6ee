package ru.obmenia.scales.service.main.packing

import androidx.lifecycle.LifecycleOwner
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleData
import ru.obmenia.scales.service.hardware.printer.model.printable.Converters
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.hardware.printer.model.printable.toPrintableProductInCart
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.packing.model.WeighingModeData
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.repository.base.ICategoryRepository

class WeighingMode constructor(
    private val categoryRepository: ICategoryRepository
) :
    IWeighingMode,
    LifecycleOwner {

    private var currentProductOriginal: ProductDto? = null
    /**
     * Must be assigned before a label is built for a selected product. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var localeData: LabelTextLocaleData
    private var mIsRecognizedProduct: Boolean = false
    private var mLastPrediction: PredictionProtocolData? = null
    /**
     * Read each time a label is built, so a change applies to the next label.
     */
    var printMarkingCodes: Boolean = false
    private var currencySign: Currency? = null

    companion object

    private suspend fun getPrintableProductInCartData(
        weighingModeData: WeighingModeData?,
        markingCode: MarkingDto?,
        weight: Double
    ): PrintableData.PrintableProductInCart? {
        // A null from getPrintableProductData skips the cart conversion and is returned unchanged.
        return getPrintableProductData(
            weighingModeData,
            markingCode,
            weight
        )?.toPrintableProductInCart()
    }

    private suspend fun getPrintableProductData(
        weighingModeData: WeighingModeData?,
        markingCode: MarkingDto?,
        weight: Double
    ): PrintableData.PrintableProduct? {
        // With no product selected, no label is built and null is returned. This also keeps the
        // lateinit localeData from being read.
        val currentProduct = currentProductOriginal ?: return null
        return Converters.convertToPrintableProduct(
            weighingModeData = weighingModeData,
            product = currentProduct,
            weight = weight,
            markingCode = markingCode,
            isPrintMarkingCode = printMarkingCodes,
            isRecognizedProduct = mIsRecognizedProduct,
            currencySign = currencySign,
            lastPrediction = mLastPrediction,
            category = currentProduct.category?.let {
                // The repository is queried only when the product has a category; otherwise null
                // is passed as the category.
                categoryRepository.getById(
                    it
                )
            },
            labelNumber = getLabelNumber(),
            localeData = localeData
        )
    }
}
