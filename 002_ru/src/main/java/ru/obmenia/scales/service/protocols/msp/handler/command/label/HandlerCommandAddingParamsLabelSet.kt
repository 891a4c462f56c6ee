/*
 * Handles the set command for a label template's adding params, the write side of the get command.
 * The request's template index selects a stored template, or a fresh one with that id. The params
 * after it are parsed in two blocks by the base class's updateItemsFromParams, plus a barcode flag
 * byte. The merged template is saved before success is returned.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.service.dto.LabelItemBarcodeDto
import ru.obmenia.scales.service.dto.LabelItemDto
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.addIfNotExist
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

class HandlerCommandAddingParamsLabelSet @Inject constructor(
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
    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.SET_ADDING_PARAMS_LABEL

    /**
     * The new template keeps the old id, name, height and width. Parsed items come first in the
     * list, and the old items are passed to addIfNotExist after them.
     */
    private suspend fun updateLabelTemplateDtoFromAddingParams(
        data: UByteArray,
        oldLabelTemplateDto: LabelTemplateDto
    ): LabelTemplateDto {
        val idLabelTemplate = oldLabelTemplateDto.id
        val newItems = ArrayList<LabelItemDto>(20)

        val startingItems = updateItemsFromParams(orderStartingAddingParams, data, oldLabelTemplateDto, 1, getOnlyNewAndUpdated = true)

        // The obmenia block begins at offset 34 of the params. Byte 31, before it, is read below
        // as the barcode flag.
        val dataMDO = data.subArray(34)
        val obmeniaItems = updateItemsFromParams(orderObmeniaAddingParams, dataMDO, oldLabelTemplateDto, 1, getOnlyNewAndUpdated = true)

        newItems.addAll(startingItems.addIfNotExist(obmeniaItems))

        // прочитаем баркод
        val oldBarcodeDto = oldLabelTemplateDto
            .items
            .filter { it.itemType == ItemType.BARCODE }
            .minByOrNull { it.idItem } as? LabelItemBarcodeDto

        // Any non-zero byte turns line verification on, so 0 gives false while 1 or 255 give true.
        val barcodeLineVerification = data[31] != 0.toUByte()
        // The barcode with the lowest idItem is used. If there is none, or it is not a
        // LabelItemBarcodeDto, a new one is built. The flag is set on a copy.
        val newBarcodeDto = oldBarcodeDto?.copy()
            ?: LabelItemBarcodeDto(lineVerification = barcodeLineVerification)
        newBarcodeDto.lineVerification = barcodeLineVerification

        newItems += newBarcodeDto

        return LabelTemplateDto(
            idLabelTemplate,
            oldLabelTemplateDto.name,
            oldLabelTemplateDto.height,
            oldLabelTemplateDto.width,
            false,
            newItems.addIfNotExist(oldLabelTemplateDto.items)
        )
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Byte 4 is the template index, and the params after it must reach index 34, where the
        // obmenia block starts. Shorter input is rejected before anything is read.
        if (data.size <= 4 + 34) {
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
        // This uses the same zero-based index as the get command. An unknown id is not an error
        // here, and a template with that id is created from the params.
        val idLabelTemplate = data[4].toInt() + 1
        val labelTemplate = labelTemplateRepository.getById(idLabelTemplate)
            ?: LabelTemplateDto(idLabelTemplate)

        // Params index 0 is the template index byte itself, so the barcode flag at params index 31
        // is request byte 35.
        val dataOfParams = data.subArray(4).toUByteArray()
        val newLabelTemplateDto = updateLabelTemplateDtoFromAddingParams(dataOfParams, labelTemplate)
        labelTemplateRepository.save(newLabelTemplateDto)

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
