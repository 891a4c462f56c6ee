/*
 * Answers GET_IMAGE_SIZE by reading an image number from byte 4 and reporting that label image's
 * width and height. Numbers 0 through 10 get NO_ERRORS plus one width byte and one height byte. If
 * no image is stored under that number, both bytes are 0. Larger numbers get only
 * ERROR_INVALID_PARAM.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import android.content.Context
import javax.inject.Inject
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandImageSizeGet @Inject constructor(
    private val appContext: Context,
    private val labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_IMAGE_SIZE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // data holds UBytes, so this value is 0 to 255 and never negative. The lower bound below
        // therefore always passes, and only values above 10 are rejected.
        var imageIndex = data[4].toInt()

        if (imageIndex >= 0 && imageIndex <= 10) {
            val imgDto = labelImageRepository.getByNumber(imageIndex)
            // toByte keeps the low 8 bits, so a width of 300 is sent as 44. An image that exists
            // and one that is missing can both produce 0 here.
            return byteArrayOf(
                ObmeniaScaleResults.NO_ERRORS.code, imgDto?.width?.toByte() ?: 0,
                imgDto?.height?.toByte() ?: 0
            )
        } else {
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
