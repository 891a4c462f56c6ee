package ru.obmenia.scales.service.hardware.printer

import android.graphics.Paint
import android.graphics.Typeface
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.service.hardware.printer.base.HardwarePrinter.PrintResult
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.EthSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.printer.HardwareSettingsPrinterHolder
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.ZplPrinterSettings
import ru.obmenia.scales.service.sdk.printer.PrinterMode
import ru.obmenia.scales.service.sdk.wrappers.zpl.ZplLabelLabelPrinter
import standin.ZplPrinterStandIn

/** A label printed on a ZPL printer over TCP: the width, then the image as ^GFA graphics. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZplPrinterTest {
    @Test
    fun labelIsSentAsZplToTheNetworkPrinter() = runBlocking {
        ZplPrinterStandIn().use { standIn ->
            val settings = HardwareSettingsPrinterHolder(
                EthSettingsConnection("127.0.0.1", standIn.port, NetworkProtocolType.TCP, true),
                ZplPrinterSettings(PrinterMode.values().first())
            )
            val printer = ZplLabelLabelPrinter(ApplicationProvider.getApplicationContext(), settings)
            // the wrapper opens its connection in the background: print once the printer has taken it
            val opened = System.currentTimeMillis() + 60_000
            while (standIn.connections == 0 && System.currentTimeMillis() < opened) delay(20)
            val label = BitmapPrinter().createEmptyBitmap(200, 100, 0f, 0f)
            label.printText("Apples", 10f, 10f, 28f, 1f, Typeface.DEFAULT, Paint.Align.LEFT)

            assertEquals(PrintResult.SUCCESS, printer.print(label.build(), 1))
            // the stand-in records each packet on its own thread once it has read it
            val end = System.currentTimeMillis() + 60_000
            // the first packet (^XA^PW200^XZ) ends with ^XZ too: wait for the image's
            while (!(standIn.received.contains("^GFA,") && standIn.received.trimEnd().endsWith("^XZ")) &&
                System.currentTimeMillis() < end) delay(20)
            val zpl = standIn.received
            assertTrue(zpl, zpl.startsWith("^XA^PW200^XZ"))
            assertTrue(zpl.contains("^XA^PON^FO0,0^GFA,") && zpl.trimEnd().endsWith("^XZ"))
        }
    }
}
