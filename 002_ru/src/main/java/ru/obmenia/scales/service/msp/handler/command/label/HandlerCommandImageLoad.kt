/*
 * Assembles a label image from a series of LOAD_IMAGE requests, holding the partly received image
 * in a field between calls. Each payload either starts a new BlackWhiteImageData or extends the
 * current one. When all data has arrived, the image is saved and recorded in the image repository,
 * and the buffer is cleared so the next request starts a new image.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import android.content.Context
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.LabelImageDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.handler.command.label.data.BlackWhiteImageData
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandImageLoad @Inject constructor(
    private val appContext: Context,
    private val labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    /**
     * Null means no image is in progress, so the next request starts one.
     */
    private var imageDataBuffer: BlackWhiteImageData? = null
    /**
     * Time of the last accepted block, compared with TIME_REFRESH_BUFFER to discard a stalled
     * transfer.
     */
    private var timeLastBlock: Long = System.currentTimeMillis()

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.LOAD_IMAGE
    }

    @Throws(IOException::class)
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        if (imageDataBuffer == null) {
            imageDataBuffer = BlackWhiteImageData(data.subArray(4, data.size - 1), appContext)
        } else if (System.currentTimeMillis() - timeLastBlock > TIME_REFRESH_BUFFER) {
            imageDataBuffer = BlackWhiteImageData(data.subArray(4, data.size - 1), appContext)
        } else if (!imageDataBuffer!!.handleData(data.subArray(4, data.size - 1))) {
            LoggerApp.warn(
                "HandlerLoadImage",
                "image data not handling",
            )
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_IMAGE_NUMBER.code)
        }
        timeLastBlock = System.currentTimeMillis()
        if (!imageDataBuffer!!.allDataReceived()) {
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        }
        if (!imageDataBuffer!!.saveData()) {
            LoggerApp.warn(
                "HandlerLoadImage",
                "image data not saved",
            )
            imageDataBuffer = null
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_IMAGE_NUMBER.code)
        }

        // An image already stored under this number keeps its id and its deleted and Rostest
        // flags. A new number gets id 0 with both flags false.
        val currentImage = labelImageRepository.getByNumber(imageDataBuffer!!.number)

        val index: Int
        val needsPrintingInRostest: Boolean
        val isDeleted: Boolean
        if (currentImage != null) {
            index = currentImage.id
            isDeleted = currentImage.deleted
            needsPrintingInRostest = currentImage.needPrintinRostestCode
        } else {
            index = 0
            isDeleted = false
            needsPrintingInRostest = false
        }
        val newImage = LabelImageDto(
            index,
            imageDataBuffer!!.number,
            imageDataBuffer!!.path,
            imageDataBuffer!!.width_mm,
            imageDataBuffer!!.height_mm,
            isDeleted,
            needsPrintingInRostest,
        )
        labelImageRepository.save(newImage)
        imageDataBuffer = null
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }

    companion object {
        private const val TIME_REFRESH_BUFFER: Long = 300000 //wait 5 minute before reset image
    }
}
