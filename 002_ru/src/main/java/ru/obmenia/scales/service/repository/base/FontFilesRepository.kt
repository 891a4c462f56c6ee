/*
 * Discovers TrueType fonts in the app's asset fonts folder and in a storage folder, resolves the
 * font chosen in settings, and builds for each font a FontInformation with its Typeface and one
 * Paint per numbered pixel cell size. Every request for a FontInformation ends in a cache hit or
 * in loadFontInformation. Under a mutex, that method reuses a cached entry whose path matches;
 * otherwise it resolves the Typeface, ensures database rows for the font and its styles, and
 * calibrates all Paints in parallel. Calibration first changes the text size until digit ink
 * height fits the cell height, then changes the horizontal scale until the advance of "0" fits the
 * cell width. The resulting values are written back to the style rows so the next calibration
 * starts from them. The cache is keyed by file name alone, and the path stored in each entry shows
 * whether the font's location has changed.
 */
package ru.obmenia.scales.service.repository.base

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.Log

import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import javax.inject.Singleton

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.dao.FontDao
import ru.obmenia.scales.database.dao.FontStyleDao
import ru.obmenia.scales.database.model.Font
import ru.obmenia.scales.database.model.FontStyle
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

@Singleton
class FontFilesRepository(
    private val context: Context,
    private val settingsManager: ISettingsManager,
    private val fontDao: FontDao,
    private val fontStyleDao: FontStyleDao
) : IFontFilesRepository {

    /**
     * Maps a file name such as "Foo.ttf" to its loaded information. An entry counts as current
     * only when its stored file equals the path being requested. Writes happen under cacheMutex,
     * and the read in getFontFromSettings is a lock-free fast path.
     */
    private val fontCache = ConcurrentHashMap<String, FontInformation>()
    /**
     * Serializes whole loads, including database inserts and calibration, so two callers asking
     * for one font at once do not both build it or both insert its rows.
     */
    private val cacheMutex = Mutex()

    override fun getAllAvailableFonts(): List<String> {
        // Asset fonts come first. A storage font with the same name as an asset appears once, at
        // the asset's position, because a LinkedHashMap keeps the first insertion order on
        // overwrite.
        return discoverFontFiles().keys.toList()
    }

    override suspend fun ensureAllFontsCached() {
        // Copied into a mutable map so the settings font can be added without changing the
        // discovery result.
        val fontFiles = discoverFontFiles().toMutableMap()
        val (settingsFileName, settingsPath) = resolveSettingsFontPath()
        // getOrPut adds the settings font only when no discovered font has that file name, so a
        // discovered path wins over the settings path.
        fontFiles.getOrPut(settingsFileName) { settingsPath }

        // Fonts load one after another. Each load holds cacheMutex while its own Paints are
        // calibrated in parallel.
        fontFiles.forEach { (fileName, filePath) ->
            loadFontInformation(fileName, filePath)
        }
    }

    override suspend fun createFontsCache() {
        ensureAllFontsCached()
    }

    override suspend fun getFont(fontName: String?): FontInformation {
        // A null or blank name falls back to the settings font instead of failing.
        val requestedName = fontName?.takeIf(String::isNotBlank) ?: return getFontFromSettings()
        // A name that no source resolves also falls back to the settings font.
        val filePath = resolveFontPath(requestedName) ?: return getFontFromSettings()
        return loadFontInformation(requestedName, filePath)
    }

    override suspend fun getFontFromSettings(): FontInformation {
        val (fileName, filePath) = resolveSettingsFontPath()
        // Fast path without the lock; loadFontInformation repeats the same check under the lock.
        val cached = fontCache[fileName]
        if (cached != null && cached.file == filePath) {
            return cached
        }
        return loadFontInformation(fileName, filePath)
    }

    suspend fun resolveSettingsFontPath(): Pair<String, String> {
        // The setting must hold a non-null String, or the cast throws.
        val rawFontPath = settingsManager.get(SettingType.FONT_PATH) as String
        // Only the last path segment becomes the cache key, e.g. "/sdcard/x/Foo.ttf" gives
        // "Foo.ttf". A bare name stays as it is.
        val fileName = rawFontPath.substringAfterLast('/')
        // When nothing resolves, an absolute setting is kept as given and a bare name is treated
        // as an asset, so a path is always returned, even for a missing file. loadFontInformation
        // then substitutes the default typeface.
        val resolvedPath = resolveFontPath(fileName, rawFontPath)
            ?: if (rawFontPath.startsWith("/")) rawFontPath else "asset:fonts/$fileName"
        return fileName to resolvedPath
    }

    /**
     * Tries sources in order: discovered fonts by file name, the absolute settings value if that
     * file exists, the file under Constants.APP_FONTS_PATH, then an asset, which counts only if a
     * Typeface can be built from it. Returns null when none fits. settingsValue defaults to the
     * name, so the absolute-path step applies to a plain name only if it starts with "/".
     */
    private fun resolveFontPath(fileName: String, settingsValue: String = fileName): String? {
        // Lists both the assets and the storage folder on every call.
        discoverFontFiles()[fileName]?.let { return it }

        if (settingsValue.startsWith("/")) {
            val file = File(settingsValue)
            if (file.exists()) return file.absolutePath
        }

        val obmeniaFontFile = File(Constants.APP_FONTS_PATH, fileName)
        if (obmeniaFontFile.exists()) return obmeniaFontFile.absolutePath

        val assetPath = "asset:fonts/$fileName"
        // Building a Typeface is the only existence check made for an asset here.
        return if (resolveTypeface(assetPath) != null) assetPath else null
    }

    override suspend fun setSelectedFont(font: String) {
        LoggerApp.info(javaClass.simpleName, "set font: $font")
        // Read before the setting changes so the old font's cache entry can be dropped as well.
        val previousFontName = resolveSettingsFontPath().first
        settingsManager.set(SettingType.FONT_PATH, font)
        val currentFontName = resolveSettingsFontPath().first

        // Dropping both entries forces the newly selected font to be rebuilt even if a matching
        // entry exists, and frees the previous font.
        invalidateFontCacheEntry(previousFontName)
        invalidateFontCacheEntry(currentFontName)
        // Rebuilds the selected font at once so later reads hit the cache.
        getFontFromSettings()
    }

    private suspend fun invalidateFontCacheEntry(fontFileName: String) {
        // Uses the same lock as loading, so a removal waits for any running load and cannot be
        // overwritten by it afterwards.
        cacheMutex.withLock {
            fontCache.remove(fontFileName)
        }
    }

    /**
     * Holds cacheMutex for the whole method, so for each font the cache check, database writes and
     * store act as one step.
     */
    private suspend fun loadFontInformation(fontFileName: String, fontFilePath: String): FontInformation {
        return cacheMutex.withLock {
            val existing = fontCache[fontFileName]
            if (existing != null && existing.file == fontFilePath) {
                return@withLock existing
            }

            // A path that yields no Typeface falls back to the bundled default font, or to a bold
            // monospace system typeface if that cannot be loaded.
            var typeface = resolveTypeface(fontFilePath) ?: getDefaultTypeface()
            // When a non-asset file is missing, the entry records the default font path. Asset
            // paths keep their original text even when the asset failed to load.
            val safeFilePath = if (typeface == getDefaultTypeface() && !File(fontFilePath).exists() && !fontFilePath.startsWith("asset:")) {
                getDefaultFontPath()
            } else {
                fontFilePath
            }

            val fontEntity = ensureFontRecord(fontFileName)
            val paints = buildPaintCollection(fontEntity, fontFileName, typeface)
            val information = FontInformation(safeFilePath, typeface, paints)
            // Stored under the requested file name, with the path that may have been substituted.
            fontCache[fontFileName] = information
            information
        }
    }

    /**
     * Looks the font up by file name and inserts a row only when none exists. The insert result is
     * used as the new id.
     */
    private suspend fun ensureFontRecord(fontFileName: String): Int {
        val existingFont = fontDao.getByName(fontFileName)
        if (existingFont != null) return existingFont.id
        return fontDao.insert(Font(0, fontFileName, false)).toInt()
    }

    /**
     * Calibrates one Paint per entry of fontSizesForPaint concurrently on Dispatchers.Default. The
     * returned list is ordered by size number, so index i holds number i + 1.
     */
    private suspend fun buildPaintCollection(fontId: Int, fontFileName: String, typeface: Typeface): List<Paint> {
        val storedStyles = ensureFontStyles(fontId, fontFileName)
        // Coroutines finish in any order, so each Paint is kept with its number for sorting, and
        // paintMutex guards the shared list.
        val orderedPaints = mutableListOf<Pair<Int, Paint>>()
        val paintMutex = Mutex()

        withContext(Dispatchers.Default) {
            val jobs = mutableListOf<Job>()
            // storedStyles follows the sorted size numbers 1 to 15, so number n reads position n -
            // 1. This depends on the numbers running without gaps from 1.
            fontSizesForPaint.forEach { (fontSizeNumber, fontSize) ->
                val fontStyle = storedStyles[fontSizeNumber - 1]
                jobs += launch {
                    // A stored value of zero or less means the style is not yet calibrated and is
                    // passed as null. Calibration then starts from the target height and an
                    // alphabet-based scale.
                    val (_, paint) = createMonospacedFontPaintByAlphabet(
                        fontFileName = fontFileName,
                        number = fontSizeNumber,
                        targetText = defaultFontSizeAlphabet,
                        typeface = typeface,
                        targetWidth = fontSize.first,
                        targetHeight = fontSize.second,
                        initialTextSize = fontStyle.textSize.takeIf { it > 0f },
                        initialScaleX = fontStyle.scale_x.takeIf { it > 0f }
                    )

                    // Writes back only when a stored value was empty or differs by more than
                    // 0.001, so reloading a calibrated font leaves its rows alone.
                    if (needsStyleUpdate(fontStyle, paint)) {
                        fontStyleDao.update(
                            fontStyle.copy(
                                textSize = paint.textSize,
                                scale_x = paint.textScaleX
                            )
                        )
                    }

                    paintMutex.withLock {
                        orderedPaints += fontSizeNumber to paint
                    }
                }
            }
            jobs.forEach { it.join() }
        }

        // Map iteration yields numbers 1 to 8, 11 to 15, 9, 10; sorting restores the order 1 to
        // 15.
        return orderedPaints
            .sortedBy { it.first }
            .map { it.second }
    }

    /**
     * Returns one style per size number, ordered by row id. Existing rows match numbers by
     * position, and missing trailing rows are inserted with zero text size and scale. Example:
     * with 3 stored rows, numbers 4 to 15 get new rows, and for "Foo.ttf" number 4 is named
     * "Foo_8x31".
     */
    private suspend fun ensureFontStyles(fontId: Int, fontFileName: String): List<FontStyle> {
        val styles = fontStyleDao.getByFontId(fontId).sortedBy { it.id }.toMutableList()
        fontSizesForPaint.keys.sorted().forEach { fontSizeNumber ->
            if (styles.size < fontSizeNumber) {
                val fontSize = fontSizesForPaint.getValue(fontSizeNumber)
                val styleName = "${fontFileName.substringBeforeLast('.')}_${fontSize.first}x${fontSize.second}"
                val insertId = fontStyleDao.insert(
                    FontStyle(0, styleName, fontId, 0f, 0f, false)
                ).toInt()
                styles += FontStyle(insertId, styleName, fontId, 0f, 0f, false)
            }
        }
        // Rows beyond the number of sizes are ignored.
        return styles.take(fontSizesForPaint.size)
    }

    /**
     * A new row holding 0f always needs an update.
     */
    private fun needsStyleUpdate(style: FontStyle, paint: Paint): Boolean {
        return style.textSize <= 0f ||
            style.scale_x <= 0f ||
            abs(style.textSize - paint.textSize) > 0.001f ||
            abs(style.scale_x - paint.textScaleX) > 0.001f
    }

    private fun discoverFontFiles(): Map<String, String> {
        val fontFiles = linkedMapOf<String, String>()

        // Asset fonts get an "asset:" prefix, which resolveTypeface strips before opening.
        getFontsFromAssets().forEach { fontFileName ->
            fontFiles[fontFileName] = "asset:fonts/$fontFileName"
        }

        // Keyed by bare file name, valued by absolute path; an asset with the same name is
        // replaced.
        getFontsFromObmeniaScales().forEach { filePath ->
            fontFiles[File(filePath).name] = filePath
        }

        return fontFiles
    }

    /**
     * Paths with the "asset:" prefix open from the APK assets, e.g. "asset:fonts/A.ttf" opens
     * "fonts/A.ttf", and any failure yields null. Other paths load from a file only if it exists,
     * and errors from createFromFile are not caught here.
     */
    private fun resolveTypeface(path: String): Typeface? {
        return if (path.startsWith("asset:")) {
            try {
                Typeface.createFromAsset(context.assets, path.removePrefix("asset:"))
            } catch (_: Exception) {
                null
            }
        } else {
            val file = File(path)
            if (file.exists()) {
                Typeface.createFromFile(file)
            } else {
                null
            }
        }
    }

    private fun getFontsFromAssets(): List<String> {
        // Matches ".ttf" in any letter case. A null listing yields an empty list.
        val fontsFromAssets = context.assets.list("fonts")?.filter { it.lowercase(Locale.ROOT).endsWith(".ttf") }
        Log.d(javaClass.simpleName, "fonts from assets: ${fontsFromAssets?.joinToString { "$it; " }}")
        return fontsFromAssets.orEmpty()
    }

    private fun getFontsFromObmeniaScales(): List<String> {
        // A missing folder gives null from listFiles and therefore no fonts.
        val fontsFromObmeniaScales = File(Constants.APP_DIRECTORY_PATH, "Fonts")
            .listFiles()
            ?.filter { it.extension.lowercase(Locale.ROOT) == "ttf" }
            ?.map { it.absolutePath }
            .orEmpty()
        Log.e(javaClass.simpleName, "fonts from ObmeniaScales: ${fontsFromObmeniaScales.joinToString { "$it; " }}")
        return fontsFromObmeniaScales
    }

    private fun getDefaultFontPath(): String {
        val defaultFontFile = getDefaultFontFile()
        return if (defaultFontFile.startsWith("/")) defaultFontFile else "asset:fonts/$defaultFontFile"
    }

    /**
     * Picks the first ttf in the asset fonts folder and throws IllegalStateException when there is
     * none, so every fallback to the default font fails in that case.
     */
    private fun getDefaultFontFile(): String {
        return context.assets
            .list("fonts")
            ?.firstOrNull { it.lowercase(Locale.ROOT).endsWith(".ttf") }
            ?: throw IllegalStateException("Fonts not found")
    }

    private fun getDefaultTypeface(): Typeface {
        // The monospace system font is used only when the bundled default exists but cannot be
        // loaded. With no bundled font, getDefaultFontPath throws first.
        return resolveTypeface(getDefaultFontPath()) ?: Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
    }

    private fun createMonospacedFontPaintByAlphabet(
        fontFileName: String,
        number: Int,
        targetText: String = "ABiАБЩь01.,! ",
        typeface: Typeface,
        targetWidth: Int,
        targetHeight: Int,
        initialTextSize: Float? = null,
        initialScaleX: Float? = null
    ): Pair<Int, Paint> {
        // Calibration works on its own Paint; only size, scale and typeface are copied into the
        // returned one.
        val temp = createMonospacedFontPaint(
            fontFileName = fontFileName,
            fontStyleNumber = number,
            targetText = targetText,
            typeface = typeface,
            targetWidth = targetWidth,
            targetHeight = targetHeight,
            initialTextSize = initialTextSize,
            initialScaleX = initialScaleX
        )
        val paint = Paint().apply {
            textScaleX = temp.textScaleX
            textSize = temp.textSize
            this.typeface = typeface
        }
        return number to paint
    }

    /**
     * Checks that every digit matches "0" in width, that "M" matches "i", and that Cyrillic "М"
     * matches "и". The result is only logged.
     */
    private fun isMonospaceFont(paint: Paint): Boolean =
        hasEqualDigitWidths(paint) &&
            hasEqualWidths(paint, "M", "i") &&
            hasEqualWidths(paint, "М", "и")

    private fun hasEqualWidths(paint: Paint, a: String, b: String): Boolean {
        val wA = paint.measureText(a)
        val wB = paint.measureText(b)
        if (wA <= 0f) return false
        // Tolerance is 2% of the first width with a floor of 0.01, e.g. a width of 10 allows a
        // difference of up to 0.2.
        val tol = kotlin.math.max(wA * 0.02f, 0.01f)
        return abs(wA - wB) <= tol
    }

    private fun hasEqualDigitWidths(paint: Paint): Boolean {
        val w0 = paint.measureText("0")
        if (w0 <= 0f) return false
        val tol = kotlin.math.max(w0 * 0.02f, 0.01f)
        for (i in '1'..'9') {
            val wi = paint.measureText(i.toString())
            if (abs(wi - w0) > tol) return false
        }
        return true
    }

    /**
     * Returns the tallest ink bounds over the digits 0 to 9. bounds is scratch space and is
     * overwritten.
     */
    private fun measureDigitInkHeight(paint: Paint, bounds: Rect): Int {
        var maxInkHeight = 0
        for (digit in '0'..'9') {
            paint.getTextBounds(digit.toString(), 0, 1, bounds)
            maxInkHeight = kotlin.math.max(maxInkHeight, bounds.height())
        }
        return maxInkHeight
    }

    private fun measureCalibrationHeight(paint: Paint, bounds: Rect): Int {
        // Row height follows digit ink height.
        return measureDigitInkHeight(paint, bounds)
    }

    /**
     * Changes paint.textSize in place until the digit ink height equals the target or is one pixel
     * above it, and returns the number of steps taken.
     */
    private fun tuneTextSize(
        paint: Paint,
        bounds: Rect,
        targetTextHeight: Int,
        maxIterations: Int = 64
    ): Int {
        var iterations = 0
        var quantum = dilationQuantum
        var isInc = false
        var textHeight = measureCalibrationHeight(paint, bounds)
        while (!isHeightCalibrated(textHeight, targetTextHeight)) {
            // Stops once the step reaches 0.001 or after maxIterations, possibly still
            // uncalibrated. From 0.05, the sixth halving gives about 0.00078, and 64 steps of 0.05
            // move the size by at most 3.2.
            if (quantum <= minQuantum || iterations >= maxIterations) return iterations
            iterations++
            if (textHeight > targetTextHeight + 1) {
                // A change of direction halves the step. Because isInc starts false, the first
                // increase also halves it, so growth starts at 0.025 while shrinking starts at
                // 0.05.
                if (isInc) {
                    quantum /= 2; isInc = false
                }
                paint.textSize -= quantum
            } else {
                if (!isInc) {
                    quantum /= 2; isInc = true
                }
                paint.textSize += quantum
            }
            textHeight = measureCalibrationHeight(paint, bounds)
        }
        return iterations
    }

    /**
     * Runs the same step search as tuneTextSize on textScaleX until the advance of "0" is within
     * 0.5 px of the target.
     */
    private fun tuneScaleX(
        paint: Paint,
        targetDigitAdvance: Int,
        maxIterations: Int = 64
    ): Int {
        // Stretches text horizontally without changing text size,
        // measuring the advance width of "0".
        var iterations = 0
        var quantum = dilationQuantum
        var isInc = false
        var digitAdvance = paint.measureText("0")
        while (abs(digitAdvance - targetDigitAdvance) > 0.5f) {
            if (quantum <= minQuantum || iterations >= maxIterations) return iterations
            iterations++
            if (digitAdvance > targetDigitAdvance) {
                if (isInc) {
                    quantum /= 2; isInc = false
                }
                paint.textScaleX -= quantum
            } else {
                if (!isInc) {
                    quantum /= 2; isInc = true
                }
                paint.textScaleX += quantum
            }
            digitAdvance = paint.measureText("0")
        }
        return iterations
    }

    /**
     * With a target of 7, a height of 7 or 8 is accepted.
     */
    private fun isHeightCalibrated(height: Int, targetHeight: Int): Boolean {
        // Accept only exact target or +1px.
        return height >= targetHeight && height <= targetHeight + 1
    }

    /**
     * Ink bounds of "0"; used only for the log.
     */
    private fun measureDigitSymbolSize(paint: Paint, bounds: Rect): Pair<Int, Int> {
        paint.getTextBounds("0", 0, 1, bounds)
        return bounds.width() to bounds.height()
    }

    /**
     * Tunes the text size to the target digit height,
     * then the horizontal text scale to the target digit width.
     */
    private fun createMonospacedFontPaint(
        fontFileName: String,
        fontStyleNumber: Int,
        targetText: String = "ABiАБЩь01.,! ",
        typeface: Typeface,
        targetWidth: Int,
        targetHeight: Int,
        initialTextSize: Float? = null,
        initialScaleX: Float? = null
    ): Paint {
        val logTag = "[font=$fontFileName style=$fontStyleNumber target=${targetWidth}x${targetHeight}]"
        val bounds = Rect()
        val paintBase = Paint().apply {
            this.typeface = typeface
            // Without stored values, the text size starts at the target height and the scale at 1.
            textSize = initialTextSize ?: targetHeight.toFloat()
            textScaleX = initialScaleX ?: 1.0f
        }

        // An unscaled probe at the target size, so the monospace check does not depend on stored
        // values.
        val paintProbe = Paint().apply {
            this.typeface = typeface
            textSize = targetHeight.toFloat()
            textScaleX = 1f
        }
        val monospace = isMonospaceFont(paintProbe)

        // Prefill first initialization using target text average character width.
        if (initialTextSize == null) {
            val targetTextWidth = paintBase.measureText(targetText)
            // Sets the scale so the average advance over the text equals the target width.
            // Example: for the 70-character alphabet, a target of 8 and a measured width of 700,
            // the factor is 70 × 8 / 700 = 0.8. It is applied only when the width is positive.
            val scaleXCoefficient = (targetText.length * targetWidth) / targetTextWidth
            if (targetTextWidth > 0f) {
                paintBase.textScaleX *= scaleXCoefficient
            }
        }

        val initHeight = measureCalibrationHeight(paintBase, bounds)
        val initDigitAdvance = paintBase.measureText("0")
        val (initSymbolWidth, initSymbolHeight) = measureDigitSymbolSize(paintBase, bounds)
        val initialHeightOk = isHeightCalibrated(initHeight, targetHeight)
        val initialWidthOk = abs(initDigitAdvance - targetWidth.toFloat()) <= 0.5f
        // When both fits already hold, typically from stored values, both phases are skipped.
        val shouldSkipTuning = initialHeightOk && initialWidthOk
        var iterationHeightDelta = 0
        var iterationDigitAdvanceDelta = 0
        // Phase 1: fine-tune text size to match the target digit ink height.
        if (!shouldSkipTuning) {
            // Height comes first because the text size also changes the width, while the scale
            // changes only the width; the width phase then works at the final size.
            iterationHeightDelta = tuneTextSize(paintBase, bounds, targetHeight)
        }
        // Phase 2: fine-tune width using the advance width of "0".
        if (!shouldSkipTuning) {
            iterationDigitAdvanceDelta = tuneScaleX(paintBase, targetWidth)
        }

        val finalTextHeight = measureCalibrationHeight(paintBase, bounds)
        val finalDigitAdvance = paintBase.measureText("0")
        val (finalSymbolWidth, finalSymbolHeight) = measureDigitSymbolSize(paintBase, bounds)
        val heightCalibrated = isHeightCalibrated(finalTextHeight, targetHeight)
        val widthCalibrated = abs(finalDigitAdvance - targetWidth.toFloat()) <= 0.5f
        val resultMessage =
            (
                "$logTag calculating font size (targetWidth=$targetWidth targetHeight=$targetHeight)\n" +
                    "$logTag cached coefficients: textSize=$initialTextSize scaleX=$initialScaleX\n" +
                    "$logTag mono=$monospace\n" +
                    "$logTag initial: symbol width=$initSymbolWidth symbol height=$initSymbolHeight " +
                    "digitInk=$initHeight digit0Width=$initDigitAdvance\n" +
                    "$logTag pre-tune: heightOk=$initialHeightOk widthOk=$initialWidthOk skipTuning=$shouldSkipTuning\n" +
                    "$logTag height phase (digitInk): iterations=$iterationHeightDelta\n" +
                    "$logTag width phase (digit0): iterations=$iterationDigitAdvanceDelta\n" +
                    "$logTag RESULT: symbol width=$finalSymbolWidth symbol height=$finalSymbolHeight " +
                    "digitInk=$finalTextHeight digit0Width=$finalDigitAdvance textSize=${paintBase.textSize} textScaleX=${paintBase.textScaleX} " +
                    "fit: heightOk=$heightCalibrated widthOk=$widthCalibrated totalIterations=${iterationHeightDelta + iterationDigitAdvanceDelta}"
                )

        // Adds the deltas when either fit fails. The paint is still returned in that case.
        val finalMessage = if (!heightCalibrated || !widthCalibrated) {
            val heightDelta = finalTextHeight - targetHeight
            resultMessage +
                "\n$logTag WARN: height delta=$heightDelta width delta=${finalDigitAdvance - targetWidth.toFloat()}"
        } else {
            resultMessage
        }

        LoggerApp.debug(
            javaClass.simpleName,
            finalMessage
        )

        return paintBase
    }

    companion object {
        /**
         * Measured as a whole to seed the horizontal scale.
         */
        private const val defaultFontSizeAlphabet =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZАБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ0123456789 "
        // Initial tuning step and the step at which tuning stops
        private const val dilationQuantum: Float = 0.05f
        private const val minQuantum: Float = 0.001f
        private const val DIGIT_FOR_WIDTH = "0"

        /** num to pair width-height */
        val fontSizes = mapOf(
            1 to (8 to 7),
            2 to (8 to 23),
            3 to (8 to 15),
            4 to (8 to 31),
            5 to (16 to 63),
            6 to (12 to 23),
            7 to (12 to 47),
            8 to (12 to 31),
            11 to (16 to 15),
            12 to (12 to 15),
            13 to (16 to 31),
            14 to (24 to 23),
            15 to (24 to 47)
        )

        /**
         * Numbers 9 and 10 get Paints and style rows, but getFontSizeByNumber and
         * getFontVisibleSizeByNumber do not return them.
         */
        private val fontSizesForPaint = fontSizes + mapOf(
            9 to (8 to 11),
            10 to (12 to 11)
        )

        /**
         * Returns null for numbers outside fontSizes, including 9 and 10.
         */
        fun getFontSizeByNumber(fontSizeNumber: Int) = fontSizes[fontSizeNumber]

        /**
         * Adds one pixel to the height, e.g. number 1, (8 to 7), gives 8 to 8.
         */
        fun getFontVisibleSizeByNumber(fontSizeNumber: Int): Pair<Int, Int>? =
            fontSizes[fontSizeNumber]?.let { it.first to (it.second + 1) }

        /**
         * Heights for numbers 1 to 15 in order: 7, 23, 15, 31, 63, 23, 47, 31, 11, 11, 15, 15, 31,
         * 23, 47.
         */
        fun getGridLineHeights(): List<Int> {
            return fontSizesForPaint
                .keys
                .sorted()
                .map { fontSizesForPaint.getValue(it).second }
        }
    }
}
