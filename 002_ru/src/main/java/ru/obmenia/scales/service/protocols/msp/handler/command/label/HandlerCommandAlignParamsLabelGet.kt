/*
 * Answers the scales' request for a label's alignment parameters. handleData picks a label
 * template by an index in the request and replies with a status byte, followed by the alignment
 * data of that template's items. The items are visited in the inherited orderFontsItemsLabel
 * order. getBytesByOrder matches special-text items by text type and global-text items through the
 * inherited default-text lookup, preferring items not marked deleted.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.database.model.enums.TextType
import ru.obmenia.scales.service.dto.GlobalTextDto
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.getAlignData
import ru.obmenia.scales.service.protocols.msp.ItemTypeForOrderParams
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.label.base.HandlerCommandFontsLabel
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IFontStyleRepository
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandAlignParamsLabelGet @Inject constructor(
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

    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.EXT_GET_ALIGN_PARAMS_LABEL

    /**
     * Joins the align data of each order entry into one array. When no item matches, a single 0
     * byte takes its place, so every entry still fills a position. Any item type other than the
     * two text kinds throws IllegalArgumentException.
     */
    private suspend fun getBytesByOrder(
        orderParams: List<ItemTypeForOrderParams>,
        labelTemplateDto: LabelTemplateDto
    ): ByteArray {
        val items = labelTemplateDto.allListItems
        return orderParams.flatMap {
            when (it.itemType) {
                ItemType.TEXT_SPECIAL -> {
                    // An entry whose childType is not a TextType fails this cast with
                    // ClassCastException.
                    val type = it.childType as TextType
                    // Prefer a non-deleted item, otherwise fall back to any matching one
                    val dto = items.itemsSpecialTextDto.firstOrNull { it.textType == type && !it.deleted }
                        ?: items.itemsSpecialTextDto.firstOrNull { it.textType == type }
                    dto?.getAlignData()?.toList() ?: listOf(0.toByte())
                }

                ItemType.TEXT_GLOBAL -> {
                    // Items are then matched on idGlobalText equal to this dto's id.
                    val dto: GlobalTextDto = findOrGetDefaultGlobalTextDtoByItemTypeForOrderParams(it)
                    val labelItemGlobalTextDto =
                        items.itemsGlobalTextDto.firstOrNull { it.idGlobalText == dto.id && !it.deleted }
                            ?: items.itemsGlobalTextDto.firstOrNull { it.idGlobalText == dto.id }
                    labelItemGlobalTextDto?.getAlignData()?.toList() ?: listOf(0.toByte())
                }

                else -> throw IllegalArgumentException("Error in label item ${it.itemType.name}. ")
            }
        }.toByteArray()
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The fifth request byte is unsigned, so the index runs 1..256; byte 0 selects template id
        // 1.
        val indexLabel = (data[4].toInt()) + 1
        // An unknown template gives a one-byte ERROR_INVALID_PARAM reply with no payload.
        val labelTemplateDto = labelTemplateRepository.getById(indexLabel)
            ?: return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        // NO_ERRORS is placed first so the caller can check the status before reading the
        // alignment bytes.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                getBytesByOrder(orderFontsItemsLabel, labelTemplateDto)
    }
}
