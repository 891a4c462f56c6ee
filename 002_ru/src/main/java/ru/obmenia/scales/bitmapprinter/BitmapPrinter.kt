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
import ru.obmenia.scales.bitmapprinter.textData.LayoutRow
import ru.obmenia.scales.bitmapprinter.textData.LineMetrics
import ru.obmenia.scales.bitmapprinter.textData.RowStyle
import ru.obmenia.scales.bitmapprinter.textData.TextLayout
import ru.obmenia.scales.common.lineSpacing.LabelTextTag
import ru.obmenia.scales.common.lineSpacing.TextPart

/**
 * Класс для отрисовки различных элементов на Bitmap
 */
class BitmapPrinter {
    private lateinit var canvasTemplate: Canvas
    private lateinit var bitmapTemplate: Bitmap
    private lateinit var bitmapMain: Bitmap
    private lateinit var canvasMain: Canvas
    /**
     * Reads and writes go to the template or the main bitmap according to the current draw type,
     * so the same call targets different images before and after fromTemplateToMain.
     */
    var bitmap: Bitmap
        get() = if (bitmapDrawType == BitmapDrawType.TEMPLATE) {
            bitmapTemplate
        } else {
            bitmapMain
        }
        /**
         * Replacing a bitmap recycles the previous one of the same mode, so a reference obtained
         * earlier from build() becomes unusable.
         */
        private set(value) {
            if (bitmapDrawType == BitmapDrawType.TEMPLATE) {
                if (::bitmapTemplate.isInitialized) {
                    bitmapTemplate.recycle()
                }
                bitmapTemplate = value
            } else {
                if (::bitmapMain.isInitialized) {
                    bitmapMain.recycle()
                }
                bitmapMain = value
            }
        }
    private lateinit var paint: Paint
    private var bold: Boolean = false
    private lateinit var borderPaint: Paint
    private var bitmapDrawType = BitmapDrawType.TEMPLATE
    /**
     * Routed by draw type like bitmap; every drawing method goes through this, so switching the
     * type redirects all later drawing.
     */
    private var canvas: Canvas
        get() = if (bitmapDrawType == BitmapDrawType.TEMPLATE) {
            canvasTemplate
        } else {
            canvasMain
        }
        set(value) {
            if (bitmapDrawType == BitmapDrawType.TEMPLATE) {
                canvasTemplate = value
            } else {
                canvasMain = value
            }
        }

    fun createEmptyBitmap(
        width: Int,
        height: Int,
        offsetX: Float,
        offsetY: Float,
    ): BitmapPrinter {
        // Must come before the canvas assignment, which wraps this bitmap; both go to the current
        // mode.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        // The offset moves all later drawing on this canvas, not the white fill above.
        canvas.translate(offsetX, offsetY)
        // paint and borderPaint are first created here, so this must run before any text, image or
        // layout call, all of which use the shared paint.
        paint = Paint()
        // Anti-aliasing off keeps pixels pure black or white, with no grey edge pixels.
        paint.isAntiAlias = false
        paint.color = Color.BLACK
        borderPaint = Paint()
        borderPaint.isAntiAlias = false
        // A white 4 px stroke drawn under the text leaves a white outline about 2 px wide around
        // each glyph.
        borderPaint.color = Color.WHITE
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = 4F
        return this
    }

    fun fromTemplateToMain(): BitmapPrinter {
        // The type switches first so the assignments below target MAIN; the template stays as
        // drawn and can be copied again.
        this.setBitmapDrawType(BitmapDrawType.MAIN)
        // A Canvas needs a mutable bitmap, hence the mutable copy. The new canvas takes the
        // template's matrix, so the offset given to createEmptyBitmap applies to MAIN drawing too.
        bitmapMain = bitmapTemplate.copy(Bitmap.Config.ARGB_8888, true)
        canvasMain = Canvas(bitmapMain)
        canvasMain.setMatrix(canvasTemplate.matrix)
        return this
    }

    fun setBitmapDrawType(bitmapDrawType: BitmapDrawType): BitmapPrinter {
        this.bitmapDrawType = bitmapDrawType
        return this
    }

    fun printBackgroundGrid(width: Int, height: Int) {
        // Lines fall on every 8th pixel from 8 up to width or height inclusive; width 20 gives
        // vertical lines at x = 8 and 16.
        for (i in 1..width) {
            if (i % 8 == 0) {
                printLine(i.toFloat(), 0F, i.toFloat(), height.toFloat(), 1f, Color.LTGRAY)
            }
        }
        for (i in 1..height) {
            if (i % 8 == 0) {
                printLine(0F, i.toFloat(), width.toFloat(), i.toFloat(), 1f, Color.LTGRAY)
            }
        }
    }

    /**
     * Рисует линию толщиной 2 пикселя на Canvas.
     *
     * @param startX Начальная координата X в пикселях.
     * @param startY Начальная координата Y в пикселях.
     * @param stopX Конечная координата X в пикселях.
     * @param stopY Конечная координата Y в пикселях.
     */
    fun printLine(startX: Float, startY: Float, stopX: Float, stopY: Float): BitmapPrinter {
        val paint = Paint()
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2F
        canvas.drawLine(startX, startY, stopX, stopY, paint)
        return this
    }

    /**
     * Рисует линию заданной толщины на Canvas.
     *
     * @param startX Начальная координата X в пикселях.
     * @param startY Начальная координата Y в пикселях.
     * @param stopX Конечная координата X в пикселях.
     * @param stopY Конечная координата Y в пикселях.
     * @param width Ширина линии в пикселях.
     * @param color Цвет линии.
     */
    fun printLine(
        startX: Float,
        startY: Float,
        stopX: Float,
        stopY: Float,
        width: Float,
        color: Int
    ): BitmapPrinter {
        val paint = Paint()
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = width
        canvas.drawLine(startX, startY, stopX, stopY, paint)
        return this
    }

    /**
     * Рисует прямоугольный контур на Canvas.
     *
     * @param left Левая координата прямоугольника в пикселях.
     * @param top Верхняя координата прямоугольника в пикселях.
     * @param right Правая координата прямоугольника в пикселях.
     * @param bottom Нижняя координата прямоугольника в пикселях.
     */
    fun drawRect(left: Float, top: Float, right: Float, bottom: Float): BitmapPrinter {
        val paint = Paint()
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2F
        // The right edge is drawn 8 px beyond the given right.
        canvas.drawRect(left, top, right + 8, bottom, paint)
        return this
    }

    /**
     * Draws one laid-out row with the shared paint, which keeps this row's style afterwards.
     */
    fun printTextRow(row: LayoutRow) {
        val s = row.style
        // вспомогательный paint (живёт внутри BitmapPrinter)
        paint.textSize = s.textSize
        paint.typeface = s.typeface
        paint.textScaleX = s.textScaleX
        // Align decides whether xRes is the left edge, the centre or the right edge of the row.
        paint.textAlign = s.align // важно!

        if (s.withTextStroke) {
            // контур
            borderPaint.textSize = s.textSize
            borderPaint.textScaleX = s.textScaleX
            borderPaint.typeface = s.typeface
            borderPaint.textAlign = s.align
            // The outline is drawn first so the fill covers its inner half.
            canvas.drawText(row.text, row.xRes, row.baselineY, borderPaint)
        }
        // основной текст
        canvas.drawText(row.text, row.xRes, row.baselineY, paint)
    }

    /**
     * Copies the style of paintForMeasure into the shared paint and reads its font metrics. An
     * override replaces only the line height; ascent and descent still come from the font.
     * Example: ascent -18 and descent 5 give 23 unless overridden.
     */
    private fun calculateLineMetrics(
        paintForMeasure: Paint,
        gridLineHeightOverride: Int? = null
    ): LineMetrics {
        // применяем стиль к вспомогательному paint
        paint.textSize = paintForMeasure.textSize
        paint.typeface = paintForMeasure.typeface
        paint.textScaleX = paintForMeasure.textScaleX
        paint.textAlign = paintForMeasure.textAlign

        val fm = paint.fontMetrics
        val natural = fm.descent - fm.ascent
        val h = gridLineHeightOverride?.toFloat() ?: natural

        return LineMetrics(
            h,
            fm.ascent,
            fm.descent    // реальный descent из шрифта
        )
    }

    /**
     * Рассчитывает оставшееся место между позицией x и границей полинии по ширине.
     *
     * @param align Выравнивание текста.
     * @param orientation Ориентация этикетки.
     * @param xRes Итоговое значение x
     * @return Максимально возможная ширина текста.
     */
    fun calculateMaxWidthAtBorder(
        align: Paint.Align,
        orientation: LabelItemOrientation,
        xRes: Float,
        maxY: Float
    ): Float {
        // Orientation decides the axis the text runs along: STANDARD and UPSIDE_DOWN measure along
        // the width from xRes, LEFT and RIGHT along the height from maxY. CENTER allows twice the
        // distance to the nearer edge: width 400 and xRes 100 give min(300, 100) * 2 = 200. Uses
        // the current mode's bitmap; the result can be negative when the position lies outside it.
        val maxWidth = when (align) {
            Paint.Align.LEFT ->
                when (orientation) {
                    LabelItemOrientation.STANDARD -> bitmap.width - xRes
                    LabelItemOrientation.LEFT -> bitmap.height - maxY
                    LabelItemOrientation.UPSIDE_DOWN -> xRes
                    LabelItemOrientation.RIGHT -> maxY
                }

            Paint.Align.CENTER ->
                when (orientation) {
                    LabelItemOrientation.STANDARD -> min(bitmap.width - xRes, xRes) * 2
                    LabelItemOrientation.LEFT -> min(bitmap.height - maxY, maxY) * 2
                    LabelItemOrientation.UPSIDE_DOWN -> min(bitmap.width - xRes, xRes) * 2
                    LabelItemOrientation.RIGHT -> min(bitmap.height - maxY, maxY) * 2
                }

            Paint.Align.RIGHT -> when (orientation) {
                LabelItemOrientation.STANDARD -> xRes
                LabelItemOrientation.LEFT -> maxY
                LabelItemOrientation.UPSIDE_DOWN -> bitmap.width - xRes
                LabelItemOrientation.RIGHT -> bitmap.height - maxY
            }
        }
        return maxWidth
    }

    /**
     * Подготавливает текст к печати, добавляя разрывы строк при необходимости.
     *
     * @param text Исходный текст.
     * @param autoTransferType Тип автоматического переноса строк.
     * @param isDynamicText Признак, что текст является динамическим и требует преобразования.
     * @param maxWidth Максимально допустимая ширина текста.
     * @param paintForMeasure Paint, параметры которого используются для измерения текста.
     * @return Подготовленный текст с разрывами строк.
     */
    fun prepareText(
        text: String,
        autoTransferType: AutoTransferType,
        isDynamicText: Boolean,
        maxWidth: Float,
        paintForMeasure: Paint
    ): String {
        // Static text is returned unchanged, existing line breaks included; only dynamic text is
        // wrapped or truncated. The shared paint keeps the measured style afterwards.
        var preparedText = text

        paint.textSize = paintForMeasure.textSize
        paint.typeface = paintForMeasure.typeface
        paint.textScaleX = paintForMeasure.textScaleX
        paint.textAlign = paintForMeasure.textAlign

        // Применяем разрывы строк по словам или по символам при необходимости
        when (autoTransferType) {
            AutoTransferType.BY_WORD -> {
                if (isDynamicText) {
                    preparedText = addLineBreaksToTextByWord(preparedText, maxWidth, paint)
                }
            }

            AutoTransferType.BY_CHARACTER -> {
                if (isDynamicText) {
                    preparedText = addLineBreaksToTextByCharacter(preparedText, maxWidth, paint)
                }
            }

            AutoTransferType.NO -> {
                // Если авто-перенос не включен, но текст динамический, обрезаем его по ширине
                if (isDynamicText) {
                    preparedText = truncateTextToFitWidth(preparedText, maxWidth, paint)
                }
            }
        }
        return preparedText
    }

    /**
     * Lays out tagged parts top to bottom without drawing. Returns the rows that fit and the
     * baseline of the last accepted row, or yStart if none fit.
     */
    fun layoutTextParts(
        textParts: List<TextPart>,
        tags: List<LabelTextTag>,
        paintList: List<Paint>,
        defaultFontStyleIndex: Int,
        itemAlign: Paint.Align,
        x: Float,
        yStart: Float,
        maxY: Float,
        width: Int?,
        isDynamicText: Boolean,
        autoTransferType: AutoTransferType,
        orientation: LabelItemOrientation,
        linesSpaceFromSettings: Double,
        maxHeight: Float?,
        gridLineHeights: List<Int> = emptyList(),
        withTextStroke: Boolean = false,
        verticalCentre: Boolean = false,
        eps: Float = 1f
    ): TextLayout {
        val limitY = maxHeight?.let { yStart + it }

        val rows = mutableListOf<LayoutRow>()
        var y = yStart
        var prevTag: String? = null

        for (part in textParts) {
            // Tag names match case-insensitively; an unknown tag name falls back to the default
            // style.
            val tag = part.tagName?.let { tagName ->
                tags.firstOrNull { it.name.equals(tagName, ignoreCase = true) }
            }
            val paint = if (part.tagName == null || tag == null) {
                paintList[defaultFontStyleIndex]
            } else {
                // idFontStyle is 1-based; a value outside paintList throws.
                paintList[tag.idFontStyle - 1]
            }

            // The height override uses the same index as the paint; a missing entry keeps the
            // natural font height.
            val forcedHeight = gridLineHeights.getOrNull(
                if (part.tagName == null || tag == null) defaultFontStyleIndex else tag.idFontStyle - 1
            )

            // False only when this part has the same non-null tag as the previous one, so such a
            // part continues the block with line spacing even on its first line.
            val isNewTag = !(part.tagName != null && part.tagName == prevTag)
            prevTag = part.tagName

            // A tag's own spacing takes precedence over the settings value.
            val lineSpacingAdjustment = tag?.lineSpace ?: linesSpaceFromSettings
            // Right-aligned rows are anchored 8 px to the right of x.
            val xRes = if (itemAlign == Paint.Align.RIGHT) x + 8f else x

            val maxWidthAtEdge = calculateMaxWidthAtBorder(itemAlign, orientation, xRes, maxY)
            // width counts 8 px units and 3 px is added as tolerance: width 10 and edge room 120
            // give min(80, 120) + 3 = 83.
            val finalMaxWidth = (if (width != null) min(width * 8f, maxWidthAtEdge) else maxWidthAtEdge) + 3f

            val metrics = calculateLineMetrics(paint, forcedHeight)
            val fontHeight = metrics.lineHeight

            val prepared = prepareText(
                text = part.content,
                autoTransferType = autoTransferType,
                isDynamicText = isDynamicText,
                maxWidth = finalMaxWidth,
                paintForMeasure = paint
            )

            // Splits on \n only; a \r stays inside the row text.
            val linesOfPart = prepared.split("\n")

            for (i in linesOfPart.indices) {
                val line = linesOfPart[i]

                // Only the first line of a new tag sits one line height below y; every other line
                // adds spacing times height. Example: y 0, height 20, spacing 0.5 gives 20 for
                // such a first line and 30 otherwise, then 1 px more below.
                val drawY = if (i == 0 && isNewTag) y + fontHeight else (y + fontHeight + lineSpacingAdjustment.toFloat() * fontHeight)
                val yRes = drawY + 1f + if (verticalCentre && rows.isEmpty()) (fontHeight / 2f) else 0f

                // ключевая проверка: если текст выходит за limitY — режем все дальнейшее
                if (limitY != null && (yRes + metrics.descent) > (limitY + eps)) {
                    // A row whose bottom (baseline plus descent) would cross limitY plus eps ends
                    // the whole layout, later parts included; rows already placed are kept.
                    return TextLayout(rows, y)
                }

                rows += LayoutRow(
                    text = line,
                    xRes = xRes,
                    baselineY = yRes,
                    style = RowStyle(
                        textSize = paint.textSize,
                        textScaleX = paint.textScaleX,
                        typeface = paint.typeface,
                        align = itemAlign,
                        withTextStroke = withTextStroke
                    )
                )

                // The next row is placed from this baseline, so its height and spacing are counted
                // from here.
                y = yRes
            }

            // Also stops before the next part once the last baseline has passed the limit.
            if (limitY != null && y > (limitY + eps)) {
                return TextLayout(rows, y)
            }
        }

        return TextLayout(rows, y)
    }

    /**
     * Печатает текст с заданными параметрами на Canvas.
     *
     * @param text Текст для печати.
     * @param x Координата X для начала печати текста.
     * @param y Координата Y для начала печати текста.
     * @param textSize Размер шрифта.
     * @param textScaleX Масштабирование текста по оси X.
     * @param typeface Шрифт текста.
     * @param align Выравнивание текста.
     * @param autoTransferType Тип автоматического переноса строк.
     * @param orientation Ориентация этикетки.
     * @param lineSpacingAdjustment Коррекция межстрочного интервала.
     * @param isNewTag Признак, что началась новая цепочка тегированных сегментов.
     * @param maxY Максимальное значение Y.
     * @param isDynamicText Признак, что текст является динамическим и требует преобразования.
     */
    fun printText(
        text: String,
        x: Float,
        y: Float,
        textSize: Float,
        textScaleX: Float,
        typeface: Typeface,
        align: Paint.Align,
        sticking: Boolean = true,
        withTextStroke: Boolean = false,
        verticalCentre: Boolean = false,
        autoTransferType: AutoTransferType = AutoTransferType.NO,
        orientation: LabelItemOrientation = LabelItemOrientation.STANDARD,
        lineSpacingAdjustment: Double = 0.0,
        isNewTag: Boolean = false,
        maxY: Float = 0F,
        width: Int? = null,
        isDynamicText: Boolean = false,
        maxHeight: Float? = null
    ): Float {
        val layout = layoutSingleTextBlock(
            text = text,
            x = x,
            yStart = y, // y - старт для baseline
            textSize = textSize,
            textScaleX = textScaleX,
            typeface = typeface,
            align = align,
            autoTransferType = autoTransferType,
            orientation = orientation,
            lineSpacingAdjustment = lineSpacingAdjustment,
            isNewTag = isNewTag,
            maxY = maxY,
            width = width,
            isDynamicText = isDynamicText,
            maxHeight = maxHeight,
            withTextStroke = withTextStroke,
            verticalCentre = verticalCentre,
            eps = 1F
        )

        layout.rows.forEach { row ->
            printTextRow(row)
        }

        // The last accepted baseline, or y itself when no row fits, so callers can start the next
        // block from it.
        return layout.lastBaselineY
    }

    private fun layoutSingleTextBlock(
        text: String,
        x: Float,
        yStart: Float,
        textSize: Float,
        textScaleX: Float,
        typeface: Typeface,
        align: Paint.Align,
        autoTransferType: AutoTransferType,
        orientation: LabelItemOrientation,
        lineSpacingAdjustment: Double,
        isNewTag: Boolean,
        maxY: Float,
        width: Int?,
        isDynamicText: Boolean,
        maxHeight: Float?,
        withTextStroke: Boolean,
        verticalCentre: Boolean,
        eps: Float = 1F
    ): TextLayout {

        val style = RowStyle(textSize, textScaleX, typeface, align, withTextStroke)

        // применяем тот же стиль, что и рисуем
        paint.textSize = textSize
        paint.typeface = typeface
        paint.textScaleX = textScaleX
        paint.textAlign = align

        // The natural font height, with no grid override, is used for every line of the block.
        val fm = paint.fontMetrics          // нужно для дополнительной проверки после "+1"
        val fontHeight = fm.descent - fm.ascent

        val xRes = if (align == Paint.Align.RIGHT) x + 8f else x
        val limitY = maxHeight?.let { yStart + it }

        // ширина строки
        var maxWidth = calculateMaxWidthAtBorder(align, orientation, xRes, maxY)
        maxWidth = if (width != null) min(width * 8f, maxWidth) else maxWidth
        maxWidth += 3f

        val prepared = prepareText(
            text = text,
            autoTransferType = autoTransferType,
            isDynamicText = isDynamicText,
            maxWidth = maxWidth,
            paintForMeasure = paint
        )

        val rows = ArrayList<LayoutRow>()
        var localY = yStart

        // CRLF and lone CR count as line breaks here, unlike in layoutTextParts.
        val lines = prepared.replace("\r\n", "\n")
            .replace('\r', '\n')
            .split('\n')

        for (idx in lines.indices) {
            val line = lines[idx]

            // baseline + сдвиг
            var yLine = if (idx == 0 && isNewTag) {
                // The 1 px below each line is carried into localY, so it accumulates: three lines
                // of height 20 with no spacing and isNewTag set end at 21, 42 and 63.
                localY + fontHeight + 1f
            } else {
                localY + fontHeight + lineSpacingAdjustment.toFloat() * fontHeight + 1f
            }

            if (verticalCentre && rows.isEmpty()) yLine += fontHeight / 2f

            // ключевое: проверяем ПОСЛЕ "+1" и с учётом descent
            if (limitY != null && (yLine + fm.descent) > (limitY + eps)) {
                // Stops at the first row that does not fit; later rows are dropped even if they
                // would be shorter.
                break
            }

            rows.add(
                LayoutRow(
                    text = line,
                    xRes = xRes,
                    baselineY = yLine,
                    style = style
                )
            )

            localY = yLine
        }

        return TextLayout(rows, localY)
    }

    /**
     * Обрезает текст так, чтобы каждая строка помещалась в заданную ширину.
     *
     * @param text Исходный текст.
     * @param maxWidth Максимально допустимая ширина текста.
     * @return Обрезанный текст.
     */
    private fun truncateTextToFitWidth(text: String, maxWidth: Float, paint: Paint): String {
        // Each line loses characters from its end one at a time until it fits; line breaks are
        // kept and a line may end up empty.
        return text.split("\n").joinToString("\n") { line ->
            var truncatedLine = line
            while (paint.measureText(truncatedLine) > maxWidth) {
                truncatedLine = truncatedLine.dropLast(1)
            }
            truncatedLine
        }
    }

    /**
     * Добавляет разрывы строк в текст, чтобы он помещался в заданную ширину с переносом по символам.
     *
     * @param inputText Исходный текст.
     * @param maxWidth Максимально допустимая ширина строки в пикселях.
     * @param paint Объект Paint для измерения текста.
     * @return Текст с разрывами строк.
     */
    private fun addLineBreaksToTextByCharacter(
        inputText: String,
        maxWidth: Float,
        paint: Paint
    ): String {
        val result = StringBuilder()
        val paragraphs = inputText.split("\n")

        for (paragraph in paragraphs) {
            var startIndex = 0
            while (startIndex < paragraph.length) {
                var endIndex = startIndex
                // Grows the slice until it is wider than maxWidth or runs past the end; endIndex
                // then stops one past the last fitting end.
                while (endIndex <= paragraph.length) {
                    val substring = paragraph.substring(startIndex, endIndex)
                    val currentWidth = paint.measureText(substring)
                    if (currentWidth > maxWidth) {
                        break
                    }
                    endIndex++
                }
                // A single character too wide for the line is still emitted alone, so the loop
                // always advances. Example: with room for 3 characters, "abcdefg" becomes
                // "abc\ndef\ng".
                endIndex = if (endIndex > startIndex + 1) {
                    // Если символы выходят за границу, переносим на новую строку
                    endIndex - 1
                } else {
                    // Если первый символ уже выходит за границу, переносим его на новую строку
                    max(endIndex, startIndex + 1)
                }
                result.append(paragraph.substring(startIndex, endIndex))
                if (endIndex < paragraph.length) {
                    result.append("\n")
                }
                startIndex = endIndex
            }
            // Every paragraph, empty ones too, ends in a break, so blank lines survive; only the
            // final break is removed below.
            result.append("\n")
        }
        // Удаление последнего символа переноса строки, если он есть
        if (result.isNotEmpty() && result.last() == '\n') {
            result.deleteCharAt(result.length - 1)
        }
        return result.toString()
    }

    /**
     * Добавляет разрывы строк в текст, чтобы он помещался в заданную ширину.
     *
     * @param inputText Исходный текст.
     * @param maxWidth Максимально допустимая ширина строки в пикселях.
     * @param paint Объект Paint для измерения текста.
     * @return Текст с разрывами строк.
     */
    private fun addLineBreaksToTextByWord(
        inputText: String,
        maxWidth: Float,
        paint: Paint
    ): String {
        val paragraphs = inputText.split("\n")
        val resultLines = mutableListOf<String>()

        // Измерим обычную ширину пробела один раз
        val spaceWidth = paint.measureText(" ")

        for (paragraph in paragraphs) {
            // Splitting on single spaces turns repeated spaces into empty words, each of which
            // still adds one space width.
            val words = paragraph.split(" ")
            var currentLine = StringBuilder()
            var currentWidth = 0F
            var isFirstWord = true

            for (word in words) {
                val wordWidth = paint.measureText(word)

                // Ширина перед следующим словом — или 0, или пробел
                val gapWidth = if (isFirstWord) 0F else spaceWidth

                // A word is never split: one wider than maxWidth stays alone on its line. Width is
                // the sum of word and space widths, not a measure of the whole line. Example:
                // limit 100, space 5, words 40, 40, 30: 40 + 5 + 40 = 85 fits, 85 + 5 + 30 = 120
                // moves the third word down.
                if (!isFirstWord && (currentWidth + gapWidth + wordWidth) > maxWidth) {
                    // Переносим текущую строку, начинаем новую с этого слова
                    resultLines.add(currentLine.toString())
                    currentLine = StringBuilder(word)  // начинаем новую строку с этого слова
                    currentWidth = wordWidth
                    isFirstWord = false
                } else {
                    // Добавляем слово к текущей строке
                    if (isFirstWord) {
                        currentLine.append(word)
                        currentWidth += wordWidth
                        isFirstWord = false
                    } else {
                        currentLine.append(" ").append(word)
                        currentWidth += spaceWidth + wordWidth
                    }
                }
            }

            // Добавим последнюю строку, если она не пустая
            if (currentLine.isNotEmpty() || paragraph.isEmpty()) {
                // An empty paragraph still yields an empty line.
                resultLines.add(currentLine.toString())
            }
        }
        return resultLines.joinToString("\n")
    }

    /**
     * Добавляет контрольную сумму к данным штрихкода при необходимости и рисует его на Canvas.
     *
     * @param left Координата X левого края штрихкода.
     * @param top Координата Y верхнего края штрихкода.
     * @param format Тип штрихкода.
     * @param width Ширина штрихкода в пикселях.
     * @param height Высота штрихкода в пикселях.
     * @param content Данные штрихкода.
     */
    suspend fun printBarcodeOnly(
        left: Float,
        top: Float,
        format: SupportedBarcodeType,
        width: Int,
        height: Int,
        content: String
    ): BitmapPrinter {

        var height = height

        var width = width

        val barcode = generateBarcodeContent(format, content)

        // Square codes use the smaller of width and height for both sides, so 200 by 150 becomes
        // 150 by 150.
        val barcodeBitmap = when (format) {
            SupportedBarcodeType.QR_CODE,
            SupportedBarcodeType.DATA_MATRIX,
            SupportedBarcodeType.GS1_DATA_MATRIX -> {
                // принудительно установить квадрат
                if (width < height) {
                    height = width
                } else {
                    width = height
                }
                BarcodeUtil.generate(barcode, format, 1, 1)
            }

            else -> {
                BarcodeUtil.generate(barcode, format, 1, height)
            }
        }

        // Битмап целевого размера для расчёта масштаба штрихкода
        val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The scale maps the generated image onto the target size; a code 25 px wide and width 100
        // give scaleX 4.
        printImage(
            barcodeBitmap,
            left,
            top,
            resultBitmap.width.toFloat() / barcodeBitmap.width.toFloat(),
            resultBitmap.height.toFloat() / barcodeBitmap.height.toFloat()
        )
        // Both bitmaps are released here; their pixels are already drawn onto the canvas.
        barcodeBitmap.recycle()
        resultBitmap.recycle()

        return this
    }

    suspend fun printBarcodeWithText(
        left: Float,
        top: Float,
        format: SupportedBarcodeType,
        width: Int,
        height: Int,
        barcodeData: String,
        viewData: String,
        paint: Paint,
        paintSmall: Paint?
    ): BitmapPrinter {
        val barcode = generateBarcodeContent(format, barcodeData)

        val data = generateDisplayText(format, barcode, viewData)

        // The smaller paint is used only when the text is at least as wide as the barcode and one
        // was given; only then is the text reflowed.
        val targetPaint = if (calculateTextWidth(data, paint) >= width && paintSmall != null) {
            paintSmall
        } else {
            paint
        }

        val displayText = if (targetPaint != paint) {
            formatTextForBarcode(data, width, targetPaint)
        } else {
            data
        }

        // calculateOptimalScaleX changes targetPaint.textScaleX while probing, so the original
        // value is put back below.
        val scaleX = targetPaint.textScaleX

        val longestLine = displayText.split("\n")
            .maxByOrNull { line -> calculateTextWidth(line, paint) }.orEmpty()

        val maxTextScaleX =
            calculateOptimalScaleX(longestLine, targetPaint, width, targetPaint.textScaleX)

        // The barcode height shrinks by the text height so code and text share the given height.
        val adjustedBarcodeHeight =
            getAvailableBarcodeHeight(height, displayText, format, targetPaint)

        printBarcodeOnly(
            left,
            top,
            format,
            width,
            adjustedBarcodeHeight,
            barcode
        )

        targetPaint.textScaleX = scaleX

        // Text layout starts at the bottom edge of the barcode.
        printText(
            displayText,
            left,
            top + adjustedBarcodeHeight,
            targetPaint.textSize,
            maxTextScaleX,
            targetPaint.typeface,
            Paint.Align.LEFT,
            sticking = false,
            withTextStroke = false,
            verticalCentre = false
        )
        return this
    }

    /**
     * Определяет максимальное значение масштаба по оси X (textScaleX) для заданной строки текста,
     * такое что ширина текста с этим масштабом не превышает заданную максимальную ширину.
     *
     * Используется шаг масштабирования для постепенного увеличения значения от начального до максимального.
     *
     * @param line Строка текста, для которой рассчитывается масштаб.
     * @param paint Объект Paint, используемый для измерения текста.
     * @param maxWidth Максимальная допустимая ширина текста в пикселях.
     * @param initialScale Начальное значение масштаба (по умолчанию 1.0f).
     * @param maxScale Максимально допустимое значение масштаба (по умолчанию 2.0f).
     * @param step Шаг увеличения масштаба (по умолчанию 0.05f).
     * @return Оптимальное значение масштаба textScaleX >= initialScale и <= maxScale.
     */
    private fun calculateOptimalScaleX(
        line: String,
        paint: Paint,
        maxWidth: Int,
        initialScale: Float = 1.0f,
        maxScale: Float = 2.0f,
        step: Float = 0.05f
    ): Float {
        var optimalScale = initialScale
        var currentScale = initialScale

        // Stretches in 0.05 steps while the text stays narrower than maxWidth. Returns
        // initialScale when even that is too wide and never reaches maxScale: from 1.0 the largest
        // result is about 1.95. Leaves the last probed scale on paint.
        while (true) {
            paint.textScaleX = currentScale
            val textWidth = calculateTextWidth(line, paint)
            if (textWidth >= maxWidth) {
                return optimalScale
            }
            val nextScale = currentScale + step
            if (nextScale >= maxScale) {
                optimalScale = currentScale
                return optimalScale
            }
            optimalScale = currentScale
            currentScale = nextScale
        }
    }

    /**
     * Генерация контента для штрихкода
     */
    private fun generateBarcodeContent(
        barcodeType: SupportedBarcodeType,
        barcode: String
    ): String {
        var barcode = barcode
        // A check digit is appended only when the data has exactly the length without it; longer
        // or shorter data passes unchanged. EAN_13_PLUS_5 with 12 digits gets a check digit but no
        // add-on.
        when (barcodeType) {
            SupportedBarcodeType.EAN_13 ->
                if (barcode.length == 12) {
                    barcode += BarcodeUtil.getEAN13CheckSum(barcode)
                }

            SupportedBarcodeType.EAN_8 -> if (barcode.length == 7) {

                barcode += BarcodeUtil.getStandardUPCEANChecksum(barcode)
            }

            SupportedBarcodeType.UPC_A -> if (barcode.length == 11) {

                barcode += BarcodeUtil.getStandardUPCEANChecksum(barcode)
            }

            SupportedBarcodeType.UPC_E -> if (barcode.length == 7) {

                barcode += BarcodeUtil.getStandardUPCEANChecksum(BarcodeUtil.expandUpcE(barcode))
            }

            SupportedBarcodeType.EAN_13_PLUS_5 -> if (barcode.length == 12) {

                barcode += BarcodeUtil.getStandardUPCEANChecksum(barcode)
            }

            else -> {}
        }
        return barcode
    }

    /**
     * Генерация читаемого набора символов после сгенерированного штрихкода
     */
    private fun generateDisplayText(
        barcodeType: SupportedBarcodeType,
        barcode: String,
        viewData: String
    ): String {
        var data: String = barcode
        when (barcodeType) {
            SupportedBarcodeType.EAN_13 -> {
                // Groups from the right: 13 digits "1234567890123" show as "1 234567 890123";
                // EAN_8 in fours shows "12345678" as "1234 5678".
                data = formatDigitsRight(
                    barcodeContent = barcode,
                    partLength = 6,
                    separator = " "
                )
            }

            SupportedBarcodeType.EAN_8 -> {
                data = formatDigitsRight(
                    barcodeContent = barcode,
                    partLength = 4,
                    separator = " "
                )
            }

            SupportedBarcodeType.UPC_A -> {}
            SupportedBarcodeType.UPC_E -> {}
            // DataBar shows the caller's view text instead of the encoded data.
            SupportedBarcodeType.DATABAR_EXPANDED,
            SupportedBarcodeType.DATABAR_EXPANDED_STACKED ->
                data = viewData

            SupportedBarcodeType.EAN_13_PLUS_5 -> if (barcode.length >= 18) {
                // Форматирование цифр для EAN_13+5: первая цифра, 6 и 6 цифр и последние 5
                val lastDigits = barcode.substring(7, 13) // 6 последних цифр
                val middleDigit =
                    barcode.substring(1, 7) // Остальные средние цифры (6 цифр штрих кода)
                val firstDigit = barcode[0].toString() + " "
                val fiveDigits = barcode.substring(13, 18) // 5 цифр после плюса
                data = firstDigit + middleDigit + " " + lastDigits + " " + fiveDigits
            }

            else -> {}
        }
        return data
    }

    private val rect = Rect()

    /**
     * Вычисляет ширину текста (в пикселях), отрисованного заданным Paint.
     *
     * @param text текст, для которого нужно измерить ширину
     * @param paint объект Paint с настройками шрифта
     * @return ширина строки в пикселях
     */
    private fun calculateTextWidth(text: String, paint: Paint): Int {
        // getTextBounds gives the ink bounds, which can differ from the measureText advance width
        // used by the wrapping code.
        paint.getTextBounds(text, 0, text.length, rect)
        return rect.width()
    }

    /**
     * Форматирует текст для отображения под штрих кодом — если текст содержит GS1 AI тэгов, переносит на новую строку только полной какой-либо целой группы (например "(621)114550301363") или одиночный символе
     * Переносит на новую строку только полной какой-либо целой группы
     */
    private fun formatTextForBarcode(
        text: String,
        barcodeWidth: Int,
        paint: Paint
    ): String {
        val result = StringBuilder()
        var currentLine = StringBuilder()
        var i = 0

        // Если текст во всю ширину штрих кода влазиет то возвращаем его
        if (calculateTextWidth(text, paint) < barcodeWidth) return text

        // Only a parenthesised all-digit tag such as "(01)" is kept whole; every other character,
        // the digits after a tag included, may wrap on its own. A "(" not opening such a tag is
        // copied as plain text without a width check.
        while (i < text.length) {
            when {
                // Обрабатываем тег тегов вида "(00)" или любых других
                text[i] == '(' -> {
                    val endIndex = text.indexOf(')', i)
                    if (endIndex > i && text.substring(i + 1, endIndex).all { it.isDigit() }) {
                        val tag = text.substring(i, endIndex + 1)
                        if (calculateTextWidth(
                                currentLine.toString() + tag,
                                paint
                            ) > barcodeWidth
                        ) {
                            // Each finished line is trimmed of surrounding spaces.
                            result.append(currentLine.toString().trim()).append("\n")
                            currentLine = StringBuilder()
                        }
                        currentLine.append(tag)
                        i = endIndex + 1
                    } else {
                        currentLine.append(text[i])
                        i++
                    }
                }

                else -> {
                    if (calculateTextWidth(
                            currentLine.toString() + text[i],
                            paint
                        ) > barcodeWidth
                    ) {
                        result.append(currentLine.toString().trim()).append("\n")
                        currentLine = StringBuilder()
                    }
                    currentLine.append(text[i])
                    i++
                }
            }
        }

        result.append(currentLine.toString().trim())
        return result.toString()
    }

    /**
     * Вычисляет высоту текста по количеству строк и параметрам шрифта из Paint.
     *
     * @param text текст, разделённый переносами строк
     * @param paint объект Paint с установленным шрифтом
     * @return высота текста в пикселях
     */
    private fun calculateTextHeight(text: String, paint: Paint): Int {
        val lines = text.split("\n")
        val fontMetrics = paint.fontMetrics
        // Includes leading and is rounded up once for the whole block: ascent -20, descent 5,
        // leading 0 and two lines give 50.
        val lineHeight =
            abs(fontMetrics.ascent) + fontMetrics.descent + fontMetrics.leading
        return ceil(lineHeight.toDouble() * lines.size).toInt()
    }

    /**
     * Возвращает доступную высоту баркода с учётом высоты текста и минимального размера типа баркода.
     *
     * @param originalBarcodeHeight изначальная желаемая высота баркода (включая текст штрих кода)
     * @param barcodeText текст под штрих-кодом
     * @param barcodeType тип штрих-кода (для определения минимальной высоты)
     * @param paint Paint, используемый для измерения текста
     * @return скорректированная высота штрих-кода без текста
     */
    private fun getAvailableBarcodeHeight(
        originalBarcodeHeight: Int,
        barcodeText: String,
        barcodeType: SupportedBarcodeType,
        paint: Paint
    ): Int {
        val textHeight = calculateTextHeight(barcodeText, paint)
        val yOffsetText = 16
        val adjustedHeight = originalBarcodeHeight + yOffsetText
        // Example: 100 + 16 - 50 = 66. The type's minimum wins even when it leaves less room for
        // the text.
        return max(adjustedHeight - textHeight, barcodeType.minHeight)
    }

    /**
     * Отрисовка картинки на принтовочный битмап
     */
    fun printImage(
        bitmap: Bitmap,
        left: Float,
        top: Float
    ): BitmapPrinter {
        // Uses the shared paint, so images are drawn without anti-aliasing.
        canvas.drawBitmap(bitmap, left, top, paint)
        return this
    }

    fun printImage(
        bitmap: Bitmap,
        left: Float,
        top: Float,
        scaleX: Float,
        scaleY: Float
    ): BitmapPrinter {
        // No filtering keeps module edges hard; scaled sizes are truncated to whole pixels.
        val scaledImage = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scaleX).toInt(),
            (bitmap.height * scaleY).toInt(),
            false
        )
        canvas.drawBitmap(scaledImage, left, top, paint)
        scaledImage.recycle()
        return this
    }

    /**
     * Форматирует строку, добавляя разделитель с конца.
     * @param barcodeContent - строка, которую нужно отформатировать
     * @param partLength - длина каждой части (символов между разделителями)
     * @param separator - символ разделителя
     * @return - отформатированная строка
     */
    private fun formatDigitsRight(
        barcodeContent: String,
        partLength: Int,
        separator: String
    ): String {
        if (partLength < 1)
            // A zero or negative length would never move position, so it is rejected.
            throw Exception("Parameters 'partLenght' cannot be lower 1")

        var result = barcodeContent
        var position = result.length - partLength
        // Groups from the right; the leftmost group may be shorter.
        while (position > 0) {
            val leftPart = result.substring(0, position)
            val rightPart = result.substring(position)
            result = leftPart + separator + rightPart
            position -= partLength
        }
        return result
    }

    /**
     * Поворачивает текущее изображение на заданный угол и возвращает обновлённый объект BitmapPrinter.
     *
     * @param angle Угол поворота в градусах (по часовой стрелке). Отрицательные значения — против часовой.
     * @return Этот же объект BitmapPrinter с повернутым Bitmap.
     */
    fun rotate(angle: Float): BitmapPrinter {
        // Positive angles turn clockwise; 90 or -90 swaps width and height. The result replaces
        // the current mode's bitmap, which recycles the previous one.
        val matrix = Matrix().apply {
            postRotate(angle)
        }

        // Создаём повернутый Bitmap
        val rotated = Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )

        this.bitmap = rotated // Обновляем текущее изображение
        return this
    }

    fun dispose() {
        // After this, build() and bitmap refer to recycled bitmaps.
        if (::bitmapTemplate.isInitialized) {
            bitmapTemplate.recycle()
        }
        if (::bitmapMain.isInitialized) {
            bitmapMain.recycle()
        }
    }

    fun build() = bitmap

    fun withRotation(
        px: Float,
        py: Float,
        orientation: LabelItemOrientation,
    ): Rotation {
        return Rotation(this, px, py, orientation)
    }

    /**
     * Queues drawing actions and runs them on a canvas rotated around (px, py); nothing is drawn
     * until draw().
     */
    class Rotation(
        private val bitmapPrinter: BitmapPrinter,
        private val px: Float,
        private val py: Float,
        private val orientation: LabelItemOrientation
    ) {

        val actions = mutableListOf<suspend (BitmapPrinter) -> Unit>()

        fun addDrawingItem(drawingAction: suspend (BitmapPrinter) -> Unit): Rotation {
            actions.add(drawingAction)
            return this
        }

        suspend fun draw() {
            if (orientation == LabelItemOrientation.STANDARD) {
                actions.forEach { it(bitmapPrinter) }
            } else {
                // save and restore confine the rotation to these actions, so later drawing is
                // unrotated.
                bitmapPrinter.canvas.save()
                val angle = when (orientation) {
                    // STANDARD - обрабатывается выше, где нет поворота
                    LabelItemOrientation.UPSIDE_DOWN -> {
                        180F
                    }

                    LabelItemOrientation.LEFT -> {
                        90F
                    }

                    LabelItemOrientation.RIGHT -> {
                        -90F
                    }

                    else -> {
                        0F
                    }
                }
                // LEFT turns 90° clockwise, RIGHT 90° counter-clockwise and UPSIDE_DOWN 180°, all
                // around (px, py).
                bitmapPrinter.canvas.rotate(angle, px, py)
                actions.forEach { it(bitmapPrinter) }
                bitmapPrinter.canvas.restore()
            }
            // Clearing lets this object be reused without repeating earlier actions.
            actions.clear()
        }
    }

    /**
     * Chooses the bitmap and canvas drawing goes to; MAIN holds the copy of TEMPLATE made by
     * fromTemplateToMain.
     */
    enum class BitmapDrawType {
        TEMPLATE,
        MAIN
    }
}
