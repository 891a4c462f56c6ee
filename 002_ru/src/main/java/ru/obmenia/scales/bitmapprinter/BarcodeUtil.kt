/*
 * Turns text into a barcode bitmap for printing, picking one of two libraries from the library tag
 * on the barcode type's format. The okapi path builds a configured symbol and writes it as an SVG
 * file under the app directory. It then draws the same symbol with OkapiBitmapRenderer and returns
 * that bitmap. The ZXing path encodes a bit matrix, sends GS1 Data Matrix to Gs1DataMatrixEncoder,
 * and paints one ARGB pixel per matrix cell. Two helpers compute the UPC/EAN check digit of a
 * digit string with the same arithmetic.
 */
package ru.obmenia.scales.bitmapprinter

import android.graphics.Bitmap

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.FormatException
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.datamatrix.encoder.SymbolShapeHint

import java.io.File

import ru.obmenia.scales.common.Constants

import uk.org.okapibarcode.backend.Code128
import uk.org.okapibarcode.backend.DataBarExpanded
import uk.org.okapibarcode.backend.DataMatrix
import uk.org.okapibarcode.backend.HumanReadableLocation
import uk.org.okapibarcode.backend.QrCode
import uk.org.okapibarcode.backend.Symbol
import uk.org.okapibarcode.graphics.Color
import uk.org.okapibarcode.output.SvgRenderer

class BarcodeUtil {
    companion object {
        /**
         * The when covers every BarcodeLibType value, so a new library value needs a branch here.
         * width and height are used only on the ZXing path, and only by MultiFormatWriter.
         */
        fun generate(content: String, format: SupportedBarcodeType, width: Int, height: Int): Bitmap {
            return when (format.format.libType) {
                BarcodeLibType.ZXING -> generateZxingBarcode(content, format, width, height)
                BarcodeLibType.OKAPI -> generateOkapiBarcode(content, format, width, height)
            }
        }

        private fun generateOkapiBarcode(
            content: String,
            format: SupportedBarcodeType,
            width: Int,
            height: Int
        ): Bitmap {
            // Every symbol hides its human-readable text, so the bitmap holds only bars or
            // modules. A type not listed here fails with IllegalStateException before any file is
            // touched.
            val symbol = when (format) {
                SupportedBarcodeType.DATABAR_EXPANDED -> {
                    DataBarExpanded().apply {
                        humanReadableLocation = HumanReadableLocation.NONE
                        setStacked(false)
                        setContent(content)
                    }
                }
                // Same as the plain DataBar Expanded branch, except that the symbol is stacked
                // into several rows.
                SupportedBarcodeType.DATABAR_EXPANDED_STACKED -> {
                    DataBarExpanded().apply {
                        humanReadableLocation = HumanReadableLocation.NONE
                        setStacked(true)
                        setContent(content)
                    }
                }
                SupportedBarcodeType.EAN_128 -> {
                    Code128().apply {
                        humanReadableLocation = HumanReadableLocation.NONE
                        // Content that starts with '[' switches the symbol to GS1 mode, where
                        // okapi reads application identifiers written in square brackets, such as
                        // [01]. Other content is encoded as plain data.
                        if (content.startsWith("[")) {
                            dataType = Symbol.DataType.GS1
                        }
                        setContent(content)
                    }
                }
                SupportedBarcodeType.DATA_MATRIX -> {
                    DataMatrix().apply {
                        humanReadableLocation = HumanReadableLocation.NONE
                        forceMode = DataMatrix.ForceMode.SQUARE
                        if (content.startsWith("[")) {
                            dataType = Symbol.DataType.GS1
                        }
                        setContent(content)
                    }
                }
                SupportedBarcodeType.QR_CODE -> {
                    QrCode().apply {
                        humanReadableLocation = HumanReadableLocation.NONE
                        if (content.startsWith("[")) {
                            dataType = Symbol.DataType.GS1
                        }
                        setContent(content)
                    }
                }
                else -> throw IllegalStateException("Barcode format $format is not supported in OkapiBarcode")
            }

            // Creates the barcodes directory on first use; mkdirs also creates any missing parent
            // folders.
            val dir = File(Constants.APP_DIRECTORY_PATH + "/barcodes")
            if (!dir.exists()) {
                dir.mkdirs()
            }

            // The file is named after the type alone, so each call replaces the previous SVG of
            // that type. The SVG is written at scale 1.0, black on white.
            val filename = "${format}.svg"
            File(dir, filename)
                .outputStream().let {
                    SvgRenderer(
                        it,
                        1.0,
                        Color.WHITE,
                        Color.BLACK,
                        false
                    ).render(symbol)
                }

            // The returned bitmap is drawn from the same symbol object and is not read back from
            // the SVG file.
            val renderer = OkapiBitmapRenderer()
            renderer.render(symbol)
            return renderer.getBitmap()!!
        }

        private fun generateZxingBarcode(
            content: String,
            format: SupportedBarcodeType,
            width: Int,
            height: Int
        ): Bitmap {
            // Only types whose format carries a ZXing BarcodeFormat may reach here; a null value
            // throws NullPointerException.
            val barcodeFormat = format.format.barcodeType!!
            val hints = mutableMapOf<EncodeHintType, Any>().apply {
                // A zero margin leaves no quiet zone around the code. Data Matrix is also asked
                // for compact encoding and a square symbol.
                this[EncodeHintType.MARGIN] = 0
                this[EncodeHintType.CHARACTER_SET] = "ISO-8859-1"
                if (barcodeFormat == BarcodeFormat.DATA_MATRIX) {
                    this[EncodeHintType.DATA_MATRIX_COMPACT] = true
                    this[EncodeHintType.DATA_MATRIX_SHAPE] = SymbolShapeHint.FORCE_SQUARE
                }
            }

            // GS1 Data Matrix bypasses MultiFormatWriter and ignores the requested size. Its
            // matrix comes back at module size, so the bitmap has one pixel per module.
            val bitMatrix = if (format == SupportedBarcodeType.GS1_DATA_MATRIX) {
                Gs1DataMatrixEncoder.encode(content)
            } else {
                MultiFormatWriter().encode(content, barcodeFormat, width, height, hints)
            }

            // ARGB pixels: opaque black for set modules, opaque white otherwise
            val pixels = Array(bitMatrix.height) { Array(bitMatrix.width) { 0xFFFFFFFF.toInt() } }
            // Rows are indexed by y and columns by x, matching BitMatrix.get(x, y).
            for (y in 0 until bitMatrix.height) {
                for (x in 0 until bitMatrix.width) {
                    pixels[y][x] = if (bitMatrix.get(x, y)) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
                }
            }

            val bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
            // Rows are flattened in order, so the stride equals the matrix width. For example, a
            // 3x2 matrix yields six ints, with row 0 first.
            bitmap.setPixels(pixels.flatMap { it.toList() }.toIntArray(), 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
            return bitmap
        }

        /**
         * Expands 7 UPC-E digits (number system and 6 digits) to the 11 UPC-A digits without check digit.
         */
        fun expandUpcE(upcE: String): String {
            val d = upcE.substring(1, 7)
            val body = when (d[5]) {
                '0', '1', '2' -> d.substring(0, 2) + d[5] + "0000" + d.substring(2, 5)
                '3' -> d.substring(0, 3) + "00000" + d.substring(3, 5)
                '4' -> d.substring(0, 4) + "00000" + d[4]
                else -> d.substring(0, 5) + "0000" + d[5]
            }
            return upcE[0].toString() + body
        }

        /**
         * Computes the UPC/EAN check digit for a string of digits.
         *
         * @param s string of digits
         * @return the check digit
         * @throws FormatException if the string does not contain only digits
         */
        fun getEAN13CheckSum(s: String): Int {
            // Worked example: for 400638133393, the digits at indices 11, 9, 7, 5, 3 and 1 sum to
            // 23, which is tripled to 69. The digits at indices 10, 8, 6, 4, 2 and 0 add 20,
            // giving 89, and (1000 - 89) % 10 gives 1. An empty string returns 0.
            val length = s.length
            var sum = 0

            // The rightmost character and every second one to its left carry weight 3, applied
            // once by the multiplication after the loop.
            var i = length - 1
            while (i >= 0) {
                val digit = s[i] - '0'
                if (digit < 0 || digit > 9) {
                    throw FormatException.getFormatInstance()
                }
                sum += digit
                i -= 2
            }
            sum *= 3
            // The remaining positions carry weight 1. A non-digit in either pass throws
            // FormatException.
            i = length - 2
            while (i >= 0) {
                val digit = s[i] - '0'
                if (digit < 0 || digit > 9) {
                    throw FormatException.getFormatInstance()
                }
                sum += digit
                i -= 2
            }
            // Subtracting from 1000 turns the sum's last digit into its complement to ten, so a
            // sum ending in 0 gives 0.
            return (1000 - sum) % 10
        }

        /**
         * Computes the UPC/EAN check digit for a string of digits.
         *
         * @param s string of digits
         * @return the check digit
         * @throws FormatException if the string does not contain only digits
         */
        fun getStandardUPCEANChecksum(s: CharSequence): Int {
            // Same arithmetic as getEAN13CheckSum, but it accepts any CharSequence. For
            // 03600029145 the weighted sum is 42 + 16 = 58, and the result is 2.
            val length = s.length
            var sum = 0

            var i = length - 1
            while (i >= 0) {
                val digit = s[i] - '0'
                if (digit < 0 || digit > 9) {
                    throw FormatException.getFormatInstance()
                }
                sum += digit
                i -= 2
            }
            sum *= 3
            i = length - 2
            while (i >= 0) {
                val digit = s[i] - '0'
                if (digit < 0 || digit > 9) {
                    throw FormatException.getFormatInstance()
                }
                sum += digit
                i -= 2
            }
            return (1000 - sum) % 10
        }
    }
}
