package ru.obmenia.scales.service.main.predict

import android.graphics.Bitmap
import android.util.Log

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.predict.base.IPredictionServiceWithPhoto

/**
 * Сохраняет подтверждение и статистику (если нужно) с обработкой ошибок.
 *
 * @param makePhoto Делать ли фото для статистики
 * @param needSaveStatistic Сохранять ли статистику
 * @param product Продукт для сохранения
 * @param source Источник подтверждения
 */
internal suspend fun PredictionServiceHolderImpl.confirmPhotoAndStatistic(
    makePhoto: Boolean,
    needSaveStatistic: Boolean,
    product: ProductDto,
    source: ConfirmationSource
) {
    var bitmap: Bitmap? = null
    
    // Локальная функция для сохранения статистики
    suspend fun saveStatistic() {
        Log.w("PredictionServiceHolder", "savePredictionStatistic")
        try {
            // A captured var cannot be smart-cast, so it is copied to a local val before the null
            // check.
            val image = bitmap
            if (image != null) {
                predictionStatisticSaver.addImage(image)
            }
            predictionStatisticSaver.confirmPredictionAndSave(
                product.code,
                product.name,
                source
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    
    try {
        // Read once into a local so the type check and the call use the same instance.
        val predictService = service
        if (makePhoto && predictionStatisticSaver.settings.savePicture && predictService is IPredictionServiceWithPhoto) {
            bitmap = predictService.getPhotoBitmap()
        }
    } catch (e: Exception) {
        LoggerApp.error("PredictionServiceHolder", e)
    } finally {
        // Runs in finally so the confirmation is still saved when taking the photo throws; bitmap
        // then stays null and no image is added.
        if (needSaveStatistic) {
            saveStatistic()
        }
    }
}
