/*
 * Draws one barcode element of a label onto a BitmapPrinter, scaling every label coordinate by
 * mul. The content and type of the barcode come from BarcodeDataCreator for the item's structure
 * number. The type picks one of two paths: a 2D code is printed alone, and a linear code is
 * printed with its readable text using paints from the font repository. The drawing is queued
 * inside a rotation around the item's origin and then committed by draw().
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers

import android.util.Log

import javax.inject.Inject

import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.LabelItemBarcodeDto
import ru.obmenia.scales.service.dto.LabelItemDto
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelItemDrawer
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.repository.base.FontInformation
import ru.obmenia.scales.service.repository.base.IFontFilesRepository

class LabelItemBarcodeDrawer @Inject constructor(
    private val barcodeDataCreator: BarcodeDataCreator,
    private val fontFilesRepository: IFontFilesRepository
) : ILabelItemDrawer {
    private var mFontInformation: FontInformation? = null

    init {
        Log.e("TEST", "LabelItemBarcodeDrawer")
    }
    override suspend fun draw(mul: Int, bitmapPrinter: BitmapPrinter, item: LabelItemDto, printableData: PrintableData) {
        // Only barcode items are accepted. Any other LabelItemDto is a caller error and throws.
        if (item !is LabelItemBarcodeDto) throw IllegalStateException()

        // A scaled width of zero or less skips the element with a warning and draws nothing. For
        // example, width 0 or a negative width gives an empty result instead of a malformed
        // barcode.
        if (item.width * mul <= 0) {
            LoggerApp.warn(javaClass.simpleName, "Incorrect barcode width. Width=${item.width}")
            return
        }

        // An item with no structure number falls back to structure 1.
        val barcodeData = barcodeDataCreator.getBarcodeDataAtStructureNumber(item.number ?: 1, printableData)

        val is2DBarcode = SupportedBarcodeType.is2DBarcode(barcodeData.barcodeType)

        // When a verification line is drawn, the rotation pivot moves down one unit to match that
        // line. For example, yPrintable 10 with mul 8 gives a pivot y of 88 instead of 80.
        bitmapPrinter
            .withRotation(
                px = (item.x * mul).toFloat(),
                py = ((if (item.lineVerification && !is2DBarcode) item.yPrintable + 1 else item.yPrintable) * mul).toFloat(),
                orientation = item.orientation
            )
            .addDrawingItem { printer ->
                val height: Int
                val y: Int
                // The verification line only applies to linear codes. Example: with height 50,
                // yPrintable 10 and mul 8, the line is drawn at y 88, the barcode top is 96 and
                // its height is 384.
                if (item.lineVerification && !is2DBarcode) {
                    height = item.height - 2
                    y = item.yPrintable + 2
                    printer.printLine(
                        startX = (item.x * mul).toFloat(),
                        startY = ((item.yPrintable + 1) * mul).toFloat(),
                        stopX = ((item.x + item.width) * mul).toFloat(),
                        stopY = ((item.yPrintable + 1) * mul).toFloat()
                    )
                } else {
                    height = item.height
                    y = item.yPrintable
                }

                LoggerApp.info(javaClass.simpleName, "Printing barcode: BARCODE=${barcodeData.barcodeType}: ${barcodeData.barcode}; width: ${item.width}; height: $height")
                // A 2D code never takes the verification branch, so its height is item.height plus
                // two extra units. For example, height 50 with mul 8 gives 416.
                if (is2DBarcode) {
                    printer.printBarcodeOnly(
                        (item.x * mul).toFloat(),
                        (y * mul).toFloat(),
                        barcodeData.barcodeType,
                        (item.width * mul),
                        height * mul + (2*mul),
                        barcodeData.barcode,
                    )
                } else {
                    // Paint entries 2 and 0 of the font's paintList are used, so that list must
                    // hold at least three paints. getFont() is called once for each paint.
                    printer.printBarcodeWithText(
                        left = (item.x * mul).toFloat(),
                        top = (y * mul).toFloat(),
                        format = barcodeData.barcodeType,
                        width = (item.width * mul),
                        height = height * mul,
                        barcodeData = barcodeData.barcode,
                        viewData = barcodeData.viewBarcode,
                        paint = getFont().paintList[2],
                        paintSmall = getFont().paintList[0]
                    )
                }
            }
            .draw()
    }
    /**
     * Font lookup is passed straight to the repository.
     */
    override suspend fun getFont(fontName: String?) = fontFilesRepository.getFont(fontName)

}
