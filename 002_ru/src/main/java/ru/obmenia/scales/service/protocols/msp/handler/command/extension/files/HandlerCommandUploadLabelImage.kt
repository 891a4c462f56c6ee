/*
 * Receives an image in chunks and turns it into a stored label image. Each packet passed to
 * handleData has its first 4 bytes skipped, and the rest goes to a HandlerUploadFile that builds a
 * cache file and a map of parameters. When the last chunk arrives, the image number is checked. A
 * background coroutine then decodes the cached file, converts it to black and white, writes it as
 * a JPEG into the "labelImages" folder and inserts or updates the matching LabelImageDto.
 * handleData answers every packet at once with a one-byte code, while the final result of the save
 * is reported later through markCommandAsFinished.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.extensions.saveToFile
import ru.obmenia.scales.common.extensions.toBlackAndWhite
import ru.obmenia.scales.common.models.ImageExtension
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LabelImageDto
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandUploadLabelImage @Inject constructor(
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    stateHandler: CommandStateHandler,
    appContext: Context,
    private val scope: CoroutineScope,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
    private val logScalesRepository: ILogScalesRepository,
    private val labelImageRepository: ILabelImageRepository
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {
    companion object {
        private const val BASE_FILE_NAME = "image_to_label"
        const val TAG = "HandlerCommandUploadImage"
    }

    /**
     * Holds the most recent save coroutine, so a later completed upload can cancel it and wait for
     * it before starting its own save.
     */
    private var job: Job? = null
    /**
     * Shared by handleData and the save coroutine: it collects the chunks into the cache file that
     * the coroutine later decodes, and it keeps the parsed upload parameters.
     */
    private val handlerUploadFile = HandlerUploadFile(appContext, BASE_FILE_NAME)
    private val labelImagesFolder = appContext.getExternalFilesDir("labelImages")

    override val commandCode get() = ObmeniaScalesCommand.UPLOAD_LABEL_IMAGE_FILE

    override suspend fun afterHandleCommand(result: ByteArray) {
        // not use
    }

    /**
     * Returns NO_ERRORS both for intermediate chunks and for the last chunk once the save has been
     * launched, so that reply does not mean the image was actually written.
     */
    override suspend fun handleData(data: UByteArray): ByteArray {
        try {
            // Any IOException from here to the end of the try block is reported as no space left
            // on the disk and also saved as an OUT_OF_MEMORY scale log entry.
            checkDiskSpace(data.size.toLong())
            LoggerApp.debug(TAG, "handle upload image file")

            // the file chunk starts after the first 4 bytes
            if (!handlerUploadFile.handleData(data.subArray(4))) {
                // Discards the partial upload so the next attempt starts from an empty state; the
                // exception below ends up in the generic catch and is answered with
                // ERROR_INVALID_PARAM.
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for products file")
            }
            if (handlerUploadFile.isEnd) {
                getImageExtensionFromParameters()
                val imageNumber = getImageNumberFromParameters()
                // Accepts numbers 0 to 10 inclusive, so 10 passes and 11 is rejected; a missing
                // parameter gives -1 and is rejected too.
                if (imageNumber < 0 || imageNumber > 10) {
                    markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_IMAGE_NUMBER, null)
                    return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_IMAGE_NUMBER.code)
                }
                // Suspends only while a previous save is cancelled and joined; the new save runs
                // on Dispatchers.Default, so the reply below is sent without waiting for it.
                startImageSaver(imageNumber)
            }
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: ${e.message}")
            logScalesRepository.save(LogScalesDto(LogScalesType.OUT_OF_MEMORY, "$TAG error to upload: ${e.message}"))
            markCommandAsFinished(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK, e.message)
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PASSWORD, e.message)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, e.message)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    private suspend fun startImageSaver(imageNumber: Int) {
        // cancelAndJoin waits until the old job has fully stopped, so two saves never run at the
        // same time.
        job?.let {
            it.cancelAndJoin()
            job = null
        }
        job = scope.launch(Dispatchers.Default) {
            try {
                markCommandAsInProcess()
                // Получаем Bitmap из сохраненного файла
                val bitmap = getBitmapFromFile(handlerUploadFile.fileCacheAbsolutePath)
                // A null here covers both a missing cache file and data that BitmapFactory cannot
                // decode.
                if (bitmap != null) {
                    val file = File(labelImagesFolder, "labelImage$imageNumber.jpg")
                    val blackAndWhiteBitmap = bitmap.toBlackAndWhite()
                    // Integer division rounds each side down to a multiple of 8, for example 203
                    // px becomes 200 px.
                    val result = blackAndWhiteBitmap.saveToFile(file,
                        blackAndWhiteBitmap.width / 8 * 8, // ширина должна быть кратна 8 пикселям
                        blackAndWhiteBitmap.height / 8 * 8, Bitmap.CompressFormat.JPEG)
                    if (result) {
                        // Uses 8 pixels per millimetre, so a 203 px wide bitmap is recorded as 25
                        // mm; the size is taken from the converted bitmap, not from the cropped
                        // size passed to saveToFile.
                        val widthMm = blackAndWhiteBitmap.width / 8
                        val heightMm = blackAndWhiteBitmap.height / 8
                        saveLabelImageDto(imageNumber, heightMm, widthMm, file.absolutePath)
                        markCommandAsFinished(ObmeniaScaleResults.NO_ERRORS, null)
                    } else {
                        LoggerApp.error(TAG, "failed to save the image file")
                        markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, "failed to save the image file")
                    }
                    // Both bitmaps are recycled whether or not the file was written.
                    blackAndWhiteBitmap.recycle()
                    bitmap.recycle()
                } else {
                    LoggerApp.error(TAG, "failed to get a bitmap")
                    markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, null)
                }
            } catch (e: Exception) {
                markCommandAsFinished(
                    ObmeniaScaleResults.ERROR_INVALID_PARAM,
                    "unexpected error during the saving of image(${e.message})"
                )
                LoggerApp.error(TAG, "unexpected error during the saving of image: $e")
            }
        }
    }

    /**
     * Upserts by image number: an existing record keeps its id, deleted flag and
     * needPrintingRostestCode, and only its path and sizes change; a new record gets id 0 and both
     * flags false.
     */
    private suspend fun saveLabelImageDto(imageNumber: Int, heightMm: Int, widthMm: Int, path: String) {
        val existingImage = labelImageRepository.getByNumber(imageNumber)
        val image = LabelImageDto(
            existingImage?.id ?: 0,
            imageNumber,
            path,
            widthMm,
            heightMm,
            existingImage?.deleted ?: false,
            existingImage?.needPrintingRostestCode ?: false,
        )
        labelImageRepository.save(image)
    }

    private fun getImageNumberFromParameters(): Int {
        // Reads the first element of the IMAGE_NUMBER parameter, and falls back to -1 when it is
        // absent so the range check in handleData rejects it.
        return handlerUploadFile.paramsMap[HandlerUploadFile.FileParameters.IMAGE_NUMBER]?.get(0)?.toInt() ?: -1
    }

    private fun getImageExtensionFromParameters(): ImageExtension? {
        val ext = handlerUploadFile.paramsMap[HandlerUploadFile.FileParameters.IMAGE_EXTENSION]?.get(0)?.toInt() ?: 0
        return ImageExtension.findByCode(ext)
    }

    /**
     * Returns null when the file does not exist; otherwise it returns what
     * BitmapFactory.decodeFile gives, which is null for data it cannot decode.
     */
    fun getBitmapFromFile(filePath: String): Bitmap? {
        val file = File(filePath)
        return if (file.exists()) {
            BitmapFactory.decodeFile(filePath)
        } else {
            null
        }
    }
}
