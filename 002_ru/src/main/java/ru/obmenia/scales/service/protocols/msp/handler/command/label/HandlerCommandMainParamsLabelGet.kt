/*
 * Answers the label-parameters read command. It takes a template index from byte 4 of the request,
 * looks up that label template and replies with a result code, then the template height, then the
 * main-parameter fields. The fields are encoded by the inherited getBytesByOrder in
 * orderMainParams order, which is the same order the set handler uses when it parses them back.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.label.base.HandlerCommandParamsLabel
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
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
) : HandlerCommandParamsLabel(fontStyleRepository, globalTextRepository, labelImageRepository, settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.GET_PARAMS_LABEL
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The index byte is zero-based and repository ids start at 1, so byte 0 selects id 1 and
        // byte 255 selects id 256.
        val labelTemplateId = (data[4].toInt() and 0xFF) + 1
        // An id with no stored template gets a one-byte reply holding only ERROR_INVALID_PARAM,
        // with no parameter block after it.
        val labelTemplateDto =
            labelTemplateDtoRepository.getById(labelTemplateId)
                ?: return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)

        // The success byte must come first so the caller can read the status before the height and
        // fields.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                getBytesMainParamsFromLabelTemplateDto(labelTemplateDto)
    }

    /**
     * The block is height first, then the fields in orderMainParams order. toByte() keeps
     * only the low 8 bits, so a height of 300 goes out as 44.
     */
    suspend fun getBytesMainParamsFromLabelTemplateDto(labelTemplateDto: LabelTemplateDto): ByteArray {
        return byteArrayOf(labelTemplateDto.height.toByte()) +
                getBytesByOrder(
                    orderMainParams,
                    labelTemplateDto
                )
    }
}
