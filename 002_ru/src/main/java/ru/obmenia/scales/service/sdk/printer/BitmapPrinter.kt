/*
 * Draws a label onto one white ARGB_8888 bitmap made at construction, whose canvas is shifted by
 * offsetX and offsetY so every later coordinate is relative to that offset. Callers chain the
 * drawing methods, each returning the printer, then take the result from build(). Text sizes and
 * typefaces come from FontStyleDto records resolved through the font repository. Barcodes are
 * rendered by Barcode.generate, placed as images and optionally captioned with their digits via
 * printText.
 */
package ru.obmenia.scales.service.sdk.printer

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface

import com.google.zxing.BarcodeFormat

import java.io.File

import kotlin.math.abs

import ru.obmenia.scales.bitmapprinter.Barcode
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.service.dto.FontStyleDto
import ru.obmenia.scales.service.repository.base.IFontRepository

//Рисует на Bitmap
class BitmapPrinter(
    width: Int,
    height: Int,
    appContext: Context,
    offsetX: Float,
    offsetY: Float,
    private val fontRepository: IFontRepository
) {
    /**
     * Created with the constructor's width and height; the canvas below draws into this same
     * object.
     */
    var bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        private set
    /**
     * All drawing goes through this canvas, so its translation from init applies to every method.
     */
    private var canvas: Canvas = Canvas(bitmap)
    /**
     * Shared by printText and printImage, so the text size, scale, typeface and alignment set by
     * one printText call remain until the next call changes them.
     */
    private var paint: Paint = Paint()
    private var bold: Boolean = false
    private val assetManager: AssetManager = appContext.assets

    init {
        // Filling before translate covers the whole bitmap, not just the offset region.
        canvas.drawColor(Color.WHITE)
        canvas.translate(offsetX, offsetY)

        paint.setAntiAlias(false)
        paint.setColor(Color.BLACK)
    }

    /**
     * Draws light-grey lines at every multiple of 8 from 8 up to width and height; for example,
     * width 20 gives lines at x = 8 and x = 16.
     */
    fun printBackgroundGrid(width: Int, height: Int) {
        for (x in 1..width) {
            if (x % 8 == 0) {
                printLine(
                    x.toFloat(),
                    0f,
                    x.toFloat(),
                    height.toFloat(),
                    1.0f,
                    Color.LTGRAY
                )
            }
        }

        for (y in 1..height) {
            if (y % 8 == 0) {
                printLine(
                    0f,
                    y.toFloat(),
                    width.toFloat(),
                    y.toFloat(),
                    1.0f,
                    Color.LTGRAY
                )
            }
        }
    }

    /**
     * Uses its own Paint, a black 2 px stroke, so the shared text paint is left unchanged.
     */
    fun printLine(startX: Float, startY: Float, stopX: Float, stopY: Float): BitmapPrinter {
        val paint = Paint()
        paint.setColor(Color.BLACK)
        paint.setStyle(Paint.Style.STROKE)
        paint.strokeWidth = 2.0f
        canvas.drawLine(startX, startY, stopX, stopY, paint)
        return this
    }

    fun printLine(
        startX: Float,
        startY: Float,
        stopX: Float,
        stopY: Float,
        width: Float,
        color: Int
    ): BitmapPrinter {
        val paint = Paint()
        paint.setColor(color)
        paint.setStyle(Paint.Style.STROKE)
        paint.strokeWidth = width
        canvas.drawLine(startX, startY, stopX, stopY, paint)
        return this
    }

    /**
     * Draws the rectangle outline only, as a black 2 px stroke.
     */
    fun drawRect(left: Float, top: Float, right: Float, bottom: Float): BitmapPrinter {
        val paint = Paint()
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2.0f

        canvas.drawRect(left, top, right, bottom, paint)

        return this
    }

    suspend fun printText(
        text: String,
        x: Float,
        y: Float,
        fontStyleDto: FontStyleDto? = null,
        align: Paint.Align,
        sticking: Boolean = true
    ): BitmapPrinter {
        // Empty text returns before the shared paint is changed.
        if (text == "") {
            return this
        }

        var x = x
        var y = y

        // Without a style, text is drawn at 24 px with no horizontal scaling in the default
        // typeface.
        if (null === fontStyleDto) {
            paint.setTextSize(24f)
            paint.setTextScaleX(1f)
            paint.setTypeface(Typeface.DEFAULT)
        } else {
            val fontDto = fontRepository.getById(fontStyleDto.font)
            if (fontDto == null) {
                // A style pointing to a font id the repository does not know stops drawing with an
                // exception.
                throw IllegalArgumentException("Font with id=" + fontStyleDto.font + " fot Font Style with id=" + fontStyleDto.id)
            }
            paint.textSize = fontStyleDto.textSize
            paint.textScaleX = fontStyleDto.scale_x
            // The style's font is a file of the app's Fonts folder or, failing that, of the assets'
            // fonts folder, as the font repository finds them.
            val fontFile = File(Constants.APP_FONTS_PATH, fontDto.name)
            paint.typeface = if (fontFile.exists()) Typeface.createFromFile(fontFile)
            else Typeface.createFromAsset(assetManager, "fonts/" + fontDto.name)
        }

        val bounds = Rect()
        // The height of "A" sets the line step for every line of the text.
        paint.getTextBounds("A", 0, 1, bounds)

        val charHeight = abs(bounds.bottom - bounds.top)

        if (align == Paint.Align.RIGHT) {
            x += RIGHT_PADING.toFloat()
        }

        //сдвигаем строки, чтоб начало текста было кратно размеру знакоместа
        var linePadding: Float = 0f
        // Aligns the first baseline to the 8 px grid: y 10 and charHeight 17 give 27 % 8 = 3, so
        // the padding is 5 and the baseline is 33. When the sum is already a multiple of 8, the
        // padding is 8, not 0.
        if (sticking) linePadding = 8 - ((y + charHeight) % 8)
        paint.setTextAlign(align)
        for (line in text.split("\n")) {
            // The same padding is added before each line, so every line advances by charHeight + 1
            // + linePadding.
            y += charHeight + 1 + linePadding
            canvas.drawText(line, x, y, paint)
        }

        return this
    }

    //рисует Баркод
    suspend fun printBarcode(
        left: Float,
        top: Float,
        format: BarcodeFormat,
        readable: Boolean,
        width: Int,
        height: Int,
        _content: String
    ): BitmapPrinter {
        var content = _content

        when (format) {
            // Считаем для EAN13 контрольную сумму
            BarcodeFormat.EAN_13 ->                 //подсчитываем контрольную сумму, если надо
                if (content.length == 12) {
                    val checksum = Barcode.getCheckSum(content)
                    content += checksum
                }
            else -> {}
        }

        val bitmap: Bitmap = Barcode.generate(content, format, width, height)
        printImage(bitmap, left, top)

        if (!readable) return this

        // Groups the encoded content, including any appended digit, into sixes from the right for
        // the caption.
        val readableText = formatDigitsRight(
            content,
            6,
            " "
        )

        val readableTextBounds = Rect()
        val readableTextPainter = Paint()
        readableTextPainter.textSize = 24f
        readableTextPainter.getTextBounds(
            readableText, 0, readableText.length, readableTextBounds
        )

        val isBold: Boolean = bold
        bold = false
        // The caption starts right under the barcode image, in the default 24 px font without grid
        // sticking.
        printText(
            readableText,
            left,
            top + height,
            null,
            Paint.Align.LEFT,
            false
        )
        bold = isBold

        return this
    }

    fun printImage(bitmap: Bitmap, left: Float, top: Float): BitmapPrinter {
        // Uses the shared paint, so anti-aliasing stays off as set in init.
        canvas.drawBitmap(bitmap, left, top, paint)
        return this
    }

    /**
     * Разбивает строку на группы по partLenght символов, считая справа.
     *
     * @param barcodeContent содержимое штрихкода
     * @param partLenght     длина группы символов
     * @param separator      разделитель между группами
     * @return исходная строка со вставленными разделителями
     */
    private fun formatDigitsRight(
        barcodeContent: String,
        partLenght: Int,
        separator: String
    ): String {
        if (partLenght < 1) throw Exception("Parameters 'partLenght' cannot be lower 1")

        var result = barcodeContent
        // Inserts a separator every partLenght characters from the end: "4601234567893" with 6
        // becomes "4 601234 567893"; strings of partLenght characters or fewer come back
        // unchanged.
        var beginIndex = result.length - partLenght
        while (beginIndex > 0) {
            val left = result.substring(0, beginIndex)
            val right = result.substring(beginIndex)
            result = left + separator + right
            beginIndex -= partLenght
        }
        return result
    }

    private companion object {
        //отступ при печати текста по правому краю
        const val RIGHT_PADING: Int = 8
    }

    /**
     * Returns the bitmap field itself, so any drawing after this call still changes what the
     * caller holds.
     */
    fun build(): Bitmap {
        return bitmap
    }
}
