/*
 * Base class for label handlers that work with fonts, adding to HandlerCommandLabel a fixed
 * ordering of label text items. The ordering is built once per handler instance when the handler
 * is constructed. All repositories and managers are passed straight through to the parent class.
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
 * Abstract: a subclass supplies the command code and the data handling, and both inherit
 * orderFontsItemsLabel.
 */
abstract class HandlerCommandFontsLabel(
    fontStyleRepository: IFontStyleRepository,
    labelImageRepository: ILabelImageRepository,
    globalTextRepository: IGlobalTextRepository,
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
     * This list holds 37 entries in a fixed order. The first 29 are special texts, and indices
     * 29..33 are global texts 1..5, given as plain integers instead of TextType values. The last
     * three are the label-number text, the scales-number text and the packer name. An entry's
     * position is the only ordering this list records, so inserting, removing or reordering an
     * entry shifts the index of every entry after it. The list is a mutable ArrayList exposed as a
     * public val, so any holder of the handler can change it.
     */
    val orderFontsItemsLabel = arrayListOf(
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
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_LABEL_NUMBER),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.TEXT_SCALES_NUMBER),
        ItemTypeForOrderParams(ItemType.TEXT_SPECIAL, TextType.PACKER_NAME)
    )
}
