/*
 * Applies the label-parameters write command. It takes the template id from byte 4, loads that
 * template or starts a new one holding only the id, replaces the height and the main-parameter
 * items with values from the request, and saves the result. Items are parsed by the inherited
 * updateItemsFromParams in orderMainParams order, the same order the read command writes. Unlike
 * the read command, an unknown id is never rejected: the reply is always NO_ERRORS once the save
 * returns.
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
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandMainParamsLabelSet @Inject constructor(
    private val labelTemplateDtoRepository: ILabelTemplateRepository,
    fontStyleRepository: IFontStyleRepository,
    globalTextRepository: IGlobalTextRepository,
    labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) :
    HandlerCommandParamsLabel(fontStyleRepository, globalTextRepository, labelImageRepository, settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.SET_PARAMS_LABEL
    }


    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        // This is the same mapping as the read command: index byte 0 becomes id 1.
        val labelTemplateId = (data[4].toInt() and 0xFF) + 1
        // When the index is unused, a fresh template with only this id is created, so a write can
        // add a template.
        val labelTemplateDto =
            labelTemplateDtoRepository.getById(labelTemplateId)
                ?: LabelTemplateDto(labelTemplateId)

        // The slice passed here starts at the template index byte, so the offsets used below count
        // from it.
        val newLabelTemplateDto = updateLabelTemplateDtoFromMainParams(data.subArray(4), labelTemplateDto)

        // The rebuilt template is saved whether it was loaded or newly created.
        labelTemplateDtoRepository.save(newLabelTemplateDto)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }


    private suspend fun updateLabelTemplateDtoFromMainParams(
        data: UByteArray,
        oldLabelTemplateDto: LabelTemplateDto
    ): LabelTemplateDto {
        // The height is a single unsigned byte, so this command can only set heights from 0 to
        // 255.
        val heightLabel = data[1].toInt() and 0xFF
        // Name and width are kept from the stored template. deleted is forced to false, so writing
        // to a deleted template brings it back. Items are rebuilt from offset 2, after the index
        // and height bytes.
        return LabelTemplateDto(
            id = oldLabelTemplateDto.id,
            name = oldLabelTemplateDto.name,
            height = heightLabel,
            width = oldLabelTemplateDto.width,
            deleted = false,
            items = updateItemsFromParams(
                orderMainParams,
                data,
                oldLabelTemplateDto,
                2
            )
        )
    }

}
