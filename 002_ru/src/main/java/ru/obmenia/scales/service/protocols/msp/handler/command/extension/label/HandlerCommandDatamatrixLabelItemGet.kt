/*
 * Answers the extended get-datamatrix-item command with the position and size of the first
 * datamatrix item in a stored label template. handleData skips the first four bytes of the request
 * and reads the template index from the next byte. It looks that template up in the label
 * repository and replies with a one-byte result code followed by four geometry bytes. A template
 * with no datamatrix item still succeeds, with zero geometry. A missing template or any exception
 * yields the invalid-parameter code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.label

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.LabelItemDatamatrixDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandDatamatrixLabelItemGet @Inject constructor(
    settingsManager: ISettingsManager,
    private val labelRepository: ILabelTemplateRepository,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandDatamatrixLabelItemGet"
    }

    override val commandCode get() =
        ObmeniaScalesCommand.EXT_GET_DATAMATRIX_LABEL_ITEM

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray = try {
        LoggerApp.info(TAG, "start processing the '${TAG}' command")
        val dataBytesHolder = DataBytesHolder(data.subArray(4).toByteArray())

        // The first payload byte is the zero-based (unsigned) label template index
        val id = (dataBytesHolder.next(1)[0].toInt() and 0xFF) + 1
        // Because of the and 0xFF, index byte 0 maps to template id 1 and byte 255 maps to id 256.
        val labelTemplateDto = labelRepository.getById(id)
        if (labelTemplateDto != null) {
            // Only the first datamatrix item counts; other item types and any later datamatrix
            // items are ignored.
            val label = labelTemplateDto.items.filterIsInstance<LabelItemDatamatrixDto>().firstOrNull()
            if (label != null) {
                // Each toByte keeps only the low 8 bits of its value, so the reply is always five
                // bytes: result code, x, y, width, height.
                byteArrayOf(
                    ObmeniaScaleResults.NO_ERRORS.code,
                    label.x.toByte(),
                    label.y.toByte(),
                    label.width.toByte(),
                    label.height.toByte()
                )
            } else {
                // A success code with all-zero geometry means the template exists but holds no
                // datamatrix item.
                byteArrayOf(
                    ObmeniaScaleResults.NO_ERRORS.code,
                    0,
                    0,
                    0,
                    0
                )
            }
        } else {
            LoggerApp.log("label template not found", tag = TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    } catch (exception: Exception) {
        // Any exception is logged and reported as an invalid parameter instead of reaching the
        // caller.
        LoggerApp.log(exception, TAG)
        byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
    }
}
