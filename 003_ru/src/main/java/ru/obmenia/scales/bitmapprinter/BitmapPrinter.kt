/*
 * Builds a label image on Android by drawing lines, text, barcodes and images through a Canvas
 * onto an ARGB bitmap, with most drawing calls returning the printer so they can be chained. It
 * holds two bitmap and canvas pairs, a template and a main one, and the bitmap and canvas
 * properties send each read and write to the pair that bitmapDrawType selects. The expected order
 * is createEmptyBitmap in TEMPLATE mode, drawing of shared content, then fromTemplateToMain, which
 * copies the template into the main pair and switches to it, and finally build. Text and image
 * calls rely on paint and borderPaint, which only createEmptyBitmap creates. Rotation collects
 * drawing lambdas and replays them on this printer under a temporarily rotated canvas.
 */
package ru.obmenia.scales.bitmapprinter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class BitmapPrinter() {
    /**
     * Selects which bitmap and canvas pair the bitmap and canvas properties read and write.
     */
    enum class BitmapDrawType { TEMPLATE, MAIN }

    private lateinit var bitmapTemplate: Bitmap
    private lateinit var bitmapMain: Bitmap

    private var bitmapDrawType = BitmapDrawType.TEMPLATE

    private lateinit var canvasTemplate: Canvas
    private lateinit var canvasMain: Canvas

    /**
     * Reading this before createEmptyBitmap or fromTemplateToMain has filled the selected pair
     * throws UninitializedPropertyAccessException, because both backing fields are lateinit.
     */
    var bitmap: Bitmap
        get() = if (bitmapDrawType == BitmapDrawType.TEMPLATE) bitmapTemplate else bitmapMain
        private set(value) {
            if (bitmapDrawType == BitmapDrawType.TEMPLATE) {
                bitmapTemplate = value
            } else {
                bitmapMain = value
            }
        }

    /**
     * Routed the same way as bitmap. Rotation reads it when draw runs, so it hits whichever pair
     * is selected at that moment.
     */
    private var canvas: Canvas
        get() = if (bitmapDrawType == BitmapDrawType.TEMPLATE) canvasTemplate else canvasMain
        set(value) {
            if (bitmapDrawType == BitmapDrawType.TEMPLATE) canvasTemplate = value else canvasMain =
                value
        }

    private var bold = false
    private lateinit var paint: Paint
    private lateinit var borderPaint: Paint
    /**
     * Scratch bounds shared by printText and calculateTextWidth. Each getTextBounds call
     * overwrites it, so its value is only valid right after the measurement.
     */
    private val rect = Rect()

    /**
     * Starts a new white page for the selected mode and creates the shared paints. paint is black
     * and non-antialiased for text and images. borderPaint is a white 4 px stroke used as a text
     * outline. The paints are not per mode, so calling this again replaces them for both pairs.
     */
    fun createEmptyBitmap(
        width: Int,
        height: Int,
        offsetX: Float,
        offsetY: Float
    ) = apply {
        // Bitmap.createBitmap throws IllegalArgumentException when width or height is not
        // positive.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        // All later coordinates are shifted by this offset. fromTemplateToMain copies the matrix
        // so the shift carries over to the main canvas.
        canvas.translate(offsetX, offsetY)
        paint = Paint()
        paint.isAntiAlias = false
        paint.color = Color.BLACK
        borderPaint = Paint()
        borderPaint.isAntiAlias = false
        borderPaint.color = Color.WHITE
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = 4f

    }

    /**
     * Requires a template made by createEmptyBitmap. The template is copied as a mutable bitmap,
     * so drawing on main leaves it untouched, and each call throws away any earlier main content.
     */
    fun fromTemplateToMain() = apply {
        bitmapDrawType = BitmapDrawType.MAIN
        bitmapMain = bitmapTemplate.copy(Bitmap.Config.ARGB_8888, true)
        canvasMain = Canvas(bitmapMain)
        // Without this, the main canvas would lose the translate offset set on the template
        // canvas.
        canvasMain.setMatrix(canvasTemplate.matrix)
    }


    /**
     * Only switches the target pair; no pixels are copied, so switching back to TEMPLATE draws
     * into the template again.
     */
    fun setBitmapDrawType(bitmapDrawType: BitmapDrawType) = apply {
        this.bitmapDrawType = bitmapDrawType
    }


    /**
     * Draws 1 px light gray lines at every multiple of 8, for example x = 8 and 16 when width is
     * 20. It returns Unit, so it ends a call chain.
     */
    fun printBackgroundGrid(width: Int, height: Int) {
        for (i in 1..width) {
            if (i % 8 == 0) {
                printLine(i.toFloat(), 0f, i.toFloat(), height.toFloat(), 1f, Color.LTGRAY)
            }
        }
        for (i in 1..height) {
            if (i % 8 == 0) {
                printLine(0f, i.toFloat(), width.toFloat(), i.toFloat(), 1f, Color.LTGRAY)
            }
        }

    }

    fun printLine(
        startX: Float, startY: Float, stopX: Float, stopY: Float
    ): BitmapPrinter = printLine(startX, startY, stopX, stopY, 2f, Color.BLACK)

    /**
     * Uses its own Paint, so the text settings on the shared paint are left as they were.
     */
    fun printLine(
        startX: Float,
        startY: Float,
        stopX: Float,
        stopY: Float,
        width: Float,
        color: Int
    ) = apply {
        val paint = Paint()
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = width
        canvas.drawLine(startX, startY, stopX, stopY, paint)
    }

    fun drawRect(left: Float, top: Float, right: Float, bottom: Float) = apply {
        val paint = Paint()
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        // The right edge is drawn 8 px past the given right, the same 8 px that printText adds to
        // x for right-aligned text.
        canvas.drawRect(left, top, right + 8, bottom, paint)
    }

    /*
    * Вывод текста с красивым выравниванием на разные углы и т.д.
    *
    * @param text текст
    * @param x координата на канвасе по оси Х
    * @param y координата на канвасе по оси Y
    * @param textSize размер текста
    * @param textScaleX масштаб текста по горизонтали
    * @param align выравнивание текста: по левому краю, по центру или по правому краю
    *
    * */
    fun printText(
        text: String,
        x: Float,
        y: Float,
        textSize: Float,
        textScaleX: Float,
        typeface: Typeface,
        align: Paint.Align,
        sticking: Boolean = true, // не используется
        withTextStroke: Boolean = false, // нужен ли аутлайн у букв
        verticalCentre: Boolean = false, // если указано true то выравнивается от центр
        autoTransferType: AutoTransferType = AutoTransferType.NO, // способ автоматического переноса текста
        orientation: LabelItemOrientation = LabelItemOrientation.STANDARD
    ): BitmapPrinter {
        // Returns before any paint settings are changed.
        if( text == ""){
            return this
        }

        var _text = text

        paint.textSize = textSize
        paint.textScaleX = textScaleX
        paint.typeface = typeface

        // Line height is the bounds height of "A", so lines are spaced by capital height plus 1 px
        // rather than by the full font metrics.
        paint.getTextBounds("A", 0, 1, rect)
        var nextY = abs(rect.bottom - rect.top)

        var y = y
        var x = x
        if (align == Paint.Align.RIGHT) x += 8

        // The wrap width is the room from the anchor to the bitmap edge in the direction the text
        // runs. For rotated orientations it uses y and the bitmap height. CENTER doubles the
        // smaller side, for example a 400 px wide bitmap with x = 100 gives 2 * min(300, 100) =
        // 200. The bitmap size ignores the canvas translate offset.
        if (autoTransferType != AutoTransferType.NO) {

            val width = when (align) {
                Paint.Align.LEFT -> when (orientation) {
                    LabelItemOrientation.STANDARD -> (bitmap.width - x)
                    LabelItemOrientation.LEFT -> (bitmap.height - y)
                    LabelItemOrientation.UPSIDE_DOWN -> x
                    LabelItemOrientation.RIGHT -> y
                }

                Paint.Align.CENTER -> 2 * when (orientation) {
                    LabelItemOrientation.STANDARD -> min(bitmap.width - x, x)
                    LabelItemOrientation.LEFT -> min(bitmap.height - y, y)
                    LabelItemOrientation.UPSIDE_DOWN -> min(bitmap.width - x, x)
                    LabelItemOrientation.RIGHT -> min(bitmap.height - y, y)
                }

                Paint.Align.RIGHT -> when (orientation) {
                    LabelItemOrientation.STANDARD -> x
                    LabelItemOrientation.LEFT -> y
                    LabelItemOrientation.UPSIDE_DOWN -> (bitmap.width - x)
                    LabelItemOrientation.RIGHT -> (bitmap.height - y)
                }
            }

            _text = when (autoTransferType) {
                AutoTransferType.BY_WORD -> addLineBreaksToTextByWord(
                    text,
                    width.toFloat(),
                    paint
                )

                AutoTransferType.BY_CHARACTER -> addLineBreaksToTextByCharacter(
                    text,
                    width.toFloat(),
                    paint
                )

                else -> _text
            }
        }

        // Alignment is set only after wrapping. measureText returns the same advance whatever the
        // alignment.
        paint.textAlign = align

        if (verticalCentre) y += nextY / 2
        // y is advanced before each line, so the given y acts as the top of the block. With nextY
        // 20 and y 0, the baselines fall at 21, 42 and so on.
        _text.split("\n").forEach { subText ->
            y += (nextY + 1)
            canvas.drawText(subText, x, y, paint)
            if (withTextStroke) {
                borderPaint.textSize = textSize
                borderPaint.textScaleX = textScaleX
                borderPaint.typeface = typeface
                borderPaint.textAlign = align
                // The white 4 px stroke is centered on the glyph edges. The fill that follows
                // covers its inner half, leaving a white halo around black letters.
                canvas.drawText(subText, x, y, borderPaint)
            }
            canvas.drawText(subText, x, y, paint)
        }
        return this
    }

    /**
     * Greedy wrap that takes, per input line, the longest prefix whose measureText width is at
     * most maxWidth. It always takes at least one character, so a width too small for any glyph,
     * zero or negative, gives one character per line.
     */
    private fun addLineBreaksToTextByCharacter( inputText: String, maxWidth: Float, paint: Paint): String {
        val lines = inputText.split("\n") // Разделение текста на строки по символу переноса
        val resultBuilder = StringBuilder()
        for (line in lines) {
            var startIndex = 0
            while (startIndex < line.length) {
                var endIndex = startIndex

                // Увеличиваем endIndex до тех пор, пока ширина текста не превысит maxWidth
                while (endIndex <= line.length && paint.measureText(line.substring(startIndex, endIndex)) <= maxWidth) {
                    // The loop stops one past the last fitting length. If only three characters
                    // fit, it stops at 4 and the step below moves it back to 3. For a fully
                    // fitting line it stops at length + 1 and goes back to length.
                    endIndex++
                }

                // Если endIndex вышел за границы цикла, корректируем его
                if (endIndex > startIndex + 1) {
                    endIndex-- // Возвращаем последний символ, который вышел за maxWidth
                }
                // Хотя бы один символ на строку, иначе цикл не продвигается
                endIndex = max(endIndex, startIndex + 1)

                // Добавляем часть текста и перенос строки
                resultBuilder.append(line.substring(startIndex, endIndex))
                if (endIndex < line.length) {
                    resultBuilder.append("\n") // Добавляется привод строки
                }

                startIndex = endIndex
            }
            // Added for every input line, including empty ones, so blank lines are kept. Only the
            // last of these is removed below.
            resultBuilder.append("\n") // Добавляется привод строки после каждой строки
        }

        // Удаляем последний перенос строки, чтобы он не дублировался
        if (resultBuilder.isNotEmpty() && resultBuilder.last() == '\n') {
            resultBuilder.deleteCharAt(resultBuilder.length - 1)
        }

        return resultBuilder.toString()
    }

    /**
     * Greedy wrap on single spaces. A word wider than maxWidth still gets a line of its own and is
     * never split.
     */
    private fun addLineBreaksToTextByWord(inputText: String, maxWidth: Float, paint: Paint): String {
        val lines = inputText.split("\n")
        val resultBuilder = mutableListOf<String>()
        val spaceWidth = paint.measureText(" ")

        for (line in lines) {
            val words = line.split(" ")
            var currentString = StringBuilder()
            var currentStringWidth = 0f
            var isFirstWordInString = true

            for (word in words) {
                val wordWidth = paint.measureText(word)
                val cWidth = if (isFirstWordInString) 0f else spaceWidth

                // The first word of a line is always accepted, whatever its width.
                if (isFirstWordInString || (currentStringWidth + cWidth + wordWidth <= maxWidth)) {
                    // Добавляем слово к текущей строке
                    if (!isFirstWordInString) {
                        currentString.append(" ")
                        currentStringWidth += cWidth
                    }
                    currentString.append(word)
                    currentStringWidth += wordWidth
                    isFirstWordInString = false
                } else {
                    // Переносим слово в новую строку
                    resultBuilder.add(currentString.toString())
                    currentString = StringBuilder(word)
                    currentStringWidth = wordWidth
                    // The new line already holds the moved word, so the next word must pay for a
                    // space.
                    isFirstWordInString = false
                }
            }

            // line.isEmpty keeps blank input lines as empty output lines.
            if (currentString.isNotEmpty() || line.isEmpty()) {
                resultBuilder.add(currentString.toString())
            }
        }

        return resultBuilder.joinToString("\n")
    }

    /**
     * The barcode is generated at minimal size and then stretched to the target box. DataMatrix
     * and QR are asked for at 1 by 1, and linear codes at the target height. If a QR box is 120 by
     * 100, the side becomes 100, and a 25 px generated bitmap is scaled by 4.
     */
    suspend fun printBarcodeOnly(
        left: Float,
        top: Float,
        format: SupportedBarcodeType,  //тип ШК
        width: Int, //ширина ШК
        height: Int, //высота ШК
        _content: String
    ) = apply {
        val content = generateBarcodeContent(format, _content)

        // Для DataMatrix и QR ШК квадратный: сторона равна меньшей из ширины и высоты
        val dataMatrixOrQR = format == SupportedBarcodeType.DATA_MATRIX || format == SupportedBarcodeType.QR_CODE

        var width = width
        var height = height

        if(dataMatrixOrQR) {
            width = if(width < height) width else height
        }

        val bitmap = when(dataMatrixOrQR){
            true -> BarcodeUtil.generate(
                content,
                format,
                1,
                1
            )
            else -> BarcodeUtil.generate(
                content,
                format,
                1,
                height
            )
        }
        // Square codes take the reduced width as height too, so both scale factors match.
        height = when {
            dataMatrixOrQR -> width
            else -> height
        }

        printImage(
            bitmap,
            left,
            top,
            width.toFloat() / bitmap.width,
            height.toFloat() / bitmap.height
        )
    }

    /**
     * Steps in order: complete the check digit, build the display text, pick a paint, wrap the
     * text to the barcode width, shrink the barcode so that barcode and text fit in height + 16,
     * then draw the barcode and put the text under it.
     */
    suspend fun printBarcodeWithText(
        left: Float,
        top: Float,
        format: SupportedBarcodeType,  //тип ШК
        width: Int, //ширина ШК
        height: Int, //высота ШК
        barcodeData: String, //содержимое ШК
        viewData: String,
        paint: Paint,
        paintSmall: Paint?,
    ): BitmapPrinter {
        // Подготовка данных для ШК
        val preparesTextForPrint = generateBarcodeContent(format, barcodeData)

        // Подготовка текста для отображения
        val content = generateDisplayText(format, preparesTextForPrint, viewData)

        // paintSmall is used only when the text is too wide for paint and paintSmall is not null.
        val actualPaint = if(calculateTextWidth(content, paint) < width){
            paint
        } else {
            paintSmall?: paint
        }

        // A negative difference means the text fits on one line and is kept as it is.
        val difference = calculateTextWidth(content, actualPaint) - width
        val text = when {
            difference < 0 -> content
            else -> formatTextForBarcode(content, width, actualPaint)
        }

        val availableBarcodeHeight = getAvailableBarcodeHeight(
            targetBarcodeHeight = height,
            barcodeText = text,
            barcodeType = format,
            paint = actualPaint
        )
        printBarcodeOnly(
            left = left,
            top = top,
            format = format,
            width = width,
            height = availableBarcodeHeight,
            _content = preparesTextForPrint
        )

        val boldValue = bold
        bold = false

        // Copies size, scale and typeface from actualPaint into the shared paint, which keeps them
        // afterwards. The first baseline sits nextY + 1 below the barcode's bottom edge.
        printText(
            text,
            left,
            top + availableBarcodeHeight,
            actualPaint.textSize,
            actualPaint.textScaleX,
            actualPaint.typeface,
            Paint.Align.LEFT, // текст выравнивается только по левому краю
            sticking = false,
            withTextStroke = false,
            verticalCentre = false,
        )

        bold = boldValue

        return this
    }

    /**
     * A check digit is appended only when the input has exactly the length without one, for
     * example 7 digits for EAN_8 become 8. Any other length passes through unchanged. For UPC_E
     * the checksum is computed on the expanded form returned by BarcodeUtil.expandUpcE.
     */
    private fun generateBarcodeContent(
        format: SupportedBarcodeType,
        barcodeData: String
    ): String {
        var content = barcodeData
        when(format){
            SupportedBarcodeType.EAN_13 -> {
                if(content.length == 12){
                    content += BarcodeUtil.getEAN13CheckSum(content)
                }
            }
            SupportedBarcodeType.EAN_13_PLUS_5 -> {
                if(content.length == 12){
                    content += BarcodeUtil.getStandardUPCEANChecksum(content)
                }
            }
            SupportedBarcodeType.EAN_8 -> {
                if(content.length == 7){
                    content += BarcodeUtil.getStandardUPCEANChecksum(content)
                }
            }
            SupportedBarcodeType.UPC_A -> {
                if(content.length == 11){
                    content += BarcodeUtil.getStandardUPCEANChecksum(content)
                }
            }
            SupportedBarcodeType.UPC_E -> {
                if(content.length == 7){
                    content += BarcodeUtil.getStandardUPCEANChecksum(BarcodeUtil.expandUpcE(content))
                }
            }
            else -> {}
        }
        return content
    }

    /**
     * EAN_13 is grouped in sixes from the right, so 13 digits become "1 234567 890128". EAN_8 is
     * grouped in fours, so "12345678" becomes "1234 5678". DataBar Expanded types show viewData
     * instead of the encoded content.
     */
    private fun generateDisplayText(
        format: SupportedBarcodeType,
        content: String,
        viewData: String
    ): String {
        var result = content
        when(format){
            SupportedBarcodeType.EAN_13 -> {
                result = formatDigitsRight(result, 6, " ")
            }
            SupportedBarcodeType.EAN_13_PLUS_5 -> if (result.length >= 18) {
                // Splits the content as 1 + 6 + 6 + 5 digits; shorter content is shown as it is.
                result = result[0].toString() + " " +
                        result.substring(1, 7) + " " +
                        result.substring(7, 13) + " " +
                        result.substring(13, 18)
            }
            SupportedBarcodeType.EAN_8 -> {
                result = formatDigitsRight(result, 4, " ")
            }
            SupportedBarcodeType.DATABAR_EXPANDED, SupportedBarcodeType.DATABAR_EXPANDED_STACKED -> {
               result = viewData
            }
            else -> {}
        }
        return result
    }

    /**
     * Wraps text to the barcode width while keeping each all-digit "(nn)" block whole on one line.
     * Other characters are packed greedily, and every finished line is trimmed.
     */
    private fun formatTextForBarcode(
        text: String,
        barcodeWidth: Int,
        paint: Paint
    ): String {
        val resultText = StringBuilder()
        var temp = StringBuilder()

        // Если текст вмещается в заданную ширину, то вернуть оригинальный текст
        if (calculateTextWidth(text, paint) < barcodeWidth) {
            return text
        }

        var i = 0
        while (i < text.length) {
            val char = text[i]

            // Проверка на начало строки с AI
            if (char == '(') {
                // Найти конец AI ')'
                val end = text.indexOf(')', i)
                // A "(" with no closing ")" or with non-digit content falls through and is
                // appended as a plain character without a width check.
                if (end != -1) {
                    // Извлечь AI цифры (например, 01, 21)
                    val aiCode = text.substring(i + 1, end)
                    if (aiCode.all { it.isDigit() }) {
                        val aiBlock = "($aiCode)"

                        // Если блок AI помещается в текущую строку, добавить его
                        if (calculateTextWidth(temp.toString() + aiBlock, paint) <= barcodeWidth) {
                            temp.append(aiBlock)
                        } else {
                            // Если блок AI не помещается, перенести его на новую строку
                            resultText.append(temp.toString().trim()) // Добавляем предыдущий блок
                            resultText.append("\n") // Переносим строку
                            temp = StringBuilder(aiBlock) // Начинаем с нового блока
                        }

                        // Продолжаем искать дальше
                        i = end + 1
                        continue
                    }
                }
                // Скобка без AI добавляется без проверки ширины
                temp.append(char)
                i++
                continue
            }

            //Заполняем строку до ширины поля БШ
            if (calculateTextWidth(temp.toString() + char, paint) > barcodeWidth) {
                resultText.append(temp.toString().trim())
                resultText.append("\n") // Переносим на новую строку
                temp = StringBuilder()
            }
            temp.append(char)
            i++
        }

        // Добавляем оставшуюся часть текста
        resultText.append(temp.toString().trim())

        return resultText.toString()
    }

    /**
     * Returns the ink bounding box width from getTextBounds, which can differ from the measureText
     * advance used by the word and character wraps.
     */
    private fun calculateTextWidth(text: String, paint: Paint): Int {
        paint.getTextBounds(text, 0, text.length, rect)
        return rect.width()
    }

    /**
     * Each line counts as |ascent| + descent + leading, times the line count, rounded up. With
     * ascent -20, descent 5, leading 0 and two lines, the result is 50.
     */
    private fun calculateTextHeight(text: String, paint: Paint): Int {
        val lines = text.split("\n")
        val fontMetrics = paint.fontMetrics
        return ceil((abs(fontMetrics.ascent) + fontMetrics.descent + fontMetrics.leading).toDouble() * lines.size).toInt()
    }

    private fun getAvailableBarcodeHeight(
        targetBarcodeHeight: Int,
        barcodeText: String,
        barcodeType: SupportedBarcodeType,
        paint: Paint
    ): Int {
        // For example, a target of 100 with 50 px of text gives 66, unless the type's minHeight is
        // larger, in which case minHeight wins and the block can exceed the target.
        return max(targetBarcodeHeight + 16 - calculateTextHeight(barcodeText, paint), barcodeType.minHeight)
    }

    /**
     * Draws with the shared non-antialiased paint, in canvas coordinates, so the translate offset
     * and any Rotation apply.
     */
    fun printImage(
        bitmap: Bitmap,
        left: Float,
        top: Float,
    ) = apply {
        canvas.drawBitmap(bitmap, left, top, paint)
    }

    fun printImage(
        bitmap: Bitmap,
        left: Float,
        top: Float,
        scaleX: Float,
        scaleY: Float
    ) = apply {
        // Sizes are truncated by toInt, and filtering is off, so modules keep hard edges. A
        // product below 1 gives 0, which Bitmap.createScaledBitmap rejects with
        // IllegalArgumentException.
        val bitmapScaled = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scaleX).toInt(),
            (bitmap.height * scaleY).toInt(),
            false
        )
        canvas.drawBitmap(bitmapScaled, left, top, paint)

    }

    /**
     * Inserts the separator every partLenght characters counted from the right, and never in front
     * of the first character. A part length below 1 is rejected because the loop would never end.
     */
    private fun formatDigitsRight( barcodeContent: String, partLenght: Int, separator: String): String {
        if (partLenght < 1) {
            throw Exception("Parameters 'partLenght' cannot be lower 1")
        }
        var result: String = barcodeContent

        var i = result.length - partLenght;
        while (i > 0) {
            val p1 = result.substring(0, i)
            val p2 = result.substring(i)
            result = p1 + separator + p2;
            i -= partLenght;
        }

        return result
    }

    /**
     * Replaces the selected bitmap with a rotated copy; a 90 degree turn of 400 by 300 gives 300
     * by 400. The canvas is not rebuilt and still targets the previous bitmap, so rotate belongs
     * after all drawing and just before build.
     */
    fun rotate(angle: Float) = apply {
        val matix = Matrix()
        matix.postRotate(angle)
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matix, true)
    }


    /**
     * Returns the bitmap of the selected mode, which is main after fromTemplateToMain.
     */
    fun build(): Bitmap {
        return bitmap
    }

    /**
     * Starts a batch of drawing actions that are replayed by draw, rotated about (px, py) for the
     * given orientation.
     */
    fun withRotation(px: Float, py: Float, orientation: LabelItemOrientation) = Rotation(bitmapPrinter = this@BitmapPrinter, px , py, orientation )

    class Rotation (private val bitmapPrinter: BitmapPrinter,  private val px: Float, private val py: Float, private val orientation: LabelItemOrientation) {
        val actions = mutableListOf<suspend ( BitmapPrinter.() -> Unit )>()
        fun addDrawingItem( drawingAction: suspend BitmapPrinter.() -> Unit ) = apply {
            actions.add(drawingAction)
        }

        // Runs each collected action with the printer as receiver, in order. For non-standard
        // orientations the canvas is rotated by 180, 90 or -90 degrees about the pivot, then
        // restored, so later drawing is not rotated. The list is cleared afterwards, so the same
        // Rotation can be filled again. If an action throws, restore and clear are skipped.
        suspend fun draw() {
            if(orientation !=LabelItemOrientation.STANDARD) {
                bitmapPrinter.canvas.save()
                when (orientation) {
                    LabelItemOrientation.UPSIDE_DOWN -> bitmapPrinter.canvas.rotate(180f, px, py)
                    LabelItemOrientation.LEFT -> bitmapPrinter.canvas.rotate(90f, px, py)
                    LabelItemOrientation.RIGHT -> bitmapPrinter.canvas.rotate(-90f, px, py)
                    else -> {}
                }

                actions.forEach { drawingAction ->
                    drawingAction.invoke(bitmapPrinter)
                }
                bitmapPrinter.canvas.restore()
                actions.clear()
            } else {
                actions.forEach { drawingAction ->
                    drawingAction.invoke(bitmapPrinter)
                }
                actions.clear()
            }
        }
    }
}
