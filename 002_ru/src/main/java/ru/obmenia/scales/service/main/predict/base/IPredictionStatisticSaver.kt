/*
 * Contract for recording prediction statistics. Images and prediction results, with their date and
 * duration, are added first. A confirmation carrying the chosen code, name and source is then
 * saved. Settings are loaded separately, and separate cleanup calls remove old predictions, images
 * by age or by size, and daily, monthly and yearly records.
 */
package ru.obmenia.scales.service.main.predict.base

import android.graphics.Bitmap
import java.util.Date
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.main.predict.model.PredictionStatisticSettings

interface IPredictionStatisticSaver {
    val settings: PredictionStatisticSettings
    fun addImage(image: Bitmap?)
    fun addPredictionData(predictionData: PredictionProtocolData, date: Date, duration: Int)
    suspend fun confirmPredictionAndSave(code: Int, name: String?, confirmationSource: ConfirmationSource)
    suspend fun loadSettings()
    suspend fun clearOlderPredictions()
    suspend fun clearOlderImages()
    suspend fun clearOlderDailyPredictions()
    suspend fun clearOlderMonthlyPredictions()
    suspend fun clearOlderYearlyPredictions()
    suspend fun clearImagesBySize()
}
