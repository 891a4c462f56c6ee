/*
 * Declares camera control: open, close, query whether it is open, and suspend to capture a photo
 * as raw bytes.
 */
package ru.obmenia.scales.service.settings.camera

interface ICameraService {
    fun isOpened(): Boolean
    suspend fun makePhoto(): ByteArray
    fun openCamera()
    fun closeCamera()
}
