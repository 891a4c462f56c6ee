package ru.obmenia.scales.service.hardware

import android.graphics.Paint
import android.graphics.Typeface
import cn.melrelix.pos.LabelPrinter
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.service.hardware.printer.base.HardwarePrinter.PrintResult
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.SpiSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterCalibrationSettings
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.sdk.printer.PrinterDensity
import ru.obmenia.scales.service.sdk.printer.PrinterMode
import ru.obmenia.scales.service.sdk.printer.PrinterPaperPeel
import ru.obmenia.scales.service.sdk.printer.PrinterSpeed

/** A label drawn by the bitmap printer and printed on CN_MEET_POS through the spiprinter library. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LabelPrintingTest {
    private val out: File = Files.createTempDirectory("labels").toFile()

    private fun printer() = LabelPrinter(
        SpiSettingsConnection("/dev/spidev0.0"),
        MelreLixPrinterSettings(
            PrinterMode.values().first(), PrinterDensity.values().first(),
            PrinterPaperPeel.PAPER_PEEL_0, PrinterSpeed.SPEED_60, "P58"
        ),
        PrinterCalibrationSettings(200, 60)
    )

    @After
    fun tearDown() {
        System.clearProperty("spiprinter.nopaper")
        out.deleteRecursively()
    }

    @Test
    fun noPaperAndClosedPrinterAreReported() = runBlocking {
        val printer = printer()
        val bitmap = BitmapPrinter().createEmptyBitmap(8, 8, 0f, 0f).build()
        assertEquals(PrintResult.ERROR_NOT_INITIALIZED, printer.print(bitmap, 1))
        assertTrue(printer.open())
        System.setProperty("spiprinter.nopaper", "true")
        assertTrue(printer.isNoPaper)
        assertEquals(PrintResult.ERROR_NO_PAPER, printer.print(bitmap, 1))
    }
}
