/*
 * Handles the image-load command by collecting incoming blocks in a black-and-white image buffer,
 * then saving the finished image and recording it in the label image repository. The buffer and
 * the time of the last block persist between calls, so successive packets extend the same image. A
 * block arriving more than five minutes after the previous one starts a new image instead. Each
 * reply is a single result-code byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import android.content.Context

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.LabelImageDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.label.data.BlackWhiteImageData
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

import javax.inject.Inject

class HandlerCommandImageLoad @Inject constructor(
    private val appContext: Context,
    private val labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode = ObmeniaScalesCommand.LOAD_IMAGE

    /**
     * Holds the image being assembled between calls; null means the next block starts a new image.
     */
    private var imageDataBuffer: BlackWhiteImageData? = null
    /**
     * Time of the most recent block, compared with TIME_REFRESH_BUFFER to decide whether the
     * buffer has gone stale.
     */
    private var timeLastBlock = System.currentTimeMillis()

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val isBufferNotCreated = imageDataBuffer == null
        // True only when a buffer exists and the last block came within five minutes: a block 4
        // minutes later continues the image, one 6 minutes later restarts it.
        val isNotNeedClearBuffer = !isBufferNotCreated && (System.currentTimeMillis() - timeLastBlock <= TIME_REFRESH_BUFFER)

        if (isBufferNotCreated) { // create buffer if this first block
            imageDataBuffer = BlackWhiteImageData(data.subArray(4, data.size - 1), appContext)
        } else if (isNotNeedClearBuffer) { // handle block data by buffer
            if (!imageDataBuffer!!.handleData(data.subArray(4, data.size - 1))) {
                LoggerApp.warn("HandlerLoadImage", "image data not handling")
                // Returns before timeLastBlock is updated.
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_IMAGE_NUMBER.code)
            }
        } else { // create buffer by first block if previous image not finish loading
            // The stale buffer is discarded without being saved.
            imageDataBuffer = BlackWhiteImageData(data.subArray(4, data.size - 1), appContext)
        }

        timeLastBlock = System.currentTimeMillis()

        // For a partial image, acknowledge the block and wait for more.
        if (!imageDataBuffer!!.allDataReceived()) // all blocks not received
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)

        if (!imageDataBuffer!!.saveData()) { // getting error while saving image
            imageDataBuffer = null
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_IMAGE_NUMBER.code)
        }

        // Carries over the id, deleted flag and needPrintinRostestCode from an existing record
        // with the same number; an unknown number gets id 0 and both flags false.
        val dbImage = labelImageRepository.getByNumber(imageDataBuffer!!.number)
        val imageDto = LabelImageDto(
            dbImage?.id ?: 0,
            imageDataBuffer!!.number,
            imageDataBuffer!!.path,
            imageDataBuffer!!.width_mm,
            imageDataBuffer!!.height_mm,
            dbImage?.deleted ?: false,
            dbImage?.needPrintinRostestCode ?: false,
        )

        labelImageRepository.save(imageDto)
        // Clears the buffer after a save, so the next block starts a fresh image.
        imageDataBuffer = null

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }

    companion object {
        /**
         * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
         */
        private val TIME_REFRESH_BUFFER = 5 * 60 * 1000L
    }
}
