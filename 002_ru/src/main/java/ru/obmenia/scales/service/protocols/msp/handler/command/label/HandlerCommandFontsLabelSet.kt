/*
 * Applies a set-fonts command for label items. It reads a zero-based template number and then one
 * font number per entry of orderFontsItemsLabel, maps each font number to a font style id, and
 * rebuilds the template's special-text and global-text items with those styles. Position,
 * orientation, deletion flag and item ids are kept from the matching existing item. handleData
 * loads the template, or creates one holding only its id, and feeds the request slice through
 * updateLabelTemplateDtoFromFonts and updateItemsFromFonts. It then saves the result and answers
 * with a one-byte result code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import android.util.Log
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
import ru.obmenia.scales.service.protocols.msp.common.LayerMSPAndDataBaseConverter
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

internal class HandlerCommandFontsLabelSet @Inject constructor(
    globalTextRepository: IGlobalTextRepository,
    fontStyleRepository: IFontStyleRepository,
    private val labelTemplateRepository: ILabelTemplateRepository,
    labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) :
    HandlerCommandFontsLabel(
        fontStyleRepository,
        labelImageRepository,
        globalTextRepository,
        settingsManager,
        passwordManager
    ) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.SET_FONTS_ITEMS_LABEL
    }

    /**
     * Font style, template id and global text id come from the arguments. Every other field is
     * copied from the old item, or set to 0, false or STANDARD when there is no old item.
     */
    fun updateLabelItemGlobalTextDtoFromFonts(
        idFontStyle: Int,
        globalTextId: Int,
        idLabelTemplate: Int,
        oldLabelItemGlobalTextDto: LabelItemGlobalTextDto?
    ): LabelItemGlobalTextDto {
        return LabelItemGlobalTextDto(
            idItem = oldLabelItemGlobalTextDto?.idItem ?: 0,
            idTemplate = idLabelTemplate,
            x = oldLabelItemGlobalTextDto?.x ?: 0,
            y = oldLabelItemGlobalTextDto?.y ?: 0,
            deleted = oldLabelItemGlobalTextDto?.deleted ?: false,
            idFontStyle = idFontStyle,
            idItemText = oldLabelItemGlobalTextDto?.idItemText ?: 0,
            idGlobalText = globalTextId,
            idItemGlobalText = oldLabelItemGlobalTextDto?.idItemGlobalText ?: 0,
            orientation = oldLabelItemGlobalTextDto?.orientation ?: LabelItemOrientation.STANDARD
        )
    }

    /**
     * This mirrors the global-text builder, but the item is keyed by textType rather than by a
     * global text id.
     */
    private fun updateLabelItemTextSpecialDtoFromFonts(
        idFontStyle: Int,
        textType: TextType,
        idLabelTemplate: Int,
        oldLabelItemTextDto: LabelItemSpecialTextDto?
    ): LabelItemSpecialTextDto {

        return LabelItemSpecialTextDto(
            idItem = oldLabelItemTextDto?.idItem ?: 0,
            idTemplate = idLabelTemplate,
            x = oldLabelItemTextDto?.x ?: 0,
            y = oldLabelItemTextDto?.y ?: 0,
            deleted = oldLabelItemTextDto?.deleted ?: false,
            idFontStyle = idFontStyle,
            idItemText = oldLabelItemTextDto?.idItemText ?: 0,
            idItemSpecialText = oldLabelItemTextDto?.idItemSpecialText ?: 0,
            textType = textType,
            orientation = oldLabelItemTextDto?.orientation ?: LabelItemOrientation.STANDARD
        )
    }

    /**
     * The bytes must follow orderFonts one for one. For example, data = [2, 5, 7] with two entries
     * gives template id 3, font number 5 for the first entry and 7 for the second. Data shorter
     * than orderFonts.size + 1 makes the index run past the end and throw. An entry of any type
     * other than TEXT_SPECIAL or TEXT_GLOBAL also throws.
     */
    suspend fun updateItemsFromFonts(
        orderFonts: List<ItemTypeForOrderParams>,
        data: UByteArray,
        oldLabelTemplateDto: LabelTemplateDto,
        initialCapacity: Int = 26,
        getOnlyNewAndUpdated: Boolean = false,
    ): List<LabelItemDto> {

        // data[0] is the zero-based template number, followed by one font number per item of orderFonts
        val idLabelTemplate = (data[0].toInt() and 0xFF) + 1
        val listNewItems = ArrayList<LabelItemDto>(initialCapacity)
        var currentIndexData = 1
        val oldListItem = oldLabelTemplateDto.allListItems
        orderFonts.forEach { currentElementItem ->
            val numberShrtihFont = data[currentIndexData].toInt() and 0xFF
            val idFontStyle =
                LayerMSPAndDataBaseConverter.getIdFontStyleByNumberShrtihFont(numberShrtihFont)
            currentIndexData++
            when (currentElementItem.itemType) {
                ItemType.TEXT_SPECIAL -> {
                    // This cast throws if a TEXT_SPECIAL entry carries a childType that is not a
                    // TextType.
                    val type = currentElementItem.childType as TextType
                    val oldLabelItemSpecialTextDto =
                        oldListItem.itemsSpecialTextDto.find { it.textType == type }
                    listNewItems.add(
                        updateLabelItemTextSpecialDtoFromFonts(
                            idFontStyle,
                            type,
                            idLabelTemplate,
                            oldLabelItemSpecialTextDto
                        )
                    )
                }

                ItemType.TEXT_GLOBAL -> {

                    // The global text for this entry comes from the base class, and its id is what
                    // links the label item to that text.
                    val globalText = findOrCreateGlobalTextDtoByItemTypeForOrderParams(
                        currentElementItem
                    )
                    val globalTextId = globalText.id
                    val oldLabelGlobalTextDto =
                        oldListItem.itemsGlobalTextDto.find { it.idGlobalText == globalTextId }
                    listNewItems.add(
                        updateLabelItemGlobalTextDtoFromFonts(
                            idFontStyle,
                            globalTextId,
                            idLabelTemplate,
                            oldLabelGlobalTextDto
                        )
                    )
                }

                else -> throw IllegalArgumentException("in orderFonts shouldn't be type ${currentElementItem.itemType.name}")
            }
        }
        // With getOnlyNewAndUpdated set, only the rebuilt items are returned. Otherwise they are
        // passed, together with the template's current items, to addIfNotExist.
        return if (getOnlyNewAndUpdated) {
            listNewItems
        } else {
            addIfNotExist(listNewItems, oldLabelTemplateDto.items)
        }
    }

    suspend fun updateLabelTemplateDtoFromFonts(
        data: UByteArray,
        oldLabelTemplateDto: LabelTemplateDto
    ): LabelTemplateDto {
        val orderFontsItemsLabel = this.orderFontsItemsLabel
        // The value 2 only sizes the list's initial capacity and does not limit how many items are
        // built.
        val updateItemsFromFonts =
            updateItemsFromFonts(orderFontsItemsLabel, data, oldLabelTemplateDto, 2)
        // Only the item list is replaced, and every other template field is carried over from the
        // old template.
        return oldLabelTemplateDto.copy(
            items = updateItemsFromFonts
        )

    }

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        return try {
            // the template number in the request is zero-based
            val idLabelTemplate = (data[4].toInt() and 0xFF) + 1
            val oldLabelTemplateDto = labelTemplateRepository.getById(idLabelTemplate)
                ?: LabelTemplateDto(idLabelTemplate)
            // The slice starts at the template byte, so its index 0 is the template number that
            // updateItemsFromFonts reads first.
            val stringsData = data.subArray(4, 41)
            val newLabelTemplate =
                updateLabelTemplateDtoFromFonts(stringsData, oldLabelTemplateDto)
            // Saving happens only after every item is built, so an exception in any earlier step
            // leaves the stored template unchanged.
            labelTemplateRepository.save(newLabelTemplate)
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (exception: Exception) {
            Log.e("TEST", exception.toString())
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
