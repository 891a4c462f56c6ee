/*
 * Renders content as a barcode bitmap with ZXing and computes a mod-10 check digit. The overload
 * taking SupportedBarcodeFormat unwraps its format and delegates to the BarcodeFormat overload.
 * That overload encodes with fixed hints, maps each module to a black or white pixel and copies
 * the pixels into an ARGB_8888 bitmap. getCheckSum is independent of rendering and rejects any
 * non-digit character.
 */
package ru.obmenia.scales.bitmapprinter

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.FormatException
import com.google.zxing.MultiFormatWriter

class Barcode {
    companion object {
        /**
         * Both overloads produce the same bitmap for the same underlying format.
         */
        fun generate(
            content: String,
            format: SupportedBarcodeFormat,
            width: Int,
            height: Int
        ): Bitmap = Barcode.generate(content, format.format, width, height)

        fun generate(
            content: String,
            format: BarcodeFormat,
            width: Int,
            height: Int
        ): Bitmap = with(MultiFormatWriter()) {
            // A margin of 0 adds no quiet zone around the code.
            val hints =
                mapOf(
                    EncodeHintType.MARGIN to 0,
                    EncodeHintType.GS1_FORMAT to true,
                    EncodeHintType.DATA_MATRIX_COMPACT to true,
                    EncodeHintType.DATA_MATRIX_FNC1_SYMBOL to 0x1c,
                    EncodeHintType.CHARACTER_SET to "ISO-8859-1"
                )
            val result = encode(content, format, width, height, hints)
            // The bitmap takes the returned matrix's size, not the requested width and height.
            val resultWidth = result.width
            val resultHeight = result.height
            // Rows are built per y while the matrix is read as result[x, y], so the grid is
            // row-major.
            val bitMatrix =
                Array(resultHeight) { y -> Array(resultWidth) { x -> if (result[x, y]) Color.BLACK else Color.WHITE } }

            val bitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888)
            val pixels = mutableListOf<Int>()
            bitMatrix.forEach { pixels.addAll(it) }

            // A stride of resultWidth maps row y to pixels starting at index y * resultWidth.
            bitmap.setPixels(
                pixels.toIntArray(),
                0,
                resultWidth,
                0,
                0,
                resultWidth,
                resultHeight
            )

            bitmap
        }

        // Check digit: digits counted from the right get weights 3, 1, 3, 1, ...
        fun getCheckSum(gtin: String): Int {
            var evenSum = 0
            var oddSum = 0
            // This loop sums the last, third-last and every second digit leftward, which take
            // weight 3.
            var i = gtin.length - 1
            while (i >= 0) {
                val digit = gtin[i] - '0'
                if (digit < 0 || digit > 9) {
                    throw FormatException.getFormatInstance()
                } else {
                    evenSum += digit
                }
                i -= 2
            }
            // This loop sums the other digits, which take weight 1.
            i = gtin.length - 2
            while (i >= 0) {
                val digit = gtin[i] - '0'
                if (digit < 0 || digit > 9) {
                    throw FormatException.getFormatInstance()
                } else {
                    oddSum += digit
                }
                i -= 2
            }
            // For example, "123" gives evenSum 3+1=4 and oddSum 2, so the weighted sum is 14 and
            // (1000-14)%10 = 6. An empty string returns 0.
            return (1000 - (evenSum * 3 + oddSum)) % 10
        }
    }
}
