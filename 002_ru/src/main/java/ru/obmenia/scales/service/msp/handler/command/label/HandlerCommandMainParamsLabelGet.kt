/*
 * Answers a request for a label template's main parameters. The template id is taken from the
 * request byte after the header, and the template is loaded from the repository. The response is a
 * success code, then the template height, then the main-parameter bytes that the base class builds
 * in the orderMainParams order. An unknown id gets only an error code.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import javax.inject.Inject
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.label.base.HandlerCommandParamsLabel
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IFontStyleRepository
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandMainParamsLabelGet @Inject constructor(
        private val labelTemplateDtoRepository: ILabelTemplateRepository,
        fontStyleRepository: IFontStyleRepository,
        globalTextRepository: IGlobalTextRepository,
        labelImageRepository: ILabelImageRepository,
        settingsManager: ISettingsManager,
        passwordManager: MSPPasswordManagerImpl
): HandlerCommandParamsLabel(fontStyleRepository,
        globalTextRepository, labelImageRepository, settingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.GET_PARAMS_LABEL


    /**
     * Height goes first as a single byte, so it is truncated to its low eight bits: 300 is sent as
     * 44. The main-parameter bytes built in the orderMainParams order follow it.
     */
    suspend fun getBytesMainParamsFromLabelTemplateDto(labelTemplateDto: LabelTemplateDto): ByteArray {
        val bytesMainParams = getBytesByOrder(orderMainParams, labelTemplateDto)
        return byteArrayOf(
            labelTemplateDto.height.toByte(),
            *bytesMainParams
        )
    }
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Byte 4 is the zero-based format type, read unsigned. Adding one gives the template id,
        // so 0 to 255 maps to 1 to 256.
        val id = data[4].toInt() + 1
        // An id with no stored template answers with the invalid-parameter code alone.
        val labelTemplateDto: LabelTemplateDto = labelTemplateDtoRepository.getById(id)
                ?: return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        // The success reply is the result code followed by the height and parameter bytes.
        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code,
            *getBytesMainParamsFromLabelTemplateDto(labelTemplateDto)
        )
    }
}
