/*
 * Answers the extended command that reports where a label template's datamatrix item sits. The
 * template index is taken from the request and the matching template is loaded from the
 * repository. The reply is a result code followed by the item's x, y, width and height, one byte
 * each, or a single error byte.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.label

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.LabelItemDatamatrixDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

internal class HandlerCommandDatamatrixLabelItemGet @Inject constructor(
        settingsManager: ISettingsManager,
        private val labelRepository: ILabelTemplateRepository,
        passwordManager: MSPPasswordManagerImpl) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_GET_DATAMATRIX_LABEL_ITEM

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandDatamatrixLabelItemGet' command")

            // The template index is the first byte after the four leading bytes of the request. A
            // request shorter than five bytes fails here or on the next line and is answered by
            // the catch block.
            val dataCommand = data.subArray(4).copyOf()
            // Wire indices are zero-based while repository ids start at 1, so a request byte of 0
            // selects template id 1 and a byte of 4 selects id 5.
            val labelId = DataBytesHolder(dataCommand).next(1)[0].toInt() + 1
            val labelTemplate = labelRepository.getById(labelId)
            if (labelTemplate == null) {
                LoggerApp.log("label template not found", tag = TAG)
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }
            // Only the first datamatrix item in the template is used, and any further ones are
            // ignored.
            val labelDatamatrixItem = labelTemplate.items
                    .filterIsInstance<LabelItemDatamatrixDto>()
                    .firstOrNull()

            // A template without a datamatrix item answers with a zero-sized area
            return if (labelDatamatrixItem != null) {
                // toByte keeps only the low eight bits, so a coordinate of 300 is sent as 44.
                // Values up to 255 arrive intact when the receiver reads them as unsigned.
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, labelDatamatrixItem.x.toByte(), labelDatamatrixItem.y.toByte(), labelDatamatrixItem.width.toByte(), labelDatamatrixItem.height.toByte())
            } else {
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
            }
        } catch (e: Exception) {
            // Any failure, including a request that is too short, yields ERROR_INVALID_PARAM, the
            // same code that an unknown template gets.
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    companion object {
        const val TAG = "HandlerCommandDatamatrixLabelItemGet"
    }
}
