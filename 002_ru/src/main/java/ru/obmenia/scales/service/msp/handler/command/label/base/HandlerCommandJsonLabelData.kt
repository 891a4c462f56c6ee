/*
 * Provides an abstract base for label command handlers that adds one fixed, ordered table of label
 * element kinds on top of HandlerCommandLabel. Construction only forwards the five dependencies to
 * the parent, and the class keeps no other state of its own. Each instance builds its own copy of
 * the table when it is created, and subclasses can read that table to handle elements in one
 * agreed sequence.
 */
package ru.obmenia.scales.service.msp.handler.command.label.base

import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.database.model.enums.TextType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.ItemTypeForOrderParams
import ru.obmenia.scales.service.repository.base.IFontStyleRepository
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Only subclasses can be created. The five constructor values are plain parameters rather than
 * properties, so this class can reach them only through what HandlerCommandLabel keeps. The label
 * image repository is passed to the parent before the global text repository, which is a different
 * order from this constructor's own parameters.
 */
abstract class HandlerCommandJsonLabelData(
    fontStyleRepository: IFontStyleRepository,
    globalTextRepository: IGlobalTextRepository,
    labelImageRepository: ILabelImageRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandLabel(
    fontStyleRepository,
    labelImageRepository,
    globalTextRepository,
    settingsManager,
    passwordManager
) {
    /**
     * Holds 64 entries, each pairing a kind of label element with a sub-key. The first 45 are
     * TEXT_SPECIAL entries keyed by TextType. They are followed by DATAMATRIX and BARCODE with
     * null, IMAGE with the numbers 0 to 10, GRAPHIC with null, and TEXT_GLOBAL with 1 to 5, which
     * is the same slot range that saveGlobalText accepts. Positions follow the listing:
     * NAME_PRODUCT is index 0, DATAMATRIX is 45, BARCODE is 46, IMAGE 0 is 47, IMAGE 10 is 57,
     * GRAPHIC is 58 and TEXT_GLOBAL 5 is 63. Inserting, removing or reordering an entry, including
     * at runtime since this is a public ArrayList, shifts the index of every later entry.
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
        ItemTypeForOrderParams(
            ItemType.TEXT_SPECIAL,
            TextType.QUANTITY_OPERATIONS_SUM
        ),
        ItemTypeForOrderParams(
            ItemType.TEXT_SPECIAL,
            TextType.DATE_SHELF_LIFE_IN_DAYS
        ),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TIME_MANUFACTURING),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TIME_SHELF_LIFE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.SHELF_LIFE_TYPE),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.DATE_MANUFACTURING),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.GROSS_WEIGHT),
        ItemTypeForOrderParams(
            ItemType.TEXT_SPECIAL,
            TextType.CALCULATED_NET_WEIGHT
        ),
        ItemTypeForOrderParams(
            ItemType.TEXT_SPECIAL,
            TextType.CURRENCY_EQUIVALENT_COST
        ),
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
        ItemTypeForOrderParams(ItemType.TEXT_GLOBAL, 5)
    )
}
