/*
 * Extends the shared label command handler with a fixed, ordered list of text item descriptors and
 * adds no behaviour of its own. The constructor takes the font style, label image and global text
 * repositories, the settings manager and the password manager, and passes all five to
 * HandlerCommandLabel in the same order. The single field pairs an item kind with a child type,
 * either a TextType constant or a plain integer, and keeps them in a set sequence. The class is
 * abstract, so the list is only reached through a concrete subclass.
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
 * Holds no state beyond what the parent keeps. Each constructor argument is forwarded unchanged,
 * so the parent owns every dependency and this class stores none of them itself.
 */
abstract class HandlerCommandFontsLabel(
    fontStyleRepository: IFontStyleRepository,
    labelImageRepository: ILabelImageRepository,
    globalTextRepository: IGlobalTextRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandLabel(
    fontStyleRepository, labelImageRepository, globalTextRepository, settingsManager, passwordManager
    ) {

    /**
     * Sequence of 37 descriptors where each entry's list index is its position in the order. The
     * first 29 entries are TEXT_SPECIAL items keyed by a TextType constant. Entries 30 to 34 are
     * TEXT_GLOBAL items whose child type is the plain integer 1 to 5 rather than an enum. The last
     * three are again TEXT_SPECIAL, from TEXT_LABEL_NUMBER to PACKER_NAME. For example,
     * NAME_PRODUCT sits at index 0, TEXT_GLOBAL 1 at index 29, and PACKER_NAME at index 36.
     * Because arrayListOf builds a mutable ArrayList exposed as a public val, any code holding the
     * handler can add, remove or reorder entries, which shifts every later index. Inserting a new
     * item in the middle moves all the items after it.
     */
    val orderFontsItemsLabel = arrayListOf(
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.NAME_PRODUCT),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.NAME_SHOP),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.DATE),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.TIME),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.DATE_SHELF_LIFE),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.WEIGHT),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.TARE),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.PRICE_PRODUCT),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.NUMBER_LABEL),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.NUMBER_SCALES),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.GROUP_CODE),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.MESSAGES),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.COST),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.TEXT_PACKED),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.TEXT_DATE_SHELF_LIFE),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.TEXT_WEIGHT),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.TEXT_PRICE),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.TEXT_COST),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.NUMBER_PLU),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.CODE_PRODUCT),
        ItemTypeForOrderParams(
            itemType = ItemType.TEXT_SPECIAL,
            childType = TextType.QUANTITY_OPERATIONS_SUM
        ),
        ItemTypeForOrderParams(
            itemType = ItemType.TEXT_SPECIAL,
            childType = TextType.DATE_SHELF_LIFE_IN_DAYS
        ),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.DATE_MANUFACTURING),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.GROSS_WEIGHT),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.CALCULATED_NET_WEIGHT),
        ItemTypeForOrderParams(
            itemType = ItemType.TEXT_SPECIAL,
            childType = TextType.CURRENCY_EQUIVALENT_COST
        ),
        ItemTypeForOrderParams(
            itemType = ItemType.TEXT_SPECIAL,
            childType = TextType.TEXT_EXPIRATION_DATE
        ),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.TEXT_DATE_CREATE),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.TEXT_GROSS_WEIGHT),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_GLOBAL, childType = 1),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_GLOBAL, childType = 2),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_GLOBAL, childType = 3),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_GLOBAL, childType = 4),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_GLOBAL, childType = 5),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.TEXT_LABEL_NUMBER),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.TEXT_SCALES_NUMBER),
        ItemTypeForOrderParams(itemType = ItemType.TEXT_SPECIAL, childType = TextType.PACKER_NAME)
    )
}
