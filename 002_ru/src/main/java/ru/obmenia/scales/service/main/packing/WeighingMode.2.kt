package ru.obmenia.scales.service.main.packing

import androidx.lifecycle.LifecycleOwner
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.repository.base.IProductRepository

class WeighingMode(
    private val productRepository: IProductRepository,
    private val logScalesRepository: ILogScalesRepository,
    private val predictionServiceHolderImpl: IPredictionServiceHolder,
    private val labelPrintingStatistics: ILabelPrintingStatistics
) : IWeighingMode, LifecycleOwner {

    private var mLastPrediction: PredictionProtocolData? = null
    private var mIsRecognizedProduct: Boolean = false

    /**
     * Returns false and leaves setProduct uncalled when no product has this code.
     */
    private suspend fun setProductByCode(code: Int): Boolean {
        val product = productRepository.getByCode(code)
        return if (product != null) {
            setProduct(product)
            true
        } else {
            false
        }
    }

    private suspend fun setProductById(id: Int): Boolean {
        val product = productRepository.getById(id)
        return if (product != null) {
            setProduct(product)
            true
        } else {
            false
        }
    }

    private suspend fun setProductByButtonNumber(buttonNumber: Int): Boolean {
        val product = productRepository.getByButtonNumber(buttonNumber)
        return if (product != null) {
            setProduct(product)
            true
        } else {
            false
        }
    }

    // Stores the latest prediction and logs the selection, then looks the product up by the given key type.
    override suspend fun setProduct(value: Int, valueType: String, recognized: Boolean): Boolean {
        // The flag and the last prediction are stored before the lookup, so they stay set even
        // when no product matches and false is returned.
        mIsRecognizedProduct = recognized
        mLastPrediction = predictionServiceHolderImpl.getLastPrediction()

        // The log entry is written on every call, including unknown key types and values with no
        // matching product.
        logScalesRepository.save(
            LogScalesDto(
                LogScalesType.PRODUCT_SELECTED,
                "The product $value is selected"
            )
        )

        // Key types must match these strings exactly, case included; any other string returns
        // false without a lookup.
        return when (valueType) {
            "plu" -> setProductByPlu(value)
            "buttonNumber" -> setProductByButtonNumber(value)
            "id" -> setProductById(value)
            "code" -> setProductByCode(value)
            else -> false
        }
    }

    override suspend fun getLabelNumber(): Int {
        return labelPrintingStatistics.getMaxLabelNumberForToday()
    }

    /**
     * Resets the recognition flag, current product and stored prediction together.
     */
    override suspend fun clearCurrentProduct() {
        LoggerApp.debug("WeighingMode", "The selected product has been reset")
        mIsRecognizedProduct = false
        setCurrentProductOriginal(null)
        mLastPrediction = null
    }
}
