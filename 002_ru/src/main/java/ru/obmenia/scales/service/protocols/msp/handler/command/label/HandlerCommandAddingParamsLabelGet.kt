/*
 * Answers the get command for a label template's adding params by reading a template index from
 * the request, loading that template and replying with a success byte followed by its encoded
 * params. The encoding goes through the base class's getBytesByOrder over two field orders. The
 * byte layout must match what the matching set command parses.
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

class HandlerCommandAddingParamsLabelGet @Inject constructor(
    private val labelTemplateRepository: ILabelTemplateRepository,
    fontStyleRepository: IFontStyleRepository,
    globalTextRepository: IGlobalTextRepository,
    labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandParamsLabel(
    fontStyleRepository,
    globalTextRepository,
    labelImageRepository,
    settingsManager,
    passwordManager
) {
    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.GET_ADDING_PARAMS_LABEL

    /**
     * The starting order is encoded first and the obmenia order last, and swapping the two calls
     * would move every field to a different offset.
     */
    private suspend fun getBytesAddingParamsFromLabelTemplateDto(labelTemplateDto: LabelTemplateDto): ByteArray {
        val bytesSDO = getBytesByOrder(orderStartingAddingParams, labelTemplateDto)

        val bytesMDO = getBytesByOrder(orderObmeniaAddingParams, labelTemplateDto)

        // The three zero bytes must stay in step with the offsets the set command reads: there the
        // barcode flag sits at 31 and the obmenia block at 34. Change both commands together.
        return bytesSDO + byteArrayOf(0, 0, 0) + bytesMDO
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // A request of five bytes or fewer has no template index at byte 4, so it gets a single
        // error byte instead of an out-of-range read.
        if (data.size <= 4) {
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
        // The wire index is zero-based while repository ids start at 1, so byte 0 asks for id 1
        // and byte 255 asks for id 256.
        val idLabelTemplate = data[4].toInt() + 1
        val labelTemplateDto = labelTemplateRepository.getById(idLabelTemplate)
            ?: return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        // Unlike the set command, a missing template is an error here and is not replaced by a new
        // empty one.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) + getBytesAddingParamsFromLabelTemplateDto(labelTemplateDto)
    }
}
