/*
 * Handles the extended command that writes datamatrix parameters into a label template. handleData
 * turns the request byte at index 4 into a template id and loads that template, or starts a new
 * one with that id. It then passes the request, starting at index 4, to updateLabelTemplateDto.
 * That method lets the inherited updateItemsFromParams rebuild the item list following
 * orderObmeniaDatamatrixParam. The result is a new DTO, which is saved back to the repository.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.label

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
import ru.obmenia.scales.service.util.extensions.subArray

internal class HandlerCommandDatamatrixLabelItemSet @Inject constructor(
    private val labelTemplateRepository: ILabelTemplateRepository,
    fontStyleRepository: IFontStyleRepository,
    globalTextRepository: IGlobalTextRepository,
    labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandParamsLabel(
    fontStyleRepository = fontStyleRepository,
    globalTextRepository = globalTextRepository,
    labelImageRepository = labelImageRepository,
    settingsManager = settingsManager,
    passwordManager = passwordManager,
) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_SET_DATAMATRIX_LABEL_ITEM

    private suspend fun updateLabelTemplateDto(
        data: UByteArray,
        oldLabelTemplateDto: LabelTemplateDto
    ): LabelTemplateDto {
        val id = oldLabelTemplateDto.id
        val items = updateItemsFromParams(
            orderObmeniaDatamatrixParam,
            data,
            oldLabelTemplateDto,
            1
        )
        // Id, name, height and width are copied from the old template, so only the item list
        // changes; the fifth argument is always false.
        return LabelTemplateDto(
            id,
            oldLabelTemplateDto.name,
            oldLabelTemplateDto.height,
            oldLabelTemplateDto.width,
            false,
            items
        )
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // data is a UByteArray, so the byte is already in the range 0..255. Adding 1 maps 0 to id
        // 1 and 255 to id 256, the same numbering the Get command uses.
        val templateId = (data[4].toInt() and 0xFF) + 1
        val template = labelTemplateRepository.getById(templateId)
            ?: LabelTemplateDto(id = templateId)
        labelTemplateRepository.save(
            updateLabelTemplateDto(
                data.subArray(4).toUByteArray(),
                template
            )
        )
        // Success is reported once save returns. Nothing in this method catches exceptions from
        // parsing or from the repository, so they propagate to the caller.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
