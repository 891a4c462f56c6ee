/*
 * Draws a GS1 DataMatrix of the product's marking code at the item's scaled position, inside a
 * rotation around the item's origin. Width and height are multiplied by mul, so width 20 with mul
 * 8 gives 160. If the product has no marking code, the queued drawing does nothing, but draw() is
 * still called.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers

import android.util.Log

import javax.inject.Inject

import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.LabelItemDatamatrixDto
import ru.obmenia.scales.service.dto.LabelItemDto
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelItemDrawer
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithProductData
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.repository.base.IFontFilesRepository

class LabelItemDatamatrixDrawer @Inject constructor(
    private val fontFilesRepository: IFontFilesRepository
) : ILabelItemDrawer {
    init {
        Log.e("TEST", "LabelItemDatamatrixDrawer")
    }
    override suspend fun draw(mul: Int, bitmapPrinter: BitmapPrinter, item: LabelItemDto, printableData: PrintableData) {
        // This drawer needs both a datamatrix item and printable data that carries a product.
        // Either mismatch throws IllegalStateException.
        if (item !is LabelItemDatamatrixDto || printableData !is IWithProductData) throw IllegalStateException()

        // A scaled width of zero or less is skipped with a warning instead of being printed.
        if (item.width * mul <= 0) {
            LoggerApp.warn(javaClass.simpleName, "Incorrect datamatrix width. Width=${item.width}")
            return
        }

        val height = item.height
        val width = item.width

        bitmapPrinter
            .withRotation(
                px = (item.x * mul).toFloat(),
                py = (item.yPrintable * mul).toFloat(),
                orientation = item.orientation
            )
            .addDrawingItem { printer ->
                printableData.product.markingCode?.let { markingCode ->
                    printer.printBarcodeOnly(
                        left = (item.x * mul).toFloat(),
                        top = (item.yPrintable * mul).toFloat(),
                        format = SupportedBarcodeType.GS1_DATA_MATRIX,
                        width = (width * mul),
                        height = (height * mul),
                        content = markingCode.markingCode,
                    )
                }
            }
            .draw()
    }

    /**
     * Font lookup is passed to the repository; draw itself uses no font.
     */
    override suspend fun getFont(fontName: String?) = fontFilesRepository.getFont(fontName)
}
