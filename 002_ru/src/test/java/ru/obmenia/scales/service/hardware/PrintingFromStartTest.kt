package ru.obmenia.scales.service.hardware

import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import androidx.test.core.app.ApplicationProvider
import java.awt.image.BufferedImage
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.LabelImage
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.database.model.enums.TextType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.FAKE_SCALES
import ru.obmenia.scales.service.PrintedLabels
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.saveLabelTemplate
import ru.obmenia.scales.service.store
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.dto.LabelImageDto
import ru.obmenia.scales.service.dto.LabelItemBarcodeDto
import ru.obmenia.scales.service.dto.LabelItemDatamatrixDto
import ru.obmenia.scales.service.dto.LabelItemImageDto
import ru.obmenia.scales.service.dto.LabelItemSpecialTextDto
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.EthSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.CustomerDisplaySettings
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.HardwareSettingsCustomerDisplayHolder
import ru.obmenia.scales.service.main.settings.hardware.lights.DefaultLightsSettings
import ru.obmenia.scales.service.main.settings.hardware.lights.HardwareSettingsLightsHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.Pos2MScalesSettings
import ru.obmenia.scales.service.repository.MarkingRepositoryImpl
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource
import ru.obmenia.scales.service.ui.settings
import standin.Pos2CellStandIn

/**
 * Printing from the service's start on CN_MEET_POS (the spiprinter stand-in writes each label it prints, headed by the
 * setup it was given): a weighed product autoprinted on its full label, turned, with the customer display's stored
 * lines and colours; the lights on a USB-serial adapter showing their colours.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ApplicationService::class)
class PrintingFromStartTest {
    private val context = ApplicationProvider.getApplicationContext<ApplicationService>()
    @get:Rule
    val labels = PrintedLabels()

    /** A printed label: its header's comment (the printer's setup) and its grey pixels. */
    private class Pgm(file: File) {
        val bytes = file.readBytes()
        private val header = Regex("P5\n# ([^\n]*)\n(\\d+) (\\d+)\n255\n").find(String(bytes, Charsets.ISO_8859_1))!!
        val setup = header.groupValues[1]
        val width = header.groupValues[2].toInt()
        val height = header.groupValues[3].toInt()
        fun grey(x: Int, y: Int) = bytes[header.range.last + 1 + y * width + x].toInt() and 0xff
    }

    @Test
    fun aWeighedProductIsAutoprintedOnItsTurnedLabelWithTextBarcodesMarkingCodeAndImageOnTheCalibratedPrinter() {
        val display = File.createTempFile("display", ".line") // the serialPort stand-in's line
        val image = File(Constants.APP_DIRECTORY_PATH, "label-image-1.png").apply { parentFile.mkdirs() }
        ImageIO.write(BufferedImage(48, 48, BufferedImage.TYPE_BYTE_GRAY), "png", image) // a black square
        val db = ScalesDatabase.getInstance(context)
        runBlocking {
            LocalProductDataSource(db.productDao(), db.productTransactionDao(), ProductGsonSerializer()).insertProduct(ProductDto(code = 33, pluNumber = 5, name = "Apples", price = 120.5).getProduct())
            MarkingRepositoryImpl(db.markingDao()).save(MarkingDto(0, "0104600000000001215abc", 33))
            db.labelImageDao().insert(LabelImage(0, 1, image.path, 48, 48, false, false))
        }
        Pos2CellStandIn().use { cell ->
            store(
                SettingType.DEFAULT_TEMPLATE_ID to "16", SettingType.LABEL_ROTATION_DEGREE to "90",
                SettingType.PRINTER_HEAD_SENSOR_LENGTH to "250", SettingType.PRINTER_PAPER_ADJUST to "20",
                // the product's EAN-13 (structure 1, drawn by ZXing) and a QR code of its code and weight (structure 2, drawn by Okapi)
                SettingType.BARCODE_STRUCTURE to SettingType.BARCODE_STRUCTURE.default.replace("}]", """},{"number":2,"structure":"@{CODE:5}@{QUANTITY:5}","type":12}]"""),
                SettingType.SCALES_SETTINGS to HardwareSettingsScalesHolder(
                    EthSettingsConnection("127.0.0.1", cell.port, NetworkProtocolType.TCP, true), Pos2MScalesSettings(15.0, 0.0, 7, 0.0, 2, false)
                ),
                SettingType.CUSTOMER_DISPLAY_ON to "true",
                SettingType.CUSTOMER_DISPLAY_SETTINGS to HardwareSettingsCustomerDisplayHolder(RsSettingsConnection(display.path, 9600),
                    CustomerDisplaySettings("#336699", "Fresh", "#FFCC00", "#112233", "Welcome", "#445566", "Hello", CustomerDisplaySettings.getDefault().language)),
            )
            StartedService().use { started ->
                // the display opened at the start: its lines, then its colours (header text 0B, header 0C, footer 11, footer text 10)
                fun shown() = String(display.readBytes(), Charsets.ISO_8859_1)
                assertTrue(shown(), started.until { "\u0002\u0007\u0010\u0044\u0055\u0066" in shown() })
                assertTrue(listOf("Fresh", "Welcome", "Hello", "\u0002\u0007\u000B\u00FF\u00CC\u0000", "\u0002\u0007\u000C\u0033\u0066\u0099",
                    "\u0002\u0007\u0011\u0011\u0022\u0033").all { it in shown() })

                // the product's label (number 16, the default one: 1-15 are built in), stored once the start has made the fonts' styles
                saveLabelTemplate(LabelTemplateDto(16, "product", 40, 58, items = listOf(
                    LabelItemSpecialTextDto(x = 2, y = 2, idFontStyle = 1, textType = TextType.NAME_PRODUCT),
                    LabelItemBarcodeDto(x = 2, y = 9, height = 12, width = 45, number = 1),
                    LabelItemBarcodeDto(x = 2, y = 24, height = 14, width = 14, number = 2),
                    LabelItemDatamatrixDto(x = 20, y = 24, height = 14, width = 14),
                    LabelItemImageDto(x = 40, y = 27, image = LabelImageDto.getImageIdByNumber(1)),
                )))
                // the front's choice of the product, with its marking codes, to be printed once it is weighed
                started.query("scales/weighing/product/current?code=33")
                started.query("scales/weighing/product/current?parameter_name=printMarkingCodes&parameter_value=true")
                started.query("scales/weighing/product/current?parameter_name=autoPrint&parameter_value=true")
                cell.setLoad(1250, true)
                assertTrue(started.until { labels.folder.list()!!.isNotEmpty() } || throw AssertionError(started.query("scales/lastMessage").body))
                val label = Pgm(labels.folder.listFiles()!!.first())
                assertTrue(label.setup, label.setup.endsWith("paperAdjust=20 paperPeel=0 detectNoPaper=1 headSensorLen=250"))
                // turned: the template's 58 x 40 mm stand upright
                assertTrue(label.width < label.height)
                assertTrue(started.until { "Apples" in shown() })
            }
        }
        display.delete()
    }

    @Test
    @Config(shadows = [SerialLineOverUsb::class])
    fun theLightsOnAUsbSerialAdapterShowNoPaperAndTheirScreensColours() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            SerialLineOverUsb.line = Socket(InetAddress.getLoopbackAddress(), server.localPort)
            val lights = server.accept().getInputStream()
            val bulk = arrayOf(UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0), UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0))
            val cdc = UsbInterface(0, 0, null, UsbConstants.USB_CLASS_CDC_DATA, 0, 0).apply { setEndpoints(bulk) }
            val adapter = UsbDevice.Builder("/dev/bus/usb/001/006", 6790, 29987, 2, 0, 0, null, null, "1.0",
                arrayOf(UsbConfiguration(1, null, 0, 0).apply { setInterfaces(arrayOf(cdc)) }), "USB", false, false, false, false, false)
                .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "LIGHTS" })
            shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(adapter, true)
            store(
                SettingType.LIGHTS_ON to "true", SettingType.LIGHTS_SETTINGS to HardwareSettingsLightsHolder(UsbRsSettingsConnection("29987", "6790", 9600), DefaultLightsSettings()),
                FAKE_SCALES,
            )
            StartedService().use { started ->
                val seen = StringBuilder()
                fun shown() = seen.apply { while (lights.available() > 0) append(lights.read().toChar()) }.toString()
                assertTrue(started.until { shown().isNotEmpty() } && shown().all { it == '1' }) // off once the printer is set up
                System.setProperty("spiprinter.nopaper", "true")
                started.query("scales/testprint")
                // red: by the print (which first resets them) and by the no-paper watcher; off again by the next label
                assertTrue(shown(), started.until { shown().matches(Regex("1+(12|21)2")) })
                System.clearProperty("spiprinter.nopaper")
                started.query("scales/testprint")
                assertTrue(shown(), started.until { shown().endsWith("211") }) // the next label's print and the watcher's
                val before = shown().length
                val screen = started.settings("!manuf")
                screen.click(R.string.title_hardware)
                screen.click(R.string.lights)
                screen.menu(R.id.action_save)
                assertTrue(shown(), started.until { shown().substring(before) == "7531" }) // saved: green, yellow and red flashing, then off
            }
            SerialLineOverUsb.line?.close()
        }
    }
}
