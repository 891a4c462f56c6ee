/*
 * Draws a rectangle from (x, yPrintable) to (xEnd, yEndPrintable), each scaled by mul, straight
 * onto the BitmapPrinter. There is no rotation and no size check.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers

import android.util.Log

import javax.inject.Inject

import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.service.dto.LabelItemDto
import ru.obmenia.scales.service.dto.LabelItemGraphicDto
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelItemDrawer
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.repository.base.IFontFilesRepository

class LabelItemGraphicDrawer @Inject constructor(
    private val fontFilesRepository: IFontFilesRepository
) : ILabelItemDrawer {
    init {
        Log.e("TEST", "LabelItemGraphicDrawer")
    }
    override suspend fun draw(mul: Int, bitmapPrinter: BitmapPrinter, item: LabelItemDto, printableData: PrintableData) {
        // Non-graphic items throw instead of being drawn.
        if (item !is LabelItemGraphicDto) throw IllegalStateException()

        bitmapPrinter
            .drawRect(
                left = (item.x * mul).toFloat(),
                top = (item.yPrintable * mul).toFloat(),
                right = (item.xEnd * mul).toFloat(),
                bottom = (item.yEndPrintable * mul).toFloat()
            )
    }


    /**
     * Font lookup is passed to the repository; draw never uses it.
     */
    override suspend fun getFont(fontName: String?) = fontFilesRepository.getFont(fontName)
}
