/*
 * Draws one image item of a label onto a BitmapPrinter and can overlay product text on it. The
 * image is printed first. If it is image number 0 and the data carries a product, the wrapping
 * type is printed centered over the image. If the image asks for it, the Rostest code is printed
 * beneath. Label coordinates are multiplied by mul to get printer pixels, and fonts come from the
 * owning LabelItemImageDrawer.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log

import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.service.dto.LabelImageDto
import ru.obmenia.scales.service.dto.LabelItemDto
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithProductData
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData

internal class LabelItemImageDrawerDrawBlock(
    private val bitmap: Bitmap,
    private val imageX: Float,
    private val imageY: Float,
    private val imageDto: LabelImageDto,
    private val printableData: PrintableData,
    private val item: LabelItemDto,
    private val mul: Int,
    private val drawer: LabelItemImageDrawer
) {
    suspend operator fun invoke(printer: BitmapPrinter) {
        // Printing the image first lets the later text sit on top of it.
        printer.printImage(bitmap, imageX, imageY)
        // The first image carries the product's wrapping type printed over its center
        if (imageDto.number == 0 && printableData is IWithProductData) {
            val paint = Paint()
            val bounds = Rect()
            val labelFont = drawer.getFont()
            paint.typeface = labelFont.typeface
            paint.textScaleX = 1f
            // Text height is a third of the bitmap height, and the bounds of "A" give the glyph
            // height used to place the baseline.
            paint.textSize = bitmap.height / 3f
            paint.getTextBounds("A", 0, 1, bounds)
            // This is integer arithmetic: with a height of 90 and a glyph height of 21, y is 45 -
            // 21 = 24 pixels below the item's printable top.
            val y = bitmap.height / 2 - bounds.height() / 1
            Log.d(
                "LabelPrinterHolder",
                "labelItemDto.y: ${item.y * mul} labelItemDto.yP:${item.yPrintable * mul} bitmap.height:${bitmap.height} textHeight:${bounds.height()}"
            )
            // A null wrapping type prints an empty string, and x is the horizontal center of the
            // bitmap.
            printer.printText(
                text = printableData.product.wrappingType?.toString() ?: "",
                x = item.x * mul + bitmap.width / 2f,
                y = (y + item.yPrintable * mul).toFloat(),
                textSize = bitmap.height / 3f,
                textScaleX = 1f,
                typeface = drawer.getFont().typeface,
                align = Paint.Align.CENTER,
                withTextStroke = true
            )
        }
        if (!imageDto.needPrintingRostestCode) return
        val innerPrintableData = printableData
        // Stops when the data has no product or the product has no Rostest code.
        if (innerPrintableData !is IWithProductData || innerPrintableData.product.rostestCode == null)
            return

        // Rostest code is centered horizontally under the image
        val rostestTextX = (item.x.toDouble() + imageDto.width.toDouble() / 2) -
                (innerPrintableData.product.rostestCode?.length ?: 0).toDouble() / 2
        // Places the text half a label unit below the bottom edge of the image.
        val rostestTextY = item.yPrintable.toDouble() + imageDto.height + 0.5

        val rostestFontInfo = drawer.getFont()
        // Size and horizontal scale come from the first paint entry, while the typeface comes from
        // the font itself.
        val rostestFont = rostestFontInfo.paintList[0]
        printer.printText(
            text = innerPrintableData.product.rostestCode ?: "",
            x = (rostestTextX * mul).toFloat(),
            y = (rostestTextY * mul).toFloat(),
            textSize = rostestFont.textSize,
            textScaleX = rostestFont.textScaleX,
            typeface = rostestFontInfo.typeface,
            align = Paint.Align.LEFT
        )
    }
}
