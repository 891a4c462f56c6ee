/*
 * Draws a label image item onto the printer bitmap. The image number comes from the item and can
 * be replaced by a product override; the file for that number is then decoded and placed at
 * scaled, rotated coordinates. Image number 0 also gets the product's wrapping type printed over
 * its centre. Images that need it get the product's rostest code printed beneath them. Text fonts
 * come from the font repository through getFont, and the decoded bitmap is recycled once the
 * draw() call returns.
 */
package ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.Log
import javax.inject.Inject
import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.service.dto.LabelImageDto
import ru.obmenia.scales.service.dto.LabelItemDto
import ru.obmenia.scales.service.dto.LabelItemImageDto
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelItemDrawer
import ru.obmenia.scales.service.hardware.printer.model.printable.IWithProductData
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.repository.base.FontInformation
import ru.obmenia.scales.service.repository.base.IFontFilesRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository

class LabelItemImageDrawer @Inject constructor(
    private val labelImageRepository: ILabelImageRepository,
    private val fontFilesRepository: IFontFilesRepository,
) : ILabelItemDrawer {

    init {
        Log.e("TEST", "LabelItemImageDrawer")
    }

    override suspend fun draw(
        mul: Int,
        bitmapPrinter: BitmapPrinter,
        item: LabelItemDto,
        printableData: PrintableData
    ) {

        // Only image items are accepted; any other item type fails at once.
        if (item !is LabelItemImageDto)
            throw IllegalStateException()

        val numberFromImageAttr = LabelImageDto.getImageNumberById(item.image)
        // Overrides are keyed by the image number taken from the item. For example, if the item
        // maps to 3 and the product maps 3 to 5, then image 5 is loaded.
        val numberFromOverride =
            (printableData as? IWithProductData)?.product?.labelImageOverrides?.get(numberFromImageAttr)

        val labelImageDto =
            labelImageRepository.getByNumber(numberFromOverride ?: numberFromImageAttr)
        // An unknown image number or an undecodable file (checked below) draws nothing and raises
        // no error.
        if (labelImageDto != null) {
            val options =
                BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            val imgBitmap =
                BitmapFactory.decodeFile(labelImageDto.src, options)
            if (imgBitmap != null) {
                // mul scales label units to printer pixels. For example, mul 8 and x 10 give 80.
                // The vertical position uses yPrintable, not y.
                val left = (mul * item.x).toFloat()
                val top = (mul * item.yPrintable).toFloat()

                bitmapPrinter.withRotation(
                    left,
                    top,
                    item.orientation
                ).addDrawingItem {
                    it.printImage(
                        imgBitmap,
                        left,
                        top
                    )
                    // Image number 0 gets the product's wrapping type printed over its centre
                    if ((labelImageDto.number == 0) && printableData is IWithProductData) {
                        val bounds = Rect()
                        val paint =
                            Paint()
                        paint.typeface = getFont().typeface
                        paint.textScaleX = 1f
                        // The text is one third of the image height, so a 90-pixel image gives
                        // size 30.
                        paint.textSize = imgBitmap.height / 3f
                        // The height of "A" is used as the text height for the vertical offset
                        // below.
                        paint.getTextBounds("A", 0, 1, bounds)
                        val textBottom: Int = bounds.height()
                        Log.d(
                            "LabelPrinterHolder",
                            "labelItemDto.y: ${mul * item.y} labelItemDto.yP:${mul * item.yPrintable} bitmap.height:${imgBitmap.height} textHeight:${textBottom}"
                        )
                        // A null wrapping type prints empty text.
                        val showTaraText =
                            printableData.product.wrappingType?.toString() ?: ""
                        // x is the image's horizontal centre. For y, take yPrintable 20, mul 8,
                        // height 90 and text height 22: 160 + (45 - 22) = 183. height / 2 uses
                        // integer division.
                        it.printText(
                            text = showTaraText,
                            x = mul * item.x + imgBitmap.width / 2f,
                            y = (mul * item.yPrintable + (imgBitmap.height / 2 - textBottom / 1)).toFloat(),
                            textSize = imgBitmap.height / 3f,
                            textScaleX = 1f,
                            typeface = getFont().typeface,
                            align = Paint.Align.CENTER,
                            verticalCentre = true
                        )
                    }
                    // Rostest code is printed below the image, centred on it
                    if (labelImageDto.needPrintingRostestCode && printableData is IWithProductData && printableData.product.rostestCode != null) {
                        // This stays in label units until it is multiplied by mul. It subtracts
                        // half the code's character count from the image's horizontal centre.
                        val xPos =
                            item.x + labelImageDto.width / 2.0 - (printableData.product.rostestCode?.length
                                ?: 0) / 2.0
                        // With yPrintable 20 and image height 30 this gives 50.5 label units,
                        // which is 404 pixels at mul 8.
                        val yPos = item.yPrintable + labelImageDto.height + 0.5
                        var fontSize = 24f
                        var widthK = 1f
                        var typeface: Typeface = Typeface.DEFAULT
                        val font = getFont()
                        // Size and width scale come from the first paint in the font's paintList,
                        // so that list must not be empty.
                        fontSize = font.paintList[0].textSize
                        widthK = font.paintList[0].textScaleX
                        typeface = font.typeface
                        it.printText(
                            text = printableData.product.rostestCode?:"",
                            x = (xPos * mul).toFloat(),
                            y = (yPos * mul).toFloat(),
                            textSize = fontSize,
                            textScaleX = widthK,
                            typeface = typeface,
                            align = Paint.Align.LEFT
                        )
                    }
                }.draw()

                // Recycling comes after draw(), so the drawing block can still use the bitmap up
                // to that point.
                imgBitmap.recycle()
            }
        }
    }

    /**
     * The font name, null included, is passed straight to the repository.
     */
    override suspend fun getFont(fontName: String?): FontInformation {
        return fontFilesRepository.getFont(fontName)
    }
}
