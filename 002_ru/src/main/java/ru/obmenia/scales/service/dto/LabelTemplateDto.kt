/*
 * Describes a label template whose items are a mixed list of item DTOs. allListItems sorts them by
 * item type into typed lists, each ordered by idItem. Every item's itemType must match its
 * concrete subclass, or the cast fails. Items of any other type are left out.
 */
package ru.obmenia.scales.service.dto

import ru.obmenia.scales.database.model.enums.ItemType
import ru.obmenia.scales.service.protocols.msp.handler.command.label.data.AllListsItems

data class LabelTemplateDto(
    val id: Int,
    val name: String? = null,
    val height: Int = 0,
    val width: Int = 58,
    val deleted: Boolean = false,
    val items: List<LabelItemDto> = mutableListOf(),
) {
    /**
     * This is recomputed on every access and is not cached.
     */
    val allListItems: AllListsItems get() {
        val barcodes = items.filter { it.itemType == ItemType.BARCODE }.sortedBy { it.idItem }.map { it as LabelItemBarcodeDto }
        val datamatrixes = items.filter { it.itemType == ItemType.DATAMATRIX }.sortedBy { it.idItem }.map { it as LabelItemDatamatrixDto }
        val images = items.filter { it.itemType == ItemType.IMAGE }.sortedBy { it.idItem }.map { it as LabelItemImageDto }
        val graphics = items.filter { it.itemType == ItemType.GRAPHIC }.sortedBy { it.idItem }.map { it as LabelItemGraphicDto }
        val specialTexts = items.filter { it.itemType == ItemType.TEXT_SPECIAL }.sortedBy { it.idItem }.map { it as LabelItemSpecialTextDto }
        val globalTexts = items.filter { it.itemType == ItemType.TEXT_GLOBAL }.sortedBy { it.idItem }.map { it as LabelItemGlobalTextDto }

        // The arguments are positional, and their order here differs from the order of the filters
        // above.
        return AllListsItems(specialTexts, globalTexts, barcodes, images, graphics, datamatrixes)
    }

    fun toLabelTemplateShortDto(): LabelTemplateShortDto {
        // The short form drops items. Width is passed last, after deleted.
        return LabelTemplateShortDto(id, name, height, deleted, width)
    }
}
