/*
 * Assembles a black-and-white label image from a series of command packets and registers it in the
 * label image repository. The handler is stateful: one BlackWhiteImageData buffer is kept across
 * calls, and each packet either starts a new buffer or is added to the current one. After a block
 * is accepted, the handler checks whether the whole image has arrived. When it has, the image is
 * saved and a repository record is written for its number, and the buffer is cleared for the next
 * image.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import android.content.Context

import javax.inject.Inject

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

class HandlerCommandShtrihImageLoad @Inject constructor(
    private val appContext: Context,
    private val labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        // A partially received image is discarded after this many milliseconds without new blocks
        private const val TIME_REFRESH_BUFFER: Long = 5 * 60 * 1000
    }

    /**
     * Null means no image is in progress, so the next packet starts a new one.
     */
    private var imageDataBuffer: BlackWhiteImageData? = null
    /**
     * Refreshed only after a block is accepted, so a rejected block does not extend the timeout.
     */
    private var timeLastBlock = System.currentTimeMillis()

    override val commandCode get() = ObmeniaScalesCommand.SHTRIH_LOAD_IMAGE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

        // The first packet builds the buffer directly. If the whole image fits in one packet, it
        // is complete right away.
        if (imageDataBuffer == null) {
            imageDataBuffer = BlackWhiteImageData(
                data.subArray(4, data.lastIndex)
                , appContext
            )
        } else {

            // With the 300000 ms limit, a block that arrives six minutes after the previous one
            // starts a new image instead of continuing the old one.
            if (System.currentTimeMillis() - timeLastBlock <= TIME_REFRESH_BUFFER) {
                // A rejected block leaves the buffer and the timer as they were, so the sender can
                // still continue the same image.
                if (!imageDataBuffer!!.handleData(data.subArray(4, data.lastIndex))) {
                    LoggerApp.warn("HandlerLoadImage", "image data not handling")
                    return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_IMAGE_NUMBER.code)
                }
            } else {
                imageDataBuffer = BlackWhiteImageData(
                    data.subArray(4, data.lastIndex)
                    , appContext
                )
            }
        }
        timeLastBlock = System.currentTimeMillis()

        // Incomplete images are acknowledged with success so the sender keeps sending blocks.
        if (!imageDataBuffer!!.allDataReceived())
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)

        // A failed save drops the buffer, so the next packet starts a new image.
        if (!imageDataBuffer!!.saveData()) {
            imageDataBuffer = null
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_IMAGE_NUMBER.code)
        }

        // The id, deleted flag and needPrintingRostestCode are kept from an existing record with
        // the same number. An id of 0 is used when no such record exists.
        val existing = labelImageRepository.getByNumber(imageDataBuffer!!.number)
        labelImageRepository.save(
            LabelImageDto(
                id = existing?.id ?: 0,
                number = imageDataBuffer!!.number,
                src = imageDataBuffer!!.path,
                width = imageDataBuffer!!.width_mm,
                height = imageDataBuffer!!.height_mm,
                deleted = existing?.deleted ?: false,
                needPrintingRostestCode = existing?.needPrintingRostestCode ?: false
            )
        )
        // Clearing the buffer after the record is saved makes the next packet start a fresh image.
        imageDataBuffer = null

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
