/*
 * Turns barcode text into an Android bitmap with ZXing, and computes a mod-10 check digit for
 * digit strings. The enum-based generate passes its ZXing format to the other overload. That
 * overload encodes with fixed hints, copies the resulting BitMatrix into black and white ARGB
 * pixels row by row, and writes them into a new bitmap. getCheckSum shares no state with the
 * drawing code.
 */
package ru.obmenia.scales.bitmapprinter

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.FormatException
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix

class Barcode {

    companion object {
        fun generate(
            content: String,
            format: SupportedBarcodeFormat,
            width: Int,
            height: Int
        ): Bitmap {
            return generate(content, format.format, width, height)
        }

        fun generate(content: String, format: BarcodeFormat, width: Int, height: Int): Bitmap {
            val writer = MultiFormatWriter()
            val hints: HashMap<EncodeHintType, Any> = HashMap()
            // A zero margin asks ZXing to add no quiet zone around the symbol.
            hints[EncodeHintType.MARGIN] = 0
            hints[EncodeHintType.GS1_FORMAT] = true
            hints[EncodeHintType.DATA_MATRIX_COMPACT] = true
            hints[EncodeHintType.DATA_MATRIX_FNC1_SYMBOL] = 28
            hints[EncodeHintType.CHARACTER_SET] = "ISO-8859-1"
            val matrix: BitMatrix = writer.encode(
                content,
                format,
                width, height,
                hints
            )
            // The size comes from the encoded matrix, not from the requested width and height.
            val bitmapHeight: Int = matrix.height
            val bitmapWidth: Int = matrix.width
            val ar = Array(bitmapHeight) { Array(bitmapWidth) { Color.WHITE } }
            for (y in 0 until bitmapHeight) {
                for (x in 0 until bitmapWidth) {
                    // BitMatrix is indexed column first, while ar is indexed row first.
                    ar[y][x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
                }
            }
            val bitmap =
                Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
            val list = arrayListOf<Int>()
            // Joining the rows in order gives the row-major array that setPixels reads with a
            // stride of bitmapWidth.
            ar.forEach { list.addAll(it.asIterable()) }
            bitmap.setPixels(
                list.toIntArray(),
                0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight
            )
            return bitmap
        }

        /**
         * Digits at odd positions counted from the right (the last, the third from last, and so
         * on) get weight 3. The others get weight 1. Any non-digit throws FormatException.
         * Example: for "590123412345" the weighted digits sum to 22, giving 66. The other digits
         * add 17, for a total of 83, so the result is 7.
         */
        fun getCheckSum(s: String): Int {
            var sum = 0 // odd digits
            var i = s.length - 1
            while (i >= 0) {
                val digit = s[i].code - 0x30
                if (digit < 0 || digit > 9) {
                    throw FormatException.getFormatInstance()
                }
                sum += digit
                i -= 2
            }
            var sum3: Int
            sum3 = sum * 3
            i = s.length - 2
            while (i >= 0) {
                val digit = s[i].code - 0x30
                if (digit < 0 || digit > 9) {
                    throw FormatException.getFormatInstance()
                }
                sum3 += digit
                i -= 2
            }
            // Returns the digit that lifts the weighted total to the next multiple of 10.
            return (1000 - sum3) % 10
        }
    }
}
