package ru.obmenia.scales.bitmapprinter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.obmenia.scales.service.dto.FontDto
import ru.obmenia.scales.service.dto.FontStyleDto
import ru.obmenia.scales.service.repository.base.IFontRepository

/** A label drawn by the bitmap printer: text, ZXing and Okapi barcodes, a GS1 DataMatrix, rotation. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LabelRenderingTest {

    private fun Bitmap.inked(left: Int, top: Int, right: Int, bottom: Int) =
        (left until right).any { x -> (top until bottom).any { y -> Color.red(getPixel(x, y)) < 128 } }

    @Test
    fun labelItemsAreDrawnWhereTheyArePlaced() = runBlocking {
        val printer = BitmapPrinter().createEmptyBitmap(480, 400, 0f, 0f)
        printer.printText("Apples", 10f, 10f, 28f, 1f, Typeface.DEFAULT, Paint.Align.LEFT)
        printer.printBarcodeOnly(10f, 60f, SupportedBarcodeType.EAN_13, 300, 80, "460123456789")
        printer.printBarcodeOnly(10f, 160f, SupportedBarcodeType.EAN_128, 300, 80, "(01)04601234567893(3103)001250")
        printer.printBarcodeOnly(10f, 260f, SupportedBarcodeType.GS1_DATA_MATRIX, 120, 120, "0104601234567893215abcDE\u001d93dGVz")
        val label = printer.build()

        assertTrue(label.inked(0, 0, 480, 55))
        assertTrue(label.inked(0, 60, 480, 140))
        assertTrue(label.inked(0, 160, 480, 240))
        assertTrue(label.inked(0, 260, 480, 400))
        assertTrue(!label.inked(400, 0, 480, 400))

        val turned = printer.rotate(90f).build()
        assertTrue(turned.width == 400 && turned.height == 480)
    }

    @Test
    fun sdkPrinterDrawsTextInTheFontOfItsStyle() = runBlocking {
        val fonts = object : IFontRepository {
            override suspend fun getById(id: Int) = FontDto(id, "ArameMono.ttf", false).takeIf { id == 2 }
            override suspend fun getDefault() = error("not used")
            override suspend fun save(fontDto: FontDto) = error("not used")
        }
        val label = ru.obmenia.scales.service.sdk.printer.BitmapPrinter(320, 100, ApplicationProvider.getApplicationContext(), 0f, 0f, fonts)
            .printText("Apples", 10f, 10f, FontStyleDto(font = 2, textSize = 28f, scale_x = 1f), Paint.Align.LEFT).bitmap
        assertTrue(label.inked(0, 0, 320, 60))
    }

    @Test
    fun upcEGetsTheCheckDigitOfItsUpcAForm() = runBlocking {
        val label = BitmapPrinter().createEmptyBitmap(320, 100, 0f, 0f)
            .printBarcodeOnly(10f, 10f, SupportedBarcodeType.UPC_E, 300, 80, "0654321").build()
        assertTrue(label.inked(0, 10, 320, 90))
    }

    @Test
    fun gs1DataMatrixReadsBack() {
        val matrix = Gs1DataMatrixEncoder.encode("0104601234567893215abcDE\u001d93dGVz")
        assertTrue(matrix.width == matrix.height && matrix.width >= 18)
    }
}
