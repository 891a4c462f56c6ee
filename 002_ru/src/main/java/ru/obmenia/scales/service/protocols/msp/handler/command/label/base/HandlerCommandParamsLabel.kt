/*
 * Builds the binary label-parameter payload by walking an ordered list of requested item kinds and
 * serializing, for each, one item taken from a label template with getShtrihParamsData. The four
 * lists declared here fix the byte order of those blocks, and getBytesByOrder concatenates the
 * blocks in exactly that order. For each request a non-deleted template item is preferred, then
 * any matching item, then a zeroed default, so every request yields one block whatever the
 * template contains. The font style repository supplies the default font id and the image
 * repository resolves image numbers.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label.base

import android.graphics.Paint
import ru.obmenia.scales.bitmapprinter.LabelItemOrientation
import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.database.model.enums.TextType
import ru.obmenia.scales.service.dto.LabelItemBarcodeDto
import ru.obmenia.scales.service.dto.LabelItemDatamatrixDto
import ru.obmenia.scales.service.dto.LabelItemGlobalTextDto
import ru.obmenia.scales.service.dto.LabelItemGraphicDto
import ru.obmenia.scales.service.dto.LabelItemImageDto
import ru.obmenia.scales.service.dto.LabelItemSpecialTextDto
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ItemTypeForOrderParams
import ru.obmenia.scales.service.protocols.msp.getShtrihParamsData
import ru.obmenia.scales.service.protocols.msp.handler.command.label.common.BarcodeDataType
import ru.obmenia.scales.service.repository.base.IFontStyleRepository
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Passes all repositories and managers up to HandlerCommandLabel, and keeps the font style and
 * image repositories for the defaults and the image lookup done in getBytesByOrder.
 */
abstract class HandlerCommandParamsLabel(
    private val fontStyleDtoRepository: IFontStyleRepository,
    globalTextDtoRepository: IGlobalTextRepository,
    private val labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandLabel(
    fontStyleDtoRepository, labelImageRepository, globalTextDtoRepository, settingsManager, passwordManager
) {

    /**
     * The position in the list is the position of the block in the output. childType depends on
     * itemType: an image number (Int) for IMAGE, a TextType for TEXT_SPECIAL, a global text number
     * for TEXT_GLOBAL, and a BarcodeDataType for BARCODE that is forwarded to the serializer.
     */
    val orderStartingAddingParams = arrayListOf(
        ItemTypeForOrderParams(ItemType.IMAGE, 3),
        ItemTypeForOrderParams(ItemType.IMAGE, 4),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.DATE_SHELF_LIFE_IN_DAYS),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.DATE_MANUFACTURING),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.GROSS_WEIGHT),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.CALCULATED_NET_WEIGHT),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.CURRENCY_EQUIVALENT_COST),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_EXPIRATION_DATE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_DATE_CREATE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_GROSS_WEIGHT),
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 1),
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 2),
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 3),
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 4),
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 5),
        ItemTypeForOrderParams(ItemType.BARCODE, BarcodeDataType.PRINT_CHECK_LINE),
    )

    /**
     * Three special-text requests, so getBytesByOrder produces exactly three blocks in this order.
     */
    val orderObmeniaAddingParams = arrayListOf(
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_LABEL_NUMBER),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_SCALES_NUMBER),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.PACKER_NAME),
    )

    /**
     * A single DATAMATRIX request. Its BarcodeDataType is passed to the serializer and is not used
     * to pick the item.
     */
    val orderObmeniaDatamatrixParam = arrayListOf(
        ItemTypeForOrderParams(ItemType.DATAMATRIX, BarcodeDataType.POSSITIION_AND_HEIGHT),
    )

    /**
     * The GRAPHIC entry carries a null childType, which is safe because the GRAPHIC branch never
     * reads childType.
     */
    val orderMainParams = arrayListOf(
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.NAME_PRODUCT),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.NAME_SHOP),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.DATE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TIME),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.DATE_SHELF_LIFE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.WEIGHT),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TARE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.PRICE_PRODUCT),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.NUMBER_LABEL),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.NUMBER_SCALES),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.GROUP_CODE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.MESSAGES),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.COST),
        ItemTypeForOrderParams(ItemType.BARCODE, BarcodeDataType.POSSITIION_AND_HEIGHT),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_PACKED),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_DATE_SHELF_LIFE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_WEIGHT),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_PRICE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_COST),
        ItemTypeForOrderParams(ItemType.IMAGE, 1),
        ItemTypeForOrderParams(ItemType.IMAGE, 2),
        ItemTypeForOrderParams(ItemType.GRAPHIC, null),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.NUMBER_PLU),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.CODE_PRODUCT),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.QUANTITY_OPERATIONS_SUM),
    )

    // For each requested item: prefer a non-deleted template item, then any matching one, then a default.
    protected suspend fun getBytesByOrder(
        orderParams: List<ItemTypeForOrderParams>, labelTemplateDto: LabelTemplateDto
    ): ByteArray {
        // Each branch below searches this one template snapshot. Items are never created or saved
        // here; fallback defaults exist only for the duration of serialization.
        val items = labelTemplateDto.allListItems
        // Blocks are collected as boxed bytes because their lengths are not known in advance, and
        // the list is converted once at the end.
        val newArrayList = ArrayList<Byte>()

        // Every request adds one block even when the template lacks the item, so the layout
        // depends only on orderParams. For example, orderObmeniaAddingParams with three entries
        // gives label-number, scales-number and packer-name blocks, back to back.
        orderParams.forEach { orderItem ->
            val itemBytes = when (orderItem.itemType) {
                ItemType.TEXT_SPECIAL -> {
                    // The cast throws ClassCastException if a TEXT_SPECIAL request does not carry
                    // a TextType.
                    val textType = orderItem.childType as TextType
                    // A deleted item with the same TextType is still used as the second choice, so
                    // its stored position and font are sent instead of the zero default.
                    val textItem = items.itemsSpecialTextDto.firstOrNull {
                        it.textType == textType && !it.deleted
                    } ?: items.itemsSpecialTextDto.firstOrNull {
                        it.textType == textType
                    } ?: LabelItemSpecialTextDto(
                        0,
                        0,
                        0,
                        0,
                        false,
                        fontStyleDtoRepository.getDefault().id,
                        0,
                        Paint.Align.LEFT,
                        0,
                        textType,
                        LabelItemOrientation.STANDARD,
                        null,
                        null,
                        null,
                        null
                    )
                    getShtrihParamsData(textItem)
                }

                ItemType.TEXT_GLOBAL -> {
                    // The request is resolved to a global text record, and template items are
                    // matched by that record's id rather than by the request's number.
                    val globalTextDto = findOrGetDefaultGlobalTextDtoByItemTypeForOrderParams(orderItem)
                    val textItem = items.itemsGlobalTextDto.firstOrNull {
                        it.idGlobalText == globalTextDto.id && !it.deleted
                    } ?: items.itemsGlobalTextDto.firstOrNull {
                        it.idGlobalText == globalTextDto.id
                    } ?: LabelItemGlobalTextDto(
                        0,
                        0,
                        0,
                        0,
                        false,
                        fontStyleDtoRepository.getDefault().id,
                        0,
                        Paint.Align.LEFT,
                        0,
                        0,
                        LabelItemOrientation.STANDARD,
                        null,
                        null
                    )
                    getShtrihParamsData(textItem)
                }

                // The item is chosen without looking at childType, so PRINT_CHECK_LINE and
                // POSSITIION_AND_HEIGHT serialize the same barcode item with different data types.
                ItemType.BARCODE -> {
                    val textItem = items.itemsBarcodeDto.firstOrNull {
                        !it.deleted
                    } ?: items.itemsBarcodeDto.firstOrNull() ?: LabelItemBarcodeDto(
                        0, 0, 0, 0, 0, false, 0, 0, false, LabelItemOrientation.STANDARD, null
                    )
                    getShtrihParamsData(textItem, orderItem.childType)
                }

                ItemType.DATAMATRIX -> {
                    // itemsDatamatrixDto may be null. In that case both safe calls give null and
                    // the zeroed default is serialized.
                    val textItem = items.itemsDatamatrixDto?.firstOrNull {
                        !it.deleted
                    } ?: items.itemsDatamatrixDto?.firstOrNull() ?: LabelItemDatamatrixDto(
                        0, 0, 0, 0, 0, false, 0, 0, LabelItemOrientation.STANDARD
                    )
                    getShtrihParamsData(textItem, orderItem.childType)
                }

                ItemType.IMAGE -> {
                    // The cast throws ClassCastException if an IMAGE request does not carry an Int
                    // image number.
                    val number = orderItem.childType as Int
                    // Unlike the other branches, an unknown image number has no default and
                    // throws, which aborts the whole payload.
                    val newImage = labelImageRepository.getByNumber(number)
                        ?: throw IllegalArgumentException("image with number $number not found")
                    // Template items are matched by the repository image id, and the default item
                    // also points at that id so the block still names the image.
                    val textItem = items.itemsImageDto.firstOrNull {
                        it.image == newImage.id && !it.deleted
                    } ?: items.itemsImageDto.firstOrNull {
                        it.image == newImage.id
                    } ?: LabelItemImageDto(
                        0, 0, 0, 0, false, newImage.id, LabelItemOrientation.STANDARD
                    )
                    getShtrihParamsData(textItem)
                }

                ItemType.GRAPHIC -> {
                    // The first non-deleted graphic wins, then any graphic, then an all-zero
                    // default.
                    val textItem = items.itemsGraphicDto.firstOrNull {
                        !it.deleted
                    } ?: items.itemsGraphicDto.firstOrNull() ?: LabelItemGraphicDto(
                        0, 0, 0, 0, 0, false, 0, 0
                    )
                    getShtrihParamsData(textItem)
                }
            }
            // Blocks are appended in request order with no separator or length prefix between
            // them.
            newArrayList.addAll(itemBytes.toList())
        }
        // The result is empty when orderParams is empty.
        return newArrayList.toByteArray()
    }
}
