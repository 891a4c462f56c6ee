/*
 * Declares the prediction statistics contract. Callers record predictions under a session id and
 * read aggregated or per-product results over a from–to range at daily, monthly and yearly
 * granularity. They can also confirm predictions and remove old rows and images. Every member
 * except setConfig and updateDatabase is a suspend function, so those calls need a coroutine.
 */
package ru.obmenia.scales.libPredictionDatabase

import android.graphics.Bitmap
import java.util.Date
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.libPredictionDatabase.db.model.Product
import ru.obmenia.scales.libPredictionDatabase.dto.StatisticDailyPredictionDto

interface IPredictionStatistic {
    fun setConfig(config: PredictionStatisticConfig)
    /**
     * Because img defaults to null and confirmationSource comes after it with no default, a caller
     * that leaves out the image must pass confirmationSource by name.
     */
    suspend fun addPrediction(
        sessionId: String,
        items: List<PredictionProduct>,
        date: Date,
        duration: Int,
        img: Bitmap? = null,
        confirmationSource: ConfirmationSource,
    ): Long
    /**
     * Each aggregated query comes as a pair of overloads: one takes a product code plus the
     * from–to range, the other takes only the range.
     */
    suspend fun getAggregatedDailyPredictions(
        code: Int,
        from: Date,
        to: Date
    ): List<PredictionSumWithProduct>
    suspend fun getAggregatedDailyPredictions(
        from: Date,
        to: Date
    ): List<PredictionSumWithProduct>
    suspend fun getAggregatedMonthlyPredictions(
        code: Int,
        from: Date,
        to: Date
    ): List<PredictionSumWithProduct>
    suspend fun getAggregatedMonthlyPredictions(
        from: Date,
        to: Date
    ): List<PredictionSumWithProduct>
    suspend fun getAggregatedYearlyPredictions(
        code: Int,
        from: Date,
        to: Date
    ): List<PredictionSumWithProduct>
    suspend fun getAggregatedYearlyPredictions(
        from: Date,
        to: Date
    ): List<PredictionSumWithProduct>

    suspend fun getDailyPredictionsAtProductCode(
        code: Int,
        from: Date,
        to: Date
    ): List<StatisticDailyPredictionDto>

    suspend fun getMonthlyPredictionsAtProductCode(
        code: Int,
        from: Date,
        to: Date
    ): List<StatisticDailyPredictionDto>

    suspend fun getYearlyPredictionsAtProductCode(
        code: Int,
        from: Date,
        to: Date
    ): List<StatisticDailyPredictionDto>

    suspend fun getPredictionsAtProductCode(
        code: Int,
    ): List<StatisticDailyPredictionDto>

    suspend fun getProductById(id: Long): Product?

    suspend fun getPredictionsByDates(
        from: Date,
        to: Date
    ): List<StatisticDailyPredictionDto>

    suspend fun clearEmptyProducts()

    /**
     * Подтверждает прогноз по коду продукта.
     */
    suspend fun confirmPrediction(sessionId: String, code: Int)

    fun updateDatabase()

    /**
     * Predictions and the daily, monthly and yearly tables each have two delete overloads: one
     * that takes a cutoff date and one with no arguments.
     */
    suspend fun deleteOlderPredictions(date: Date)
    suspend fun deleteOlderPredictions()
    suspend fun deleteOlderDailyPrediction(date: Date)
    suspend fun deleteOlderDailyPrediction()
    suspend fun deleteOlderMonthlyPrediction(date: Date)
    suspend fun deleteOlderMonthlyPrediction()
    suspend fun deleteOlderYearlyPrediction(date: Date)
    suspend fun deleteOlderYearlyPrediction()
    suspend fun deleteImagesBySize()
    suspend fun deleteOlderImages()
}
