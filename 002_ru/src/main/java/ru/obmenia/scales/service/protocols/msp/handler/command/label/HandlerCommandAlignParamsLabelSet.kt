/*
 * Handles the scale command that sets text alignment for the fonts of one label template.
 * handleData reads the template address from the request, loads that template or starts an empty
 * one, and passes the alignment bytes to updateLabelTemplateDtoFromFonts. That method walks the
 * font order list through updateItemsFromFonts. Each entry in the list rebuilds one special-text
 * or global-text item through one of the two item builders, which keep the old item's position and
 * ids and replace only its alignment. The rebuilt template is saved, and the reply is a single
 * no-errors result byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import android.graphics.Paint
import javax.inject.Inject
import ru.obmenia.scales.bitmapprinter.LabelItemOrientation
import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.database.model.enums.TextType
import ru.obmenia.scales.service.dto.LabelItemDto
import ru.obmenia.scales.service.dto.LabelItemGlobalTextDto
import ru.obmenia.scales.service.dto.LabelItemSpecialTextDto
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ItemTypeForOrderParams
import ru.obmenia.scales.service.protocols.msp.addIfNotExist
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.label.base.HandlerCommandFontsLabel
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IFontStyleRepository
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Установка выравнивания нескольких шрифтов для этикетки.
 * Используется для записи в указанный шаблон, указанных пользователем параметров.
 * Структура данных:
 * 1 байт — адрес этикетки от 0 до n
 * далее по 1 байту выравнивания на шрифт (0-лево, 1-центр, 2-право)
 */
internal class HandlerCommandAlignParamsLabelSet @Inject constructor(
    private val labelTemplateRepository: ILabelTemplateRepository,
    fontStyleRepository: IFontStyleRepository,
    globalTextRepository: IGlobalTextRepository,
    labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandFontsLabel(
    fontStyleRepository,
    labelImageRepository,
    globalTextRepository,
    settingsManager,
    passwordManager
) {

    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.EXT_SET_ALIGN_PARAMS_LABEL
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The address byte is zero-based while template ids start at one, so address 0 selects
        // template 1. As a UByte it ranges 0..255, which gives ids 1..256.
        val indexLabelTemplate = data[4].toInt() + 1
        // A missing template is not an error: a new template holding only the id is built here and
        // saved below.
        val oldLabelTemplateDto = labelTemplateRepository.getById(indexLabelTemplate)
            ?: LabelTemplateDto(indexLabelTemplate)
        // The slice passed on starts at the address byte. Inside updateItemsFromFonts, index 0 is
        // the address and index i+1 is the alignment for the i-th font in the order list.
        val newLabelTemplateDto =
            updateLabelTemplateDtoFromFonts(
                data.subArray(4, 41),
                oldLabelTemplateDto
            )
        // Saving happens only after every item is rebuilt. An exception thrown while building
        // leaves the stored template untouched, and no reply byte is returned.
        labelTemplateRepository.save(newLabelTemplateDto)

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }

    /**
     * Replaces only the item list through copy, so every other template field stays as loaded.
     */
    suspend fun updateLabelTemplateDtoFromFonts(
        data: UByteArray,
        oldLabelTemplateDto: LabelTemplateDto
    ): LabelTemplateDto {
        // The order list decides which request byte belongs to which text item.
        val orderFonts = orderFontsItemsLabel
        val newItems = updateItemsFromFonts(
            orderFonts,
            data,
            oldLabelTemplateDto
        )
        return oldLabelTemplateDto.copy(items = newItems)
    }

    /**
     * Rebuilds one item per order entry, in the order of the list. With getOnlyNewAndUpdated set,
     * the caller gets just the rebuilt items. Otherwise the template's old items are passed to
     * addIfNotExist, with the rebuilt list as the receiver.
     */
    suspend fun updateItemsFromFonts(
        orderFonts: List<ItemTypeForOrderParams>,
        data: UByteArray,
        oldLabelTemplateDto: LabelTemplateDto,
        getOnlyNewAndUpdated: Boolean = false
    ): List<LabelItemDto> {
        // Byte 0 is the address byte, mapped to the template id with the same +1 as in handleData.
        // Data must hold orderFonts.size + 1 bytes or indexing throws.
        val indexLabelTemplate = data[0].toInt() + 1
        val updatedItems = mutableListOf<LabelItemDto>()
        // Existing items are looked up in allListItems, while the final merge uses items.
        val allListItems = oldLabelTemplateDto.allListItems
        // For an order list of three fonts, the bytes read are data[1], data[2] and data[3], while
        // data[0] stays the address.
        orderFonts.forEachIndexed { index, itemTypeForOrderParams ->
            val value = data[index + 1].toInt()

            when (itemTypeForOrderParams.itemType) {
                ItemType.TEXT_SPECIAL -> {
                    // The cast throws ClassCastException if a TEXT_SPECIAL entry carries a child
                    // type that is not a TextType.
                    val textType = itemTypeForOrderParams.childType as TextType
                    // Only the first item with the same text type is carried over. With no match,
                    // a fresh item with zero ids and position is built.
                    val oldLabelItemTextSpecialDto =
                        allListItems.itemsSpecialTextDto.find { it.textType == textType }
                    updatedItems.add(
                        updateLabelItemTextSpecialDtoFromFonts(
                            value,
                            textType,
                            indexLabelTemplate,
                            oldLabelItemTextSpecialDto
                        )
                    )
                }

                ItemType.TEXT_GLOBAL -> {
                    // The global text comes from
                    // findOrCreateGlobalTextDtoByItemTypeForOrderParams. Its id is used both to
                    // match the old item and as the new item's idGlobalText.
                    val globalTextDto = findOrCreateGlobalTextDtoByItemTypeForOrderParams(itemTypeForOrderParams)
                    val idGlobalText = globalTextDto.id
                    val oldLabelItemTextGlobalDto =
                        allListItems.itemsGlobalTextDto.find { it.idGlobalText == globalTextDto.id }
                    updatedItems.add(
                        updateLabelItemGlobalTextDtoFromFonts(
                            value,
                            idGlobalText,
                            indexLabelTemplate,
                            oldLabelItemTextGlobalDto
                        )
                    )
                }

                else -> {
                    // Any other item type in the order list aborts the whole update with
                    // IllegalArgumentException, so nothing is saved.
                    throw java.lang.IllegalArgumentException("in orderFonts shouldn't be type ${itemTypeForOrderParams.itemType.name}")
                }
            }
        }

        return if (getOnlyNewAndUpdated) {
            updatedItems
        } else {
            updatedItems.addIfNotExist(oldLabelTemplateDto.items)
        }
    }

    private fun updateLabelItemTextSpecialDtoFromFonts(
        align: Int,
        textType: TextType,
        idLabelTemplate: Int,
        oldLabelItemTextDto: LabelItemSpecialTextDto?
    ): LabelItemSpecialTextDto {
        // Alignment codes outside 0..2 fall back to LEFT, so a byte of 7 or 255 yields
        // Paint.Align.LEFT instead of an error.
        val textAlign = when (align) {
            0 -> Paint.Align.LEFT
            1 -> Paint.Align.CENTER
            2 -> Paint.Align.RIGHT
            else -> Paint.Align.LEFT
        }
        val idItem: Int
        val isDeleted: Boolean
        val x: Int
        val y: Int
        val idItemText: Int
        val idFontStyle: Int
        val idItemSpecialText: Int
        // An existing item keeps its ids, position, deleted flag and font style, so only textAlign
        // changes. Without one, every id and coordinate is 0 and deleted is false.
        if (oldLabelItemTextDto != null) {
            idItemSpecialText = oldLabelItemTextDto.idItemSpecialText
            idItem = oldLabelItemTextDto.idItem
            isDeleted = oldLabelItemTextDto.deleted
            x = oldLabelItemTextDto.x
            y = oldLabelItemTextDto.y
            idItemText = oldLabelItemTextDto.idItemText
            idFontStyle = oldLabelItemTextDto.idFontStyle
        } else {
            idItem = 0
            isDeleted = false
            x = 0
            y = 0
            idItemText = 0
            idFontStyle = 0
            idItemSpecialText = 0
        }
        // Orientation is carried over separately and defaults to STANDARD for new items.
        val orientation = oldLabelItemTextDto?.orientation ?: LabelItemOrientation.STANDARD

        // idTemplate always comes from the address byte, not from the old item.
        return LabelItemSpecialTextDto(
            idItem = idItem,
            idTemplate = idLabelTemplate,
            x = x,
            y = y,
            deleted = isDeleted,
            idFontStyle = idFontStyle,
            idItemText = idItemText,
            textAlign = textAlign,
            idItemSpecialText = idItemSpecialText,
            textType = textType,
            orientation = orientation
        )
    }

    /**
     * Builds a global-text item the same way as the special-text builder, but ties it to a global
     * text through globalTextId. That id always replaces the old item's idGlobalText. Unlike the
     * special-text builder, this one is public.
     */
    fun updateLabelItemGlobalTextDtoFromFonts(
        align: Int,
        globalTextId: Int,
        idLabelTemplate: Int,
        oldLabelItemGlobalTextDto: LabelItemGlobalTextDto?
    ): LabelItemGlobalTextDto {
        // Codes outside 0..2 likewise become LEFT.
        val textAlign = when (align) {
            0 -> Paint.Align.LEFT
            1 -> Paint.Align.CENTER
            2 -> Paint.Align.RIGHT
            else -> Paint.Align.LEFT
        }
        val idItem: Int
        val isDeleted: Boolean
        val x: Int
        val y: Int
        val idItemText: Int
        val idFontStyle: Int
        val idItemGlobalText: Int
        // Old ids, position, deleted flag and font style are reused. With no old item all of them
        // are 0 and deleted is false.
        if (oldLabelItemGlobalTextDto != null) {
            idItem = oldLabelItemGlobalTextDto.idItem
            isDeleted = oldLabelItemGlobalTextDto.deleted
            x = oldLabelItemGlobalTextDto.x
            y = oldLabelItemGlobalTextDto.y
            idItemText = oldLabelItemGlobalTextDto.idItemText
            idItemGlobalText = oldLabelItemGlobalTextDto.idItemGlobalText
            idFontStyle = oldLabelItemGlobalTextDto.idFontStyle
        } else {
            idItem = 0
            isDeleted = false
            x = 0
            y = 0
            idItemText = 0
            idItemGlobalText = 0
            idFontStyle = 0
        }
        // Orientation defaults to STANDARD when no old item was found.
        val orientation = oldLabelItemGlobalTextDto?.orientation ?: LabelItemOrientation.STANDARD

        return LabelItemGlobalTextDto(
            idItem = idItem,
            idTemplate = idLabelTemplate,
            x = x,
            y = y,
            deleted = isDeleted,
            idFontStyle = idFontStyle,
            idItemText = idItemText,
            textAlign = textAlign,
            idItemGlobalText = idItemGlobalText,
            idGlobalText = globalTextId,
            orientation = orientation
        )
    }
}
