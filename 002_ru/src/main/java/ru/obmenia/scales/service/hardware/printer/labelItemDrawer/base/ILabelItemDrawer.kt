/*
 * Contract for drawers that render one label template item onto a BitmapPrinter at scale factor
 * mul, using the data being printed, and that look up font information by an optional name.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base

import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.service.dto.LabelItemDto
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.repository.base.FontInformation

interface ILabelItemDrawer {
    suspend fun draw(mul: Int,
             bitmapPrinter: BitmapPrinter,
             item: LabelItemDto,
             printableData: PrintableData)

    suspend fun getFont(fontName: String? = null) : FontInformation
}
