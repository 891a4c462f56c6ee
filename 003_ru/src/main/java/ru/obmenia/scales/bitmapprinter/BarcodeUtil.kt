/*
 * Turns label content into barcode bitmaps, choosing ZXing or Okapi by the library each supported
 * type names, and computes UPC/EAN check digits. generate dispatches on the type. The ZXing path
 * encodes to a bit matrix and copies it pixel by pixel into an ARGB bitmap. The Okapi path builds
 * a configured symbol, writes it as an SVG file under the app directory, then draws it with
 * OkapiBitmapRenderer. The checksum functions weight digits from the right by three and one, and
 * throw FormatException on any non-digit.
 */
package ru.obmenia.scales.bitmapprinter

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.FormatException
import com.google.zxing.MultiFormatWriter
import com.google.zxing.datamatrix.encoder.SymbolShapeHint
import ru.obmenia.scales.common.Constants
import uk.org.okapibarcode.backend.Code128
import uk.org.okapibarcode.backend.DataBarExpanded
import uk.org.okapibarcode.backend.DataMatrix
import uk.org.okapibarcode.backend.HumanReadableLocation
import uk.org.okapibarcode.backend.QrCode
import uk.org.okapibarcode.backend.Symbol
import uk.org.okapibarcode.graphics.Color
import uk.org.okapibarcode.output.SvgRenderer
import java.io.File
import java.io.FileOutputStream

class BarcodeUtil {
    companion object {
        fun generate(content: String, format: SupportedBarcodeType, width: Int, height: Int): Bitmap {
            return when (format.format.libType) {
                // The non-null assertion holds because every ZXING entry of SupportedBarcodeType
                // carries a BarcodeFormat.
                BarcodeLibType.ZXING -> generateZxingBarcode(content, format.format.barcodeType!!, width, height)
                BarcodeLibType.OKAPI -> generateOkapiBarcode(content, format, width, height)
            }
        }

        private fun generateOkapiBarcode(
            content: String,
            format: SupportedBarcodeType,
            width: Int,
            height: Int
        ): Bitmap {
            // Each symbol has its human-readable text turned off, and the content is assigned
            // last, after the settings that govern its encoding. Any type not listed here, such as
            // EAN_13, throws IllegalStateException.
            val symbol = when (format) {
                SupportedBarcodeType.DATABAR_EXPANDED -> DataBarExpanded().also {
                    it.humanReadableLocation = HumanReadableLocation.NONE
                    it.isStacked = false
                    it.content = content
                }
                SupportedBarcodeType.DATABAR_EXPANDED_STACKED -> DataBarExpanded().also {
                    it.humanReadableLocation = HumanReadableLocation.NONE
                    it.isStacked = true
                    it.content = content
                }
                SupportedBarcodeType.EAN_128 -> Code128().also {
                    it.humanReadableLocation = HumanReadableLocation.NONE
                    // Content beginning with "[" switches the symbol to GS1 mode, where bracketed
                    // application identifiers are expected; other content is encoded as plain
                    // data.
                    if (content.startsWith("[")) {
                        it.dataType = Symbol.DataType.GS1
                    }
                    it.content = content
                }
                SupportedBarcodeType.DATA_MATRIX -> DataMatrix().also {
                    it.humanReadableLocation = HumanReadableLocation.NONE
                    if (content.startsWith("[")) {
                        it.dataType = Symbol.DataType.GS1
                    }
                    it.content = content
                }
                SupportedBarcodeType.QR_CODE -> QrCode().also {
                    it.humanReadableLocation = HumanReadableLocation.NONE
                    if (content.startsWith("[")) {
                        it.dataType = Symbol.DataType.GS1
                    }
                    it.content = content
                }
                else -> throw IllegalStateException("Barcode format $format is not supported in OkapiBarcode")
            }

            // The SVG goes to a barcodes folder under the app directory, which is created on first
            // use. The file is named after the enum entry, for example QR_CODE.svg, so each type
            // overwrites its own previous file.
            val barcodesDir = File(Constants.APP_DIRECTORY_PATH + "/barcodes")
            if (!barcodesDir.exists()) {
                barcodesDir.mkdirs()
            }

            val file = File(barcodesDir, "$format.svg")

            val outputStream = FileOutputStream(file)
            SvgRenderer(outputStream, 1.0, Color.WHITE, Color.BLACK, false).render(symbol)

            // The bitmap comes from a second render pass of the same symbol; getBitmap is non-null
            // here because render has just run.
            val renderer = OkapiBitmapRenderer()
            renderer.render(symbol)

            return renderer.getBitmap()!!
        }

        private fun generateZxingBarcode(content: String, format: BarcodeFormat, width: Int, height: Int): Bitmap {
            // Hints sent with every ZXing format: no margin around the symbol, ISO-8859-1 as the
            // character set, plus the Data Matrix options.
            val encodeParams = mutableMapOf<EncodeHintType, Any>(
                EncodeHintType.MARGIN to 0,
                EncodeHintType.DATA_MATRIX_COMPACT to true,
                EncodeHintType.DATA_MATRIX_FNC1_SYMBOL to 28,
                EncodeHintType.CHARACTER_SET to Charsets.ISO_8859_1.name(),
            )

            // CODE_128 here is the plain Code 128 entry, since EAN_128 goes through Okapi. It
            // still gets GS1 encoding added.
            if (listOf(BarcodeFormat.DATA_MATRIX, BarcodeFormat.CODE_128).contains(format)) {
                encodeParams.apply {
                    put(EncodeHintType.GS1_FORMAT, true)
                    put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE)
                }
            }

            val bitMatrix = MultiFormatWriter().encode(
                content,
                format,
                width,
                height,
                encodeParams
            )

            // The bitmap takes the matrix size, one pixel per cell, with set cells black and the
            // rest white. Rows are appended top to bottom, so with stride w pixel (x, y) sits at
            // index y * w + x.
            val w: Int = bitMatrix.getWidth()
            val h: Int = bitMatrix.getHeight()
            val data = Array(h) { Array(w) { -1 } }
            for (y in 0 until h) {
                for (x in 0 until w) {
                    data[y][x] = if (bitMatrix.get(x, y)) android.graphics.Color.BLACK else android.graphics.Color.WHITE
                }
            }

            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val pixels = mutableListOf<Int>()
            for (i in data) {
                pixels.addAll(i)
            }

            bitmap.setPixels(pixels.toIntArray(), 0, w, 0, 0, w, h)


            return bitmap
        }

        @Throws(FormatException::class)
        fun getEAN13CheckSum(s: String): Int {
            var sum = 0
            for (i in s.length - 1 downTo 0 step 2) {
                val digit = s[i] - '0'
                if (digit < 0 || digit > 9) {
                    throw FormatException.getFormatInstance()
                }
                sum += digit
            }
            sum *= 3
            for (i in s.length - 2 downTo 0 step 2) {
                val digit = s[i] - '0'
                if (digit < 0 || digit > 9) {
                    throw FormatException.getFormatInstance()
                }
                sum += digit
            }
            return (1000 - sum) % 10
        }

        @Throws(FormatException::class)
        fun getStandardUPCEANChecksum(s: CharSequence): Int {
            var sum = 0
            for (i in s.length - 1 downTo 0 step 2) {
                val digit = s[i] - '0'
                if (digit < 0 || digit > 9) {
                    throw FormatException.getFormatInstance()
                }
                sum += digit
            }
            sum *= 3
            for (i in s.length - 2 downTo 0 step 2) {
                val digit = s[i] - '0'
                if (digit < 0 || digit > 9) {
                    throw FormatException.getFormatInstance()
                }
                sum += digit
            }
            return (1000 - sum) % 10
        }
    }
}
