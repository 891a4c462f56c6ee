/*
 * Answers the scale protocol command that asks for the font settings of a label template's items.
 * handleData takes the template number from the request, loads that template, and replies with a
 * status byte. On success the status byte is followed by font bytes collected by getBytesByOrder,
 * which walks the inherited orderFontsItemsLabel list. For each listed item it looks up the
 * matching text in the template and appends that text's font data. A text the template lacks
 * contributes DEFAULT_FONT instead.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.database.model.enums.TextType
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ItemTypeForOrderParams
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.getShtrihFontsData
import ru.obmenia.scales.service.protocols.msp.handler.command.label.base.HandlerCommandFontsLabel
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IFontStyleRepository
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Only the template repository is kept here; the other dependencies are passed straight to the
 * base handler.
 */
class HandlerCommandFontsLabelGet @Inject constructor(
    private val labelTemplateRepository: ILabelTemplateRepository,
    fontStyleRepository: IFontStyleRepository,
    labelImageRepository: ILabelImageRepository,
    globalTextRepository: IGlobalTextRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandFontsLabel(
    fontStyleRepository,
    labelImageRepository,
    globalTextRepository,
    settingsManager,
    passwordManager
) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_FONTS_ITEMS_LABEL

    /**
     * Concatenates font bytes in exactly the order of orderParams, so the receiver can map bytes
     * to items by position. Any item type other than the two text kinds aborts the whole reply
     * with IllegalArgumentException.
     */
    private suspend fun getBytesByOrder(
        orderParams: List<ItemTypeForOrderParams>,
        labelTemplateDto: LabelTemplateDto
    ): ByteArray {
        val allListItems = labelTemplateDto.allListItems
        val result = mutableListOf<Byte>()

        orderParams.forEach { itemTypeForOrderParams ->
            when (itemTypeForOrderParams.itemType) {

                ItemType.TEXT_SPECIAL -> {
                    // Специальные тексты выбираются по коду текста, не по ID
                    val textType = itemTypeForOrderParams.childType as TextType
                    // If several special texts share a text type, only the first one's font is
                    // used.
                    val item = allListItems.itemsSpecialTextDto.firstOrNull {
                        it.textType == textType
                    }
                    val fontsBytes = item?.getShtrihFontsData()?.toList() ?: listOf(DEFAULT_FONT)
                    result.addAll(fontsBytes)
                }

                ItemType.TEXT_GLOBAL -> {
                    // Получаем глобальный текст по коду текста
                    val globalTextDto = findOrGetDefaultGlobalTextDtoByItemTypeForOrderParams(itemTypeForOrderParams)

                    // Выбираем из шаблона текст с ID глобального текста
                    val item = allListItems.itemsGlobalTextDto.firstOrNull {
                        // The global text is first resolved by its code, so a template text
                        // matches only through that resolved id.
                        it.idGlobalText == globalTextDto.id
                    }

                    // Если в шаблоне не нашли, то берем фонт по умолчанию
                    val fontsBytes = item?.getShtrihFontsData()?.toList() ?: listOf(DEFAULT_FONT)
                    result.addAll(fontsBytes)
                }

                else -> throw IllegalArgumentException("In label item ${itemTypeForOrderParams.itemType.name} no font")
            }
        }
        return result.toByteArray()
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Byte 4 is read as unsigned and shifted by one. A value of 0 selects template 1, and 0xFF
        // selects template 256.
        val templateNumber = (data[4].toInt() and 0xFF) + 1


        // An unknown template yields a one-byte reply holding only the error code, with no font
        // bytes.
        val templateDto = labelTemplateRepository.getById(templateNumber)  ?: return byteArrayOf(
            ObmeniaScaleResults.ERROR_INVALID_PARAM.code
        )

        // Порядок элементов этикетки
        val orderParams = orderFontsItemsLabel
        // Reply layout is the success code first, then the font bytes.
        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code,
            *getBytesByOrder(orderParams, templateDto)
        )
    }

    companion object {
        /**
         * Single font byte sent for an ordered item that the template does not contain.
         */
        val DEFAULT_FONT: Byte = 0
    }
}
