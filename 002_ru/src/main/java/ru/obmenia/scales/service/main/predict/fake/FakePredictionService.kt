/*
 * Simulates a recognition service: initBySettings or syncCodes loads the full product list from
 * the repository into memory, and predict draws a random number of random products from that list
 * after a random delay. Each prediction also carries the current weight and tare from the scales
 * and a category looked up for each product. destroy and resetDevice drop the list, so
 * isInitialized and getDeviceReady turn false and predict returns no items until the list is
 * loaded again.
 */
package ru.obmenia.scales.service.main.predict.fake

import javax.inject.Inject
import kotlinx.coroutines.delay
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.main.predict.PredictionProtocolItemData
import ru.obmenia.scales.service.main.predict.RecognitionSource
import ru.obmenia.scales.service.main.predict.ShortPredictionProductData
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithConfirm
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithSync
import ru.obmenia.scales.service.main.predict.visionAI.model.PredictionSessionData
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IProductRepository

class FakePredictionService @Inject constructor(
    private val productsRepository: IProductRepository,
    private val categoryRepository: ICategoryRepository,
    private val scalesHolder: IScalesHolder,
) : IPredictionServiceWithConfirm, IPredictionServiceWithSync {

    /**
     * Null means not loaded; every readiness check in this class tests only this field.
     */
    private var allProducts: List<ProductDto>? = null

    /**
     * Only logs its arguments; nothing is stored or sent.
     */
    override suspend fun confirm(
        code: Int,
        source: ConfirmationSource,
        predictionSession: PredictionSessionData?,
    ) {
        LoggerApp.debug(
            javaClass.simpleName,
            """confirm. code=$code, source=$source, predictionSession=$predictionSession"""
        )
    }

    override fun isInitialized(): Boolean = allProducts != null

    override suspend fun predict(
        limit: Int,
        recognitionSource: RecognitionSource,
        onlyFamous: Boolean,
    ): PredictionProtocolData {
        // limit must be at least 1, because for 0 or below the range is empty and random() throws
        // NoSuchElementException.
        val countItems = (1..limit).random()
        val predictTime = (100L..1000L).random()
        // A set, so a product drawn twice is kept once; with limit 3 and two equal draws the
        // result has two items.
        val dto = mutableSetOf<ProductDto>().apply {
            val count = allProducts?.count() ?: 0

            for (index in 0..<countItems) {
                // When allProducts is null or empty the range is empty, so no index is drawn and an
                // uninitialised or empty service returns no items.
                (0..<count).randomOrNull()?.let { allProducts?.get(it) }?.let { this.add(it) }
            }
        }
        // The same delay, between 100 and 1000 ms, is reported below as recognitionTime.
        delay(predictTime)
        LoggerApp.debug(javaClass.simpleName, "predict. ")

        // A random four-digit string, so two sessions can share an id.
        val predictionCode = (1000..9999).random().toString()
        // Falls back to 0.0 when the scales give no reading; tare is read by a separate call.
        val weight = scalesHolder.getWeightAndTare()?.weight ?: 0.0
        val tare = scalesHolder.getTare()

        return PredictionProtocolData(
            sessionId = predictionCode,
            recognitionTime = predictTime.toInt(),
            items = dto.map { product ->
                PredictionProtocolItemData(
                    itemCode = product.code,
                    product = product,
                    category = product.category?.let { categoryRepository.getById(it) },
                    accuracyPercent = 100.0
                )
            },
            weight = weight,
            tare = tare
        )
    }

    private suspend fun getAllProducts() = productsRepository.getAll()

    /**
     * The settings argument is ignored and the result is always true.
     */
    override suspend fun initBySettings(settings: IBasePredictionSettings): Boolean {
        allProducts = getAllProducts()

        return true
    }

    override suspend fun destroy() {
        allProducts = null
    }

    /**
     * Builds a new default instance on every read, so changes to it are not kept.
     */
    override val settings: IBasePredictionSettings get() = FakePredictionSettings.default

    override suspend fun resetDevice(): Boolean {
        allProducts = null

        return true
    }

    override suspend fun getDeviceReady(): Boolean = allProducts != null

    /**
     * The given products are ignored; the whole list is reloaded from the repository.
     */
    override suspend fun syncCodes(products: List<ShortPredictionProductData>): Boolean {
        allProducts = getAllProducts()

        return true
    }
}
