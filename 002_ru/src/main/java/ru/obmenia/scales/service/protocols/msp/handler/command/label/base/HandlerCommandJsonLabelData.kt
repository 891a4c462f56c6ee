/*
 * Defines a shared base for label command handlers that work with JSON label data, passing the
 * font style, global text, label image, settings and password dependencies up to
 * HandlerCommandLabel. Its only addition is a fixed, ordered catalogue of every label item kind,
 * so all subclasses see the same sequence. Each entry pairs an ItemType with a qualifier. Special
 * texts carry a TextType, images and global texts carry a number, and the DATAMATRIX, BARCODE and
 * GRAPHIC entries carry null.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label.base

import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.database.model.enums.TextType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ItemTypeForOrderParams
import ru.obmenia.scales.service.repository.base.IFontStyleRepository
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * The constructor takes global texts before label images, but the parent call passes label images
 * before global texts. Keep that swap when adding or reordering parameters, or the two
 * repositories reach the wrong parent parameters.
 */
abstract class HandlerCommandJsonLabelData(
    fontStyleRepository: IFontStyleRepository,
    globalTextRepository: IGlobalTextRepository,
    labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandLabel(fontStyleRepository, labelImageRepository, globalTextRepository, settingsManager,
    passwordManager) {

    /**
     * Holds 71 entries in a fixed order. Indices 0–46 are the 47 TEXT_SPECIAL kinds, 47 is
     * DATAMATRIX, 48 is BARCODE, 49–59 are IMAGE 0 through 10, 60 is GRAPHIC, and 61–70 are
     * TEXT_GLOBAL 1 through 10. For example, IMAGE 3 sits at index 49 + 3 = 52. Image numbers
     * start at 0 and global text numbers start at 1, so the two ranges are not symmetric. Every
     * instance builds its own mutable ArrayList, and inserting an entry shifts the index of every
     * later entry.
     */
    val orderAllItems = arrayListOf(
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
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_PACKED),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_DATE_SHELF_LIFE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_WEIGHT),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_PRICE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_COST),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.NUMBER_PLU),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.CODE_PRODUCT),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.QUANTITY_OPERATIONS_SUM),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.DATE_SHELF_LIFE_IN_DAYS),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TIME_MANUFACTURING),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TIME_SHELF_LIFE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.SHELF_LIFE_TYPE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.DATE_MANUFACTURING),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.GROSS_WEIGHT),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.CALCULATED_NET_WEIGHT),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.CURRENCY_EQUIVALENT_COST),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_EXPIRATION_DATE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_DATE_CREATE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_GROSS_WEIGHT),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_LABEL_NUMBER),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_SCALES_NUMBER),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.PACKER_NAME),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.SHOP_ADDRESS),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_TARE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_DISCOUNT_PRICE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.DISCOUNT_PRICE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_DISCOUNT_COST),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.DISCOUNT_COST),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_PACKAGES_COUNT),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_TOTAL_VALUE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.PACKAGES_COUNT),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TOTAL_VALUE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.PRODUCT_MESSAGE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.IP),
        ItemTypeForOrderParams(ItemType.DATAMATRIX, null),
        ItemTypeForOrderParams(ItemType.BARCODE, null),
        ItemTypeForOrderParams(ItemType.IMAGE, 0),
        ItemTypeForOrderParams(ItemType.IMAGE, 1),
        ItemTypeForOrderParams(ItemType.IMAGE, 2),
        ItemTypeForOrderParams(ItemType.IMAGE, 3),
        ItemTypeForOrderParams(ItemType.IMAGE, 4),
        ItemTypeForOrderParams(ItemType.IMAGE, 5),
        ItemTypeForOrderParams(ItemType.IMAGE, 6),
        ItemTypeForOrderParams(ItemType.IMAGE, 7),
        ItemTypeForOrderParams(ItemType.IMAGE, 8),
        ItemTypeForOrderParams(ItemType.IMAGE, 9),
        ItemTypeForOrderParams(ItemType.IMAGE, 10),
        ItemTypeForOrderParams(ItemType.GRAPHIC, null),
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 1),
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 2),
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 3),
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 4),
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 5),
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 6),
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 7),
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 8),
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 9),
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 10)
    )
}
