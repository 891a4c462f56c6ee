/*
 * Adds a call that takes a product list and reports success as a Boolean.
 */
package ru.obmenia.scales.service.main.predict.base

import ru.obmenia.scales.service.main.predict.ShortPredictionProductData

interface IPredictionServiceWithSync : IPredictionService {

    suspend fun syncCodes(products: List<ShortPredictionProductData>): Boolean
}
