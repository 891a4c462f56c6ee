/*
 * Answers the get-image-size command for the image number in byte 4 with three bytes. These are
 * the result code, then the width and height of the stored image, or zeros when no image has that
 * number.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import android.content.Context
import javax.inject.Inject
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandImageSizeGet @Inject constructor(
    private val appContext: Context,
    private val labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.GET_IMAGE_SIZE
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val idx = data[4].toInt() and 0xFF
        // After masking, idx is in 0..255, so only numbers 0 through 10 pass, and 11 or more
        // replies ERROR_INVALID_PARAM.
        if ((idx < 0) || (10 < idx)) {
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }

        val image = labelImageRepository.getByNumber(idx)

        // toByte keeps only the low 8 bits, so a width of 300 is sent as 44.
        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code,
            (image?.width ?: 0).toByte(),
            (image?.height ?: 0).toByte(),
        )
    }
}
