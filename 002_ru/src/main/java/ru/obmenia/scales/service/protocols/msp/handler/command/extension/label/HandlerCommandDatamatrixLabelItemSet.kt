/*
 * Handles the extended set-datamatrix-label-item command by rebuilding a label template's items
 * from the datamatrix parameters in the request and saving the result. handleData takes the
 * template index from the byte at offset 4 and adds 1 to form the id. It loads the stored
 * template, or starts an empty one with that id, and passes the payload from offset 4 to
 * updateLabelTemplateDto. That method keeps the template's identity and size and leaves parsing to
 * the base class's updateItemsFromParams, with orderObmeniaDatamatrixParam setting the field
 * order.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.label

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

/**
 * 1 array idx Код записи
 */
class HandlerCommandDatamatrixLabelItemSet @Inject constructor(
    private val labelTemplateRepository: ILabelTemplateRepository,
    fontStyleRepository: IFontStyleRepository,
    globalTextRepository: IGlobalTextRepository,
    labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandParamsLabel(
    fontStyleRepository, globalTextRepository, labelImageRepository, settingsManager,
    passwordManager
) {

    override val commandCode get() =
        ObmeniaScalesCommand.EXT_SET_DATAMATRIX_LABEL_ITEM

    /**
     * Keeps the id, name and size of the stored template, always clears the deleted flag, and
     * rebuilds items from the datamatrix parameters; offset 1 skips the index byte.
     */
    private suspend fun updateLabelTemplateDto(data: UByteArray, oldLabelTemplateDto: LabelTemplateDto): LabelTemplateDto {
        return LabelTemplateDto(
            id = oldLabelTemplateDto.id,
            name = oldLabelTemplateDto.name,
            height = oldLabelTemplateDto.height,
            width = oldLabelTemplateDto.width,
            deleted = false,
            updateItemsFromParams(
                orderParams = orderObmeniaDatamatrixParam,
                data = data,
                oldLabelTemplateDto = oldLabelTemplateDto,
                startIndexForData = 1
            ),
        )
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // data[4] is a UByte, so toInt is unsigned: byte 0 gives id 1 and byte 255 gives id 256.
        val id = data[4].toInt() + 1
        // An unknown id is not an error; a new template with that id is created and then filled
        // from the request.
        val labelTemplateDto = labelTemplateRepository.getById(id) ?: LabelTemplateDto(id)
        // The sliced payload still begins with the index byte, which is why updateLabelTemplateDto
        // passes startIndexForData = 1.
        labelTemplateRepository.save(updateLabelTemplateDto(data.subArray(4).toUByteArray(), labelTemplateDto))
        // This handler returns no failure code; any exception from parsing or saving propagates to
        // the caller.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
