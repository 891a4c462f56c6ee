/*
 * Groups the label's item lists by kind (special text, global text, barcode, image, graphic and
 * datamatrix) into one value. Only the datamatrix list may be null, so callers must handle its
 * absence.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label.data

import ru.obmenia.scales.service.dto.LabelItemBarcodeDto
import ru.obmenia.scales.service.dto.LabelItemDatamatrixDto
import ru.obmenia.scales.service.dto.LabelItemGlobalTextDto
import ru.obmenia.scales.service.dto.LabelItemGraphicDto
import ru.obmenia.scales.service.dto.LabelItemImageDto
import ru.obmenia.scales.service.dto.LabelItemSpecialTextDto

data class AllListsItems(
    val itemsSpecialTextDto: List<LabelItemSpecialTextDto>,
    val itemsGlobalTextDto: List<LabelItemGlobalTextDto>,
    val itemsBarcodeDto: List<LabelItemBarcodeDto>,
    val itemsImageDto: List<LabelItemImageDto>,
    val itemsGraphicDto: List<LabelItemGraphicDto>,
    val itemsDatamatrixDto: List<LabelItemDatamatrixDto>?
)
