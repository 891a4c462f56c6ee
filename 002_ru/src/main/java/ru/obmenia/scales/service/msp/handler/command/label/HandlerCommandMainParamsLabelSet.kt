/*
 * Applies a set-main-label-parameters request to a stored label template. handleData turns the
 * zero-based label byte at data[4] into a one-based id and loads that template, or starts a blank
 * one. It then rebuilds the template through updateLabelTemplateDtoFromMainParams and saves the
 * result. The rebuild reads one value byte itself and hands the bytes after it to the inherited
 * updateItemsFromParams, together with orderMainParams.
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
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandMainParamsLabelSet @Inject constructor(
    private val labelTemplateDtoRepository: ILabelTemplateRepository,
    fontStyleRepository: IFontStyleRepository,
    globalTextRepository: IGlobalTextRepository,
    labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandParamsLabel(fontStyleRepository, globalTextRepository, labelImageRepository, settingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.SET_PARAMS_LABEL

    /**
     * Returns a new template and leaves the old one unchanged. Id, name and width are carried
     * over. The third field takes the byte at offset 1 of the slice, the fifth field is forced to
     * false, and items are rebuilt from offset 2 onward.
     */
    suspend fun updateLabelTemplateDtoFromMainParams(
        data: UByteArray,
        oldLabelTemplateDto: LabelTemplateDto
    ): LabelTemplateDto {
        val offset: Int = 0
        val mainParamValue: Int = data[offset + 1].toInt()
        val labelTemplateDto: LabelTemplateDto = oldLabelTemplateDto
        return LabelTemplateDto(
                labelTemplateDto.id,
                labelTemplateDto.name,
                mainParamValue,
                labelTemplateDto.width,
                false,
                updateItemsFromParams(orderMainParams, data, labelTemplateDto, offset + 2)
            )
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // UByte.toInt gives 0..255, so ids run from 1 to 256; a wire byte of 0 addresses template
        // 1.
        val labelId = (data[4].toInt() + 1)
        // An unknown id is not an error: a fresh template holding only that id becomes the base
        // for the update.
        val oldLabelTemplateDto = labelTemplateDtoRepository.getById(labelId) ?: LabelTemplateDto(labelId)
        labelTemplateDtoRepository.save(
            updateLabelTemplateDtoFromMainParams(
                data.subArray(4),
                oldLabelTemplateDto
            )
        )
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }

}
