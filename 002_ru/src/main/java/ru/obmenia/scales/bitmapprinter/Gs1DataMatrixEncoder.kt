/*
 * Builds a square GS1 Data Matrix bit matrix and checks each candidate by decoding it with ZXing's
 * own decoder. encode first tries DataMatrixWriter with GS1 hints. Only if that result does not
 * read back does it run the fallback. The fallback encodes the content after a placeholder through
 * HighLevelEncoder, swaps the placeholder's codeword for FNC1, and lays the codewords out itself
 * in placeCodewords. The object holds no mutable state, and its hint map is shared read-only.
 */
package ru.obmenia.scales.bitmapprinter

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.datamatrix.DataMatrixWriter
import com.google.zxing.datamatrix.decoder.Decoder
import com.google.zxing.datamatrix.encoder.DefaultPlacement
import com.google.zxing.datamatrix.encoder.ErrorCorrection
import com.google.zxing.datamatrix.encoder.HighLevelEncoder
import com.google.zxing.datamatrix.encoder.SymbolInfo
import com.google.zxing.datamatrix.encoder.SymbolShapeHint

/**
 * Square GS1 Data Matrix encoder. The result is checked by decoding it back; if ZXing's own
 * GS1 output does not read back, a codeword-level fallback encoding is tried.
 */
object Gs1DataMatrixEncoder {

    /**
     * Uses the same square, compact, ISO-8859-1 settings as the general ZXing path, plus GS1
     * format and NO_FNC1_SEPARATOR as the FNC1 symbol hint.
     */
    private val HINTS = mapOf(
        EncodeHintType.CHARACTER_SET to "ISO-8859-1",
        EncodeHintType.DATA_MATRIX_COMPACT to true,
        EncodeHintType.DATA_MATRIX_SHAPE to SymbolShapeHint.FORCE_SQUARE,
        EncodeHintType.GS1_FORMAT to true,
        EncodeHintType.DATA_MATRIX_FNC1_SYMBOL to NO_FNC1_SEPARATOR,
    )

    fun encode(content: String): BitMatrix {
        // A width and height of 0 impose no minimum size on the symbol.
        val zxingMatrix = DataMatrixWriter().encode(content, BarcodeFormat.DATA_MATRIX, 0, 0, HINTS)
        if (zxingMatrix.readsBack(content)) return zxingMatrix
        // If the fallback returns null or its matrix also fails the read-back, the ZXing matrix is
        // returned anyway, so callers always receive a matrix.
        return encodeByLegacyEncoder(content)?.takeIf { it.readsBack(content) } ?: zxingMatrix
    }

    // Fallback: encodes the content behind a placeholder character with the high-level encoder,
    // then replaces the placeholder's codeword with the FNC1 codeword.
    private fun encodeByLegacyEncoder(content: String): BitMatrix? {
        // Any RuntimeException from the high-level encoder makes the fallback return null instead
        // of propagating.
        val high = try {
            HighLevelEncoder.encodeHighLevel(
                "$FNC1_PLACEHOLDER$content",
                SymbolShapeHint.FORCE_SQUARE,
                null,
                null,
                false,
            )
        } catch (_: RuntimeException) {
            return null
        }
        // the placeholder '!' is encoded in ASCII mode as its code + 1, i.e. '"'
        if (high[0] != '"') return null
        return placeCodewords("$FNC1_CODEWORD${high.substring(1)}")
    }

    // Adds error correction to the codewords and lays them into a square symbol,
    // drawing the finder and timing patterns around each data region.
    private fun placeCodewords(codewords: String): BitMatrix {
        // The symbol size is looked up from the codeword count, which the one-for-one swap leaves
        // unchanged, and only square shapes are allowed.
        val info = SymbolInfo.lookup(codewords.length, SymbolShapeHint.FORCE_SQUARE, null, null, true)
        val placement = DefaultPlacement(
            ErrorCorrection.encodeECC200(codewords, info),
            info.symbolDataWidth,
            info.symbolDataHeight,
        )
        placement.place()

        // Worked layout for a 10x10 symbol with one 8x8 data region. Before y = 0, a timing row is
        // set at x = 0, 2, 4, 6, 8. Each data row then gets a solid left module, eight data
        // modules at x = 1..8, and a right module set only on even y. After y = 7, a solid bottom
        // row fills matrixY 9.
        val matrix = BitMatrix(info.symbolWidth, info.symbolHeight)

        var matrixY = 0
        for (y in 0 until info.symbolDataHeight) {
            // matrixY runs ahead of y by the pattern rows already written, two per completed
            // region row.
            if (y % info.matrixHeight == 0) {
                var x = 0
                while (x < info.symbolWidth) {
                    matrix.set(x, matrixY)
                    x += 2
                }
                matrixY++
            }

            var matrixX = 0
            for (x in 0 until info.symbolDataWidth) {
                if (x % info.matrixWidth == 0) {
                    matrix.set(matrixX, matrixY)
                    matrixX++
                }
                if (placement.getBit(x, y)) matrix.set(matrixX, matrixY)
                matrixX++
                if (x % info.matrixWidth == info.matrixWidth - 1) {
                    if (y % 2 == 0) matrix.set(matrixX, matrixY)
                    matrixX++
                }
            }
            matrixY++
            if (y % info.matrixHeight == info.matrixHeight - 1) {
                // This solid row closes the region row. When there are several region rows, the
                // next region's timing row follows directly below it.
                for (x in 0 until info.symbolWidth) matrix.set(x, matrixY)
                matrixY++
            }
        }
        return matrix
    }

    // True if ZXing decodes the symbol as GS1 with the expected content
    private fun BitMatrix.readsBack(content: String): Boolean {
        return try {
            // Decoder reads the matrix directly as modules, with no image detection step.
            val result = Decoder().decode(this)
            // Symbology modifier 2 and a leading GS both mark a symbol that opens with FNC1. For
            // example, content 0104600000000000 must decode to GS followed by those digits.
            result.symbologyModifier == 2 && result.text == "$GS_SEPARATOR$content"
        } catch (_: Exception) {
            // Any decode failure, such as a checksum or format error, counts as not reading back.
            false
        }
    }

    /**
     * The placeholder must encode in ASCII mode as one codeword, so the first codeword checked in
     * encodeByLegacyEncoder is exactly its own.
     */
    private const val FNC1_PLACEHOLDER = '!'
    private const val GS_SEPARATOR = '\u001D'
    private const val FNC1_CODEWORD = '\u00E8'
    private const val NO_FNC1_SEPARATOR = 0x10000
}
