package ru.obmenia.scales.service.hardware

import android.app.PendingIntent
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUsbDeviceConnection
import org.robolectric.shadows.ShadowUsbManager
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.common.ui.LoadingDialogFragment
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.libLabelPrintingDatabase.LabelPrintingDatabaseHolder
import ru.obmenia.scales.libLabelPrintingDatabase.LabelPrintingStatistics
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.FAKE_SCALES
import ru.obmenia.scales.service.PrintedLabels
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.store
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.di.SerializeModule
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.EthSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbCdcSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.CustomerDisplaySettings
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.HardwareSettingsCustomerDisplayHolder
import ru.obmenia.scales.service.main.settings.hardware.hidMode.HardwareHidModeSettings
import ru.obmenia.scales.service.main.settings.hardware.hidMode.HardwareSettingsHidModeHolder
import ru.obmenia.scales.service.main.settings.hardware.lights.FakeLightSettings
import ru.obmenia.scales.service.main.settings.hardware.lights.HardwareSettingsLightsHolder
import ru.obmenia.scales.service.main.settings.hardware.printer.HardwareSettingsPrinterHolder
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.FakePrinterSettings
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.ZplPrinterSettings
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.Pos2MScalesSettings
import ru.obmenia.scales.service.protocols.MSP_PORT
import ru.obmenia.scales.service.protocols.bytes
import ru.obmenia.scales.service.protocols.le16
import ru.obmenia.scales.service.protocols.result
import ru.obmenia.scales.service.protocols.text
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.protocols.tcp
import ru.obmenia.scales.service.protocols.udp
import ru.obmenia.scales.service.sdk.printer.PrinterMode
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.pos2.CalibrationPos2ScalesFragment
import ru.obmenia.scales.service.ui.settings
import standin.Pos2CellStandIn

/**
 * The devices from the service's start, chosen by the settings stored before it: weighing on a POS2 cell
 * (AIDL listeners, the customer display, zero and tare from AIDL, MSP, POS2 and the boot broadcast, auto-zero,
 * overweight, the tare reset on the platform emptied after a label, the calibration
 * from the weighing platform screen; the cell also behind a USB-serial adapter) and on the fake scales, and
 * labels of an imported product printed on CN_MEET_POS (the spiprinter stand-in), the fake printer and a ZPL printer over
 * USB CDC, the scales port search of the driver screen, products imported through the native library and the native
 * service.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ApplicationService::class)
class DevicesFromStartTest {
    private val context = ApplicationProvider.getApplicationContext<ApplicationService>()
    private val gson = SerializeModule().provideGson()
    @get:Rule
    val labels = PrintedLabels()
    // the protocols' ports: free ones, since other starts on this machine may hold the defaults
    private val msp = java.net.ServerSocket(0).use { it.localPort }
    private val pos2 = java.net.DatagramSocket(0).use { it.localPort }
    private val pass = bytes('1'.code, '2'.code, '3'.code, '4'.code)
    private val serialNumber = object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "STAND-IN" }
    private val weights = mutableListOf<WeightAndTare>()
    private val listener = object : WeightChangedAidlListener.Stub() {
        override fun onWeightChanged(weight: WeightAndTare?) { weight?.let { synchronized(weights) { weights.add(it) } } }
    }

    /** A permitted USB device [vendorId]:[productId] whose first interface carries CDC data on a bulk IN and a bulk OUT endpoint. */
    private fun attachUsbSerial(vendorId: Int, productId: Int) {
        val bulk = arrayOf(UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0), UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0))
        val cdc = UsbInterface(0, 0, null, UsbConstants.USB_CLASS_CDC_DATA, 0, 0).apply { setEndpoints(bulk) }
        val device = UsbDevice.Builder("/dev/bus/usb/001/005", vendorId, productId, 2, 0, 0, null, null, "1.0",
            arrayOf(UsbConfiguration(1, null, 0, 0).apply { setInterfaces(arrayOf(cdc)) }), "USB", false, false, false, false, false).build(serialNumber)
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
    }

    private fun StartedService.lastWeight(test: (WeightAndTare) -> Boolean) =
        assertTrue(synchronized(weights) { weights.takeLast(3).toString() }, until { synchronized(weights) { weights.lastOrNull()?.let(test) == true } })

    /** The body of a successful answer to [path]. */
    private fun StartedService.ok(path: String) = query(path).let { assertTrue(if (it.success) "" else it.error, it.success); it.body }

    /** The DIGI products file uploaded over MSP (TCP 1111): its MD5, then one last part. */
    private fun StartedService.importProducts(csv: String) {
        val content = csv.toByteArray()
        fun send(vararg body: Byte) = tcp(msp, byteArrayOf(0x02, (body.size + 2).toByte(), 0xFF.toByte(), 0x26) + body)
        assertArrayEquals(bytes(0x02, 3, 0xFF, 0x26, 0), send(*pass, 2, *MessageDigest.getInstance("MD5").digest(content)))
        assertArrayEquals(bytes(0x02, 3, 0xFF, 0x26, 0), send(*pass, 3, 1, 0, 0, 0, 0, content.size.toByte(), (content.size shr 8).toByte(), *content))
        assertTrue(until { "2000007" in query("scales/products/identifiers?type=code").body.split('[', ',', ']') })
    }

    /** The POS2 cell's calibration from the weighing platform screen: C00 sent, the cell's OK taken as the success. */
    private fun StartedService.calibrateOnTheScreen() {
        val settings = settings("!manuf", R.string.title_hardware, R.string.weighting_platform)
        until { settings.shown !is LoadingDialogFragment }
        settings.settle()
        settings.click(R.string.calibrate)
        assertTrue(until { settings.shown is CalibrationPos2ScalesFragment })
        settings.shown!!.requireView().requireViewById<View>(R.id.btnStartCalibration).performClick()
        assertTrue(until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.calibration_by_zero_is_success) })
    }

    private fun printing(vararg settings: Pair<SettingType, Any>) {
        store(
            SettingType.MSP_PASSWORDS to """{"Admin":"1234"}""", SettingType.OBMENIA_PORT_UDP to "$msp", SettingType.TYPE_OF_INTERACTION_WITH_DATA to "DEFAULT",
            FAKE_SCALES,
            *settings
        )
    }

    @Test
    fun pos2CellWeighsAndTakesZeroAndTareFromAidlMspPos2AndBoot() {
        val line = File.createTempFile("display", ".line") // the serialPort stand-in's line
        Pos2CellStandIn().use { cell ->
            cell.setLoad(1250, true)
            store(
                SettingType.MSP_PASSWORDS to """{"Admin":"1234"}""", SettingType.OBMENIA_PORT_UDP to "$msp", SettingType.PROTOCOL_POS2 to "true", SettingType.POS2_PROTOCOL_TYPE to "UDP", SettingType.POS2_PORT to "$pos2",
                SettingType.SCALES_SETTINGS to HardwareSettingsScalesHolder(
                    EthSettingsConnection("127.0.0.1", cell.port, NetworkProtocolType.TCP, true), Pos2MScalesSettings(15.0, 0.0, 7, 0.0, 2, false)
                ),
                SettingType.CUSTOMER_DISPLAY_ON to "true",
                SettingType.CUSTOMER_DISPLAY_SETTINGS to HardwareSettingsCustomerDisplayHolder(RsSettingsConnection(line.path, 9600), CustomerDisplaySettings.getDefault()),
            )
            StartedService().use { started ->
                started.binder.setWeightChangedListener("test", listener)
                started.lastWeight { it.weight == 1.25 && it.stable && it.showWeight && !it.overweight }
                assertEquals(1.25, gson.fromJson(started.query("scales/weight").body, WeightAndTare::class.java).weight, 0.0)
                assertTrue(started.until { String(line.readBytes(), Charsets.ISO_8859_1).contains("1.250") })

                assertEquals("true", started.query("scales/weighing/set-tare").body)
                started.lastWeight { it.weight == 0.0 && it.tare == 1.25 }
                assertArrayEquals(bytes(0x02, 2, 0x30, 0), tcp(msp, bytes(0x02, 6, 0x30, *pass.map { it.toInt() }.toIntArray()))) // MSP SET_ZERO
                started.lastWeight { it.weight == 0.0 && it.tare == 0.0 }

                cell.setLoad(2000, true)
                started.lastWeight { it.weight == 0.75 }
                // POS2 tare (STX, length, command, password "0030", LRC), answered STX 2 31 00 LRC
                assertArrayEquals(bytes(0x02, 2, 0x31, 0, 0x33), udp(pos2, bytes(0x02, 5, 0x31, 0x30, 0x30, 0x33, 0x30, 0x37)))
                started.lastWeight { it.weight == 0.0 && it.tare == 0.75 }
                context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.packageName))
                started.lastWeight { it.weight == 0.75 && it.tare == 0.0 }
            }
        }
        line.delete()
    }

    @Test
    fun pos2CellZeroesALoadWithinItsDeviationAfterItsTimeoutReportsAnOverloadAndIsCalibrated() {
        Pos2CellStandIn().use { cell ->
            cell.setLoad(3, true)
            store(SettingType.SCALES_SETTINGS to HardwareSettingsScalesHolder(
                EthSettingsConnection("127.0.0.1", cell.port, NetworkProtocolType.TCP, true), Pos2MScalesSettings(15.0, 0.0, 2, 0.005, 2, false)
            ))
            StartedService().use { started ->
                started.binder.setWeightChangedListener("test", listener)
                started.lastWeight { it.weight == 0.003 && it.stable }
                started.lastWeight { it.weight == 0.0 && it.stable } // unchanged for 2 s: the cell is zeroed
                cell.setLoad(15010, true)
                started.lastWeight { it.overweight && !it.showWeight }
                cell.setLoad(1250, true)
                started.calibrateOnTheScreen()
            }
        }
    }

    @Test
    fun theTareIsResetWhenThePlatformEmptiesAfterALabel() {
        Pos2CellStandIn().use { cell ->
            cell.setLoad(200, true) // an empty container
            printing(SettingType.AUTO_RESET_TARE to "true", SettingType.SCALES_SETTINGS to HardwareSettingsScalesHolder(
                EthSettingsConnection("127.0.0.1", cell.port, NetworkProtocolType.TCP, true), Pos2MScalesSettings(15.0, 0.0, 7, 0.0, 2, false)
            ))
            StartedService().use { started ->
                started.binder.setWeightChangedListener("test", listener)
                started.importProducts("A;7;2000007;120,50;0;0;5;Apples\r\n")
                started.lastWeight { it.weight == 0.2 && it.stable }
                assertEquals("true", started.query("scales/weighing/set-tare").body)
                cell.setLoad(1450, true)
                started.lastWeight { it.weight == 1.25 && it.tare == 0.2 && it.stable }
                started.ok("scales/print?code=2000007&weight=1.25")
                val printed = System.currentTimeMillis()
                started.until { System.currentTimeMillis() > printed + 1000 } // the reset is asked for 300 ms after the label
                started.lastWeight { it.tare == 0.2 } // kept while the product lies on the platform
                cell.setLoad(0, true)
                started.lastWeight { it.weight == 0.0 && it.tare == 0.0 }
            }
        }
    }

    @Test
    @Config(shadows = [SerialLineOverUsb::class])
    fun pos2CellWeighsOverAUsbSerialAdapter() {
        Pos2CellStandIn(true).use { cell ->
            cell.setLoad(1250, true)
            SerialLineOverUsb.line = java.net.Socket(java.net.InetAddress.getLoopbackAddress(), cell.port)
            attachUsbSerial(6790, 29987)
            store(SettingType.SCALES_SETTINGS to HardwareSettingsScalesHolder(UsbRsSettingsConnection("29987", "6790", 9600), Pos2MScalesSettings(15.0, 0.0, 7, 0.0, 2, false)))
            StartedService().use { started ->
                started.binder.setWeightChangedListener("test", listener)
                started.lastWeight { it.weight == 1.25 && it.stable }
                started.calibrateOnTheScreen()
            }
            SerialLineOverUsb.line?.close()
        }
    }

    @Test
    fun productLabelIsPrintedOnTheSpiPrinterSentToHidAndDisplayAndNoPaperTurnsTheLightsRed() {
        val hid = File.createTempFile("hid", ".line") // serialPort stand-in lines
        val display = File.createTempFile("display", ".line")
        printing(
            SettingType.LIGHTS_ON to "true", SettingType.LIGHTS_SETTINGS to HardwareSettingsLightsHolder(RsSettingsConnection("/dev/ttyS1", 9600), FakeLightSettings()),
            SettingType.HID_MODE_ON to "true", SettingType.HID_MODE_SETTINGS to HardwareSettingsHidModeHolder(RsSettingsConnection(hid.path, 9600), HardwareHidModeSettings()),
            SettingType.CUSTOMER_DISPLAY_ON to "true",
            SettingType.CUSTOMER_DISPLAY_SETTINGS to HardwareSettingsCustomerDisplayHolder(RsSettingsConnection(display.path, 9600), CustomerDisplaySettings.getDefault()),
        )
        StartedService().use { started ->
            started.importProducts("A;7;2000007;120,50;0;0;5;Apples\r\n")
            started.ok("scales/print?code=2000007&weight=1.25")
            val label = labels.folder.listFiles()!!.single().readBytes()
            assertEquals("P5", String(label, 0, 2))
            assertTrue(label.drop(15).count { it.toInt() and 0xff < 128 } > 100)
            assertTrue(started.until { runBlocking { LabelPrintingStatistics(LabelPrintingDatabaseHolder(context), context).getPrintedLabelsCountByDates(Date(), Date()) } == 1 })
            assertTrue(String(hid.readBytes()), Regex("\\d{13}\r").matches(String(hid.readBytes()))) // the product's barcode
            assertTrue(started.until { String(display.readBytes(), Charsets.ISO_8859_1).contains("Apples") })
            started.ok("scales/testprint")
            assertEquals(2, labels.folder.listFiles()!!.size)

            System.setProperty("spiprinter.nopaper", "true")
            assertEquals(context.getString(ru.obmenia.scales.service.R.string.no_paper), started.query("scales/print?code=2000007&weight=1.25").error)
            assertTrue(started.until { ShadowToast.shownToastCount() > 0 && ShadowToast.getTextOfLatestToast() == "Fake Lights: setLight() called with type: RED" })
            assertEquals(LogScalesType.END_OF_PAPER, runBlocking { ScalesDatabase.getInstance(context).logScalesDao().getAll() }.last().type)
        }
        hid.delete()
        display.delete()
    }

    @Test
    @Config(shadows = [AnsweringUsbManager::class])
    fun zplPrinterOverUsbCdcGetsTheLabel() {
        attachUsbSerial(2655, 1)
        printing(SettingType.PRINTER_SETTINGS to HardwareSettingsPrinterHolder(UsbCdcSettingsConnection("1", "2655"), ZplPrinterSettings(PrinterMode.PRINT_MODE_NORMAL)))
        StartedService().use { started ->
            started.importProducts("A;7;2000007;120,50;0;0;5;Apples\r\n")
            // the printer's connection, opened once the system has answered the permission request: its bulk transfers go into a pipe
            assertTrue(started.until { AnsweringUsbManager.opened.isNotEmpty() })
            val sent = ByteArrayOutputStream()
            thread(isDaemon = true) { runCatching { shadowOf(AnsweringUsbManager.opened.last()).outgoingDataStream.copyTo(sent) } }
            started.ok("scales/print?code=2000007&weight=1.25")
            // Robolectric's connection also puts each read's empty buffer into the pipe: the zeros are left out
            fun text() = String(sent.toByteArray().filter { it != 0.toByte() }.toByteArray())
            assertTrue(text(), started.until { "^GFA," in text() })
            // the width, the three status queries, then the label's graphics
            assertTrue(text(), Regex("""(?s)\^XA\^PW\d+\^XZ~HI~HS~HM \^XA\^HW\*:\*\.\*\^XZ\^XA\^HH\^XZ\^XA\^HS\^XZ\^XA\^PON\^FO0,0\^GFA,.*""").matches(text()))
        }
    }

    @Test
    fun fakeScalesWeighAndFakePrinterShowsTheLabel() {
        ShadowSettings.setCanDrawOverlays(true)
        printing(SettingType.PRINTER_SETTINGS to HardwareSettingsPrinterHolder(RsSettingsConnection("/dev/null", 9600), FakePrinterSettings(true)))
        StartedService().use { started ->
            started.binder.setWeightChangedListener("test", listener) // the fake scales put a load on and take it off
            started.lastWeight { it.weight > 0.0 && it.stable }
            started.importProducts("A;7;2000007;120,50;0;0;5;Apples\r\n")
            started.ok("scales/print?code=2000007&weight=1.25")
            assertTrue(started.until { ShadowDialog.getLatestDialog()?.isShowing == true })
        }
    }

    @Test
    fun theScalesDriverScreenProbesTheTtySPortsThatDevLists() {
        val dev = File(System.getenv("STUBS_DEV")).apply { deleteRecursively(); mkdirs() } // the device's /dev
        val port = File(dev, "ttyS3").apply { createNewFile() }
        val other = File(dev, "ttyUSB0").apply { createNewFile() }
        store(SettingType.SCALES_SETTINGS to HardwareSettingsScalesHolder(RsSettingsConnection("/dev/ttyS5", 9600), BalanceSettings.getDefault()))
        StartedService().use { started ->
            val settings = started.settings("!manuf")
            settings.click(R.string.title_hardware)
            settings.click(R.string.weighting_platform)
            started.until { settings.shown !is LoadingDialogFragment } // the screen's loading dialog, over it until its items stand
            settings.settle()
            // the M_ER scales don't open (their answers' frame is left empty): no calibration by zero or by weight
            settings.click(R.string.calibrate)
            assertTrue(started.until { ShadowToast.getTextOfLatestToast() == context.getString(R.string.scales_is_off) })
            settings.click(R.string.settings_driver_scales)
            // the M_ER driver opens each ttyS port and writes its metrology; it reads no answer (the code leaves the frame empty)
            assertTrue(started.until { port.length() > 0 })
            assertEquals(0, other.length())
        }
        dev.deleteRecursively()
    }

    @Test
    fun productsJsonIsImportedWithTheSqlOfTheNativeLibraryAndOfTheNativeService() {
        store(
            SettingType.MSP_PASSWORDS to """{"Admin":"1234"}""", SettingType.OBMENIA_PORT_UDP to "$MSP_PORT", SettingType.TYPE_OF_INTERACTION_WITH_DATA to "NATIVE_LIB",
            FAKE_SCALES,
        )
        // the device's native service program (its stand-in), where the service starts it from
        val program = File(Constants.APP_DIRECTORY_PATH, "nativeservice/nativeservice/rest-api")
        File(System.getenv("PATH"), "rest-api").copyTo(program, true).setExecutable(true)
        StartedService().use { started ->
            // products as JSON over MSP: hash (type 2), last part (type 3), imported once the command's state (type 9) is done
            fun import(code: Int, name: String) {
                val json = ProductGsonSerializer().serialize(ProductsData(listOf(ProductDto(code = code, pluNumber = code, name = name, price = 99.0)), null, null, null, null, null)).toByteArray()
                val admin = text("1234")
                assertEquals(listOf(0), started.result(0xFF, 0x13, *admin, 2, *MessageDigest.getInstance("MD5").digest(json).map { it.toInt() and 0xFF }.toIntArray()))
                assertEquals(listOf(0), started.result(0xFF, 0x13, *admin, 3, 1, 0, 0, 0, 0, *le16(json.size), *json.map { it.toInt() }.toIntArray()))
                assertTrue(started.until { started.result(0xFF, 0x13, *admin, 9) == listOf(0, 0, 0, 0) })
                assertTrue(runBlocking { ScalesDatabase.getInstance(context).productDao().getAll() }.any { it.code == code && it.name == name && it.price == 99.0 })
            }
            import(55, "Plums") // its SQL made by RustJni.getSql
            assertEquals(listOf(0), started.result(0xFF, 0x63, *text("1234"), 2)) // data processing method: the native service
            import(56, "Pears") // its SQL made by the program that NativeServiceManager starts on 127.0.0.1:1233
        }
        program.delete()
    }
}

/** Android's answer to a USB permission request (at once, with the permission the app holds, as the system answers for a device it may use), and the connections opened. */
@Implements(UsbManager::class)
class AnsweringUsbManager : ShadowUsbManager() {
    @Implementation
    protected fun requestPermission(device: UsbDevice, intent: PendingIntent) = intent.send(
        RuntimeEnvironment.getApplication(), 0,
        Intent().putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, hasPermission(device))
    )

    @Implementation
    override fun openDevice(device: UsbDevice): UsbDeviceConnection = super.openDevice(device).also { opened.add(it) }

    companion object { val opened = CopyOnWriteArrayList<UsbDeviceConnection>() }
}

/** A USB-serial adapter's line to a device on 127.0.0.1 ([line]): its bulk transfers out go to the device, those in take what it sends. */
@Implements(UsbDeviceConnection::class)
class SerialLineOverUsb : ShadowUsbDeviceConnection() {
    @Implementation
    override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int {
        val socket = line ?: return -1
        if (endpoint.direction == UsbConstants.USB_DIR_OUT) return length.also { socket.getOutputStream().write(buffer, 0, length) }
        socket.soTimeout = maxOf(timeout, 1)
        return try { maxOf(socket.getInputStream().read(buffer, 0, length), 0) } catch (e: java.net.SocketTimeoutException) { 0 }
    }

    companion object { @Volatile var line: java.net.Socket? = null }
}
