package ru.obmenia.scales.service.main.predict.base

import android.graphics.Bitmap

/**
 * Интерфейс сервиса, поддерживающего получение фото
 */
interface IPredictionServiceWithPhoto {
    /**
     * Unlike the other capability interfaces, this one does not extend IPredictionService.
     */
    suspend fun getPhotoBitmap(): Bitmap?
    suspend fun getPhotoBytes(): ByteArray?
}
