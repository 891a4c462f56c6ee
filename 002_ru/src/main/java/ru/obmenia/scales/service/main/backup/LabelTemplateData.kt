/*
 * Pairs a short label template record with its items grouped by kind. It flattens them into one
 * LabelTemplateDto that copies the id, name, size and deleted flag.
 */
package ru.obmenia.scales.service.main.backup

import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.dto.LabelTemplateShortDto
import ru.obmenia.scales.service.protocols.msp.handler.command.label.data.AllListsItems

data class LabelTemplateData(
    val labelTemplate: LabelTemplateShortDto,
    val labelTemplateItems: AllListsItems
) {
    /**
     * Items are concatenated in a fixed order: barcode, datamatrix, global text, graphic, image,
     * then special text. A null datamatrix list adds nothing, while the other lists are read as
     * non-null. Example: 2 barcodes, null datamatrix and 1 image give 3 items, with the barcodes
     * first.
     */
    fun toLabelTemplateDto() = LabelTemplateDto(
        id = labelTemplate.id,
        name = labelTemplate.name,
        height = labelTemplate.height,
        width = labelTemplate.width,
        deleted = labelTemplate.deleted,
        items = labelTemplateItems.itemsBarcodeDto +
                (labelTemplateItems.itemsDatamatrixDto ?: emptyList()) +
                labelTemplateItems.itemsGlobalTextDto +
                labelTemplateItems.itemsGraphicDto +
                labelTemplateItems.itemsImageDto +
                labelTemplateItems.itemsSpecialTextDto
    )
}
