package ru.obmenia.scales.service.protocols

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.ServerSocket
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import java.security.MessageDigest
import java.util.Calendar
import java.util.concurrent.CompletableFuture
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.FAKE_SCALES
import ru.obmenia.scales.service.PrintedLabels
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.store
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.Pos2MScalesSettings
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.EthSettingsConnection
import standin.Pos2CellStandIn

/** A scenario folder [name] (its home.json and settings.json) beside the installed ones, as an upload leaves it. */
fun scenario(name: String) = name.also {
    File(Constants.APP_SCENARIOS_PATH, name).mkdirs()
    File(Constants.APP_SCENARIOS_PATH, "$name/home.json").writeText("""{"type":"FrameLayout"}""")
    File(Constants.APP_SCENARIOS_PATH, "$name/settings.json").writeText("""{"name":"$name","defaultTimeout":60000,"layouts":["home"]}""")
}

/** The MSP port the tests store before the start (1111 by default): a free one, so that other starts on this machine don't answer. */
val MSP_PORT = ServerSocket(0).use { it.localPort }

/** One MSP packet [IL 0x02][length][body] to the started service's TCP port; the looper turns meanwhile. */
fun StartedService.msp(vararg body: Int): ByteArray {
    val answer = CompletableFuture.supplyAsync { tcp(MSP_PORT, byteArrayOf(0x02, body.size.toByte()) + bytes(*body)) }
    until { answer.isDone }
    return answer.get()
}

/** What follows the command in the answer to [body]: the result code and its data, unsigned. */
fun StartedService.result(vararg body: Int): List<Int> =
    msp(*body).drop(3 + body.takeWhile { it == 0xFF }.size).map { it.toInt() and 0xFF }

fun text(s: String) = s.toByteArray().map { it.toInt() and 0xFF }.toIntArray()

fun le16(n: Int) = intArrayOf(n and 0xFF, n shr 8 and 0xFF)

/**
 * The MSP server of the service's start (TCP on 127.0.0.1, the port stored before it) answering each command
 * group as a client sends it: [IL][length][FF × level][command][password][payload], the passwords (Admin
 * 1234, Service s123) stored before the start; what a set stores, its get reads back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class)
class MspFromStartTest {
    private val context = ApplicationProvider.getApplicationContext<ApplicationService>()
    private val pass = text("1234")
    private val ok = listOf(0)

    @get:Rule
    val labels = PrintedLabels()

    init {
        store(SettingType.MSP_PASSWORDS to """{"Admin":"1234","Service":"s123"}""", SettingType.OBMENIA_PORT_UDP to "$MSP_PORT", SettingType.PREDICTION_ON to "false",
            SettingType.TYPE_OF_INTERACTION_WITH_DATA to "NATIVE_LIB")
    }

    @Test
    fun productsPluAndMessages() = StartedService().use { s ->
        // SET_DATA_ABOUT_PRODUCT: PLU 7, code 1234, name (56 bytes), price 150, shelf life 5, tare, group, message, Rostest code
        assertEquals(ok, s.result(0x50, *pass, 7, 0, 0xD2, 0x04, 0, 0, *text("Apples"), *IntArray(50), 150, 0, 0, 0, 5, 0, *IntArray(12)))
        assertEquals(listOf(0, 0xD2, 0x04, 0, 0, *text("Apples").toTypedArray()), s.result(0x51, *pass, 7, 0).take(11))
        // the UTF-8 form: PLU 8, code 1235, two name lines, price, shelf life, tare, category, message, flag, description
        val pears = text("Груши")
        assertEquals(ok, s.result(0xFF, 0x50, *pass, 8, 0, 0xD3, 0x04, 0, 0, *le16(pears.size), *pears, 0, 0, 0x10, 0x27, 0, 0, *IntArray(11)))
        assertEquals(listOf(0, 0xD3, 0x04, 0, 0, pears.size, 0, *pears.toTypedArray()), s.result(0xFF, 0x51, *pass, 8, 0).take(7 + pears.size))
        assertEquals(listOf(0, 8, 0), s.result(0x5A, *pass, 0xD3, 0x04, 0, 0)) // PLU by code
        assertEquals(listOf(0, 0xD2, 0x04), s.result(0x58, *pass, 7, 0).take(3)) // extended data
        assertEquals(listOf(0, 0xFF, 0xFF), s.result(0xD0, *pass)) // max PLU count

        // message 3, line 1; read back in both encodings, its line count, the max count
        assertEquals(ok, s.result(0x52, *pass, 3, 0, 1, *text("Fresh"), *IntArray(45)))
        assertEquals(listOf(0, *text("Fresh").toTypedArray(), 0), s.result(0x53, *pass, 3, 0, 1).take(7))
        assertEquals(listOf(0, 5, 0, *text("Fresh").toTypedArray()), s.result(0xFF, 0x53, *pass, 3, 0, 1))
        assertEquals(listOf(0, 1), s.result(0xBB, *pass, 3, 0))
        assertEquals(listOf(0, 0xFF, 0xFF), s.result(0xD1, *pass))

        // PLU 7 cleared (the product stays), PLU 8 deleted, then products and messages cleared
        assertEquals(ok, s.result(0x54, *pass, 7, 0))
        assertEquals(listOf(0x8C), s.result(0x51, *pass, 7, 0)) // ERROR_EMPTY_PLU
        val products = ScalesDatabase.getInstance(context).productDao()
        assertEquals(listOf(1234 to null), runBlocking { products.getAll() }.filter { it.code == 1234 }.map { it.code to it.pluNumber })
        assertEquals(ok, s.result(0xFF, 0x0F, *pass, 1, 8, 0))
        assertEquals(listOf(0x8C), s.result(0xFF, 0x51, *pass, 8, 0))
        assertEquals(ok, s.result(0xB9, *pass))
        assertEquals(ok, s.result(0xBA, *pass))
        assertEquals(0, runBlocking { products.getAll() }.size)
        assertEquals(listOf(0, *IntArray(50).toTypedArray()), s.result(0x53, *pass, 3, 0, 1))
        assertEquals(ok, s.result(0x18, *pass))
    }

    @Test
    fun extendedProductManufactureDateKeepsItsCentury() {
        store(SettingType.OBMENIA_MODE_USING_GROUP_CODE to "2") // the two bytes after the tare: a packed manufacture date
        StartedService().use { s ->
            // SET_DATA_EXTENDED_ABOUT_PRODUCT_UTF8: PLU 7, code 1234, name lines, price, group, shelf life, tare, the date 15.03.24
            // packed (24 + 3 shl 7 + 15 shl 11 = 0x7998), message, type, Rostest code, day, month, year
            assertEquals(ok, s.result(0xFF, 0x57, *pass, 7, 0, 0xD2, 0x04, 0, 0, *le16(6), *text("Apples"), 0, 0, 150, 0, 0, 0, 5, 0, 0, 0, 0x98, 0x79, 0, 0, 0, 0, 0, 15, 3, 24))
            val date = runBlocking { ScalesDatabase.getInstance(context).productDao().getByCode(1234) }!!.manufactureDate!!
            assertEquals(2024, Calendar.getInstance().apply { time = date }[Calendar.YEAR])
        }
    }

    @Test
    fun labelsBarcodesAndUserTexts() = StartedService().use { s ->
        assertEquals(ok, s.result(0x9A, *pass, 2, *text("Hello"), 0)) // user text 2
        assertEquals(listOf(0, *text("Hello").toTypedArray()), s.result(0x99, *pass, 2))
        assertEquals(listOf(0, 5, 0, *text("Hello").toTypedArray()), s.result(0xFF, 0x99, *pass, 2))
        assertEquals(ok, s.result(0x9A, *pass, 2, *text("Bye"), 0)) // the same text rewritten
        assertEquals(listOf(0, *text("Bye").toTypedArray()), s.result(0x99, *pass, 2))
        assertEquals(listOf(0, 0x7F, 0), s.result(0xA6, *pass)) // the seven fonts
        assertEquals(listOf(0, 0x64), s.result(0xFF, 0x37, *pass)) // total label template
        assertEquals(listOf(0, 0x66), s.result(0xFF, 0x48, *pass)) // cart label template
        assertEquals(listOf(0, 0), s.result(0xFF, 0x54, *pass)) // rotation
        assertEquals(ok, s.result(0x7F)) // printable fields
        assertTrue(String(s.msp(0xFF, 0x60, *pass).drop(7).toByteArray()).contains("\"tags\"")) // message tags

        assertEquals(listOf(0, 7), s.result(0x74, *pass, 0)) // barcode structure
        assertEquals(listOf(0, 2), s.result(0x72, *pass, 0)) // prefix type
        assertEquals(listOf(0, 1, 1, 1), s.result(0x76, *pass, 0)) // prefixes
        assertEquals(listOf(0, 1, 0, 0, 0), s.result(0x6C, *pass)) // GS1 organisation
        assertEquals(ok, s.result(0x6F, *pass, 0xD2, 0)) // GS1 prefix 210
        assertEquals(listOf(0, 0xD2, 0), s.result(0x6E, *pass))
        assertTrue(String(s.msp(0xFF, 0x27, *pass).drop(7).toByteArray()).startsWith("[{\"number\":1")) // barcode structures as JSON
        assertEquals(listOf(0, 0), s.result(0x8C, *pass)) // group codes
        assertEquals(listOf(0, 0), s.result(0x3C, *pass)) // EAN-5 field

    }

    @Test
    fun labelTemplateLoadedChosenAndPrinted() {
        Pos2CellStandIn().use { cell ->
            cell.setLoad(1250, true)
            store(SettingType.SCALES_SETTINGS to HardwareSettingsScalesHolder(
                EthSettingsConnection("127.0.0.1", cell.port, NetworkProtocolType.TCP, true), Pos2MScalesSettings(15.0, 0.0, 7, 0.0, 2, false)))
            StartedService().use { s ->
                // a fresh install holds the built-in templates 1-15 and no template 16 (format 15): it is loaded as JSON, read back, chosen as the default
                assertEquals(listOf(0, 0), s.result(0x70, *pass)) // label format 0: template 1 (DEFAULT_TEMPLATE_ID)
                assertEquals(listOf(0xC3), s.result(0x71, *pass, 15)) // LABEL_IS_EMPTY
                val json = text("""{"labelFormatType":15,"width":"58","height":"40","textItems":[{"type":"NAME_PRODUCT","x":2,"y":2,"align":0,"font":1}],"barcodeItems":[{"type":"BARCODE","x":2,"y":14,"width":45,"height":29,"number":1}]}""")
                assertEquals(ok, s.result(0xFF, 0x18, *pass, *le16(json.size), *json))
                val label = String(s.msp(0xFF, 0x19, *pass, 15).drop(7).toByteArray())
                assertTrue(label, label.startsWith("{\"labelFormatType\":15,") && label.contains("\"type\":\"NAME_PRODUCT\",\"x\":2,\"y\":2"))
                assertEquals(listOf(0, 40), s.result(0xA0, *pass, 15).take(2)) // its main parameters: the height first
                assertEquals(0, s.result(0xA4, *pass, 15)[0]) // its items' fonts
                assertEquals(ok, s.result(0x71, *pass, 15))
                assertEquals(listOf(0, 15), s.result(0x70, *pass))
                // PLU 7 printed on it (PRINT_PRODUCT_LABEL by PLU) once the cell's 1.25 kg is read, then a test label
                assertEquals(ok, s.result(0x50, *pass, 7, 0, 0xD2, 0x04, 0, 0, *text("Apples"), *IntArray(50), 150, 0, 0, 0, 5, 0, *IntArray(12)))
                assertTrue(s.until { s.result(0xFF, 0x41).take(5) == listOf(0, 0xE2, 0x04, 0, 0) })
                assertEquals(ok, s.result(0xFF, 0x42, *pass, 1, 7, 0, 0, 0))
                assertEquals(1, labels.folder.list()!!.size)
                assertEquals(ok, s.result(0x44, *pass))
                assertEquals(2, labels.folder.list()!!.size)
            }
        }
    }

    @Test
    fun dateTimeAndScalesInformation() = StartedService().use { s ->
        val now = Calendar.getInstance()
        assertEquals(listOf(0, now[Calendar.DAY_OF_MONTH], now[Calendar.MONTH] + 1, now[Calendar.YEAR] % 100), s.result(0x2B))
        assertEquals(0, s.result(0x2A)[0])
        assertEquals(ok, s.result(0x22, *pass, 15, 6, 26)) // the device's clock, through the shell stand-ins
        assertEquals(ok, s.result(0x21, *pass, 10, 20, 30))
        assertEquals(ok, s.result(0x24, *pass, 1)) // date format 1
        val settings = s.service.commonSettingManager
        assertEquals("yy.MM.dd", runBlocking { settings.get(SettingType.DATE_FORMAT) })

        assertEquals(ok, s.result(0x95, *pass, 1, *text("Shop"), *IntArray(28))) // shop name, line 1
        assertEquals(listOf(0, *text("Shop").toTypedArray()), s.result(0x94, *pass, 1))
        assertEquals(ok, s.result(0xFF, 0x20, *pass, 4, 0, *text("Main")))
        assertEquals(listOf(0, 4, 0, *text("Main").toTypedArray()), s.result(0xFF, 0x21, *pass))
        assertEquals(ok, s.result(0x25, *pass, 7)) // logical number 7, read in the state
        assertEquals(listOf(0, 7), s.result(0x11).take(2))
        assertEquals(listOf(0, 0, 0), s.result(0x1A, *pass)) // serial number 000000
        assertEquals(listOf(0, *text("000000").toTypedArray()), s.result(0xAE, *pass))
        assertEquals(listOf(0, 1), s.result(0xAD, *pass)) // model
        assertEquals(listOf(0, 1, 1, 1, 6, 1, 1, *text("M-ER 725 PM-6.1").toTypedArray()), s.result(0xFC))
        assertEquals(listOf(0, 0, 17), s.result(0xAB, *pass)) // protocol 0.17
        assertEquals(listOf(0, 0x24, 0), s.result(0xC6, *pass)) // database version 36
        assertEquals(listOf(0x7C), s.result(0xAC, *pass)) // no front app installed
        assertTrue(String(s.msp(0xFF, 0x17).drop(7).toByteArray()).contains("\"serialNumber\":\"000000\""))
        assertTrue(String(s.msp(0xFF, 0x07, *pass).drop(6).toByteArray()).endsWith("/ObmeniaScales"))

        assertEquals(ok, s.result(0xFF, 0x02, *pass, 0)) // currency: roubles
        assertEquals(listOf(0, 0), s.result(0xFF, 0x01, *pass))
        assertEquals(listOf(0x7C), s.result(0xFF, 0x02, *pass, 1)) // no currency 1
        assertEquals(ok, s.result(0xFF, 0x04, *pass, 1)) // language
        assertEquals("1", runBlocking { settings.get(SettingType.LANGUAGE) })
        assertEquals(ok, s.result(0xB7, *pass, 20)) // logging level INFO
        assertEquals(listOf(0, 20), s.result(0xB6, *pass))
        assertEquals(0xBE, s.result(0xFF, 0x16, *pass)[0]) // no last command result
        assertEquals(listOf(0, 1), s.result(0xFF, 0x62, *pass)) // data processing method
    }

    @Test
    fun weighingAndBeep() {
        store(FAKE_SCALES)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) } // the device plays the beep
        StartedService().use { s ->
            // GET_WEIGHT once the scales read: weight and tare in grams, flags (1: stable)
            assertTrue(s.until { s.result(0xFF, 0x41) == listOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 1) })
            assertEquals(0x03, s.result(0x11)[2] and 0x03) // QUERY_STATE_SCALES: the scales on and open
            assertEquals(0, s.result(0x38, *pass)[0])
            assertEquals(ok, s.result(0x31, *pass, 0xF4, 0x01, 0, 0)) // tare 500 g
            assertTrue(s.until { s.result(0xFF, 0x41).drop(5).take(4) == listOf(0xF4, 0x01, 0, 0) })
            assertEquals(ok, s.result(0x30, *pass))
            assertEquals(ok, s.result(0x13)) // beep
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(context.getString(R.string.get_beep_from)))
        }
    }

    @Test
    fun uploadedFilePrints() {
        StartedService().use { s ->
            // an image file uploaded into the app folder (name, hash, last part) in the free space that the device reports
            val image = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
            val name = text("label.png")
            assertEquals(ok, s.result(0xA9, *pass, 1, *le16(name.size), *name))
            assertEquals(ok, s.result(0xA9, *pass, 2, *MessageDigest.getInstance("MD5").digest(image).map { it.toInt() and 0xFF }.toIntArray()))
            assertEquals(ok, s.result(0xA9, *pass, 3, 1, 0, 0, 0, 0, *le16(image.size), *image.map { it.toInt() and 0xFF }.toIntArray()))
            assertEquals(ok, s.result(0xFF, 0x06, *pass, 1, *le16(name.size), *name)) // EXT_PRINT_FILE, removed after printing
            assertTrue(labels.folder.list()!!.single().matches(Regex("label-\\d+\\.pgm")))
            assertTrue(!File(Constants.APP_DIRECTORY_PATH, "label.png").exists())
            assertEquals(listOf(0x7C), s.result(0xFF, 0x06, *pass, 0, *le16(name.size), *name)) // no such file
        }
    }

    @Test
    fun filesImportAndBackups() = StartedService().use { s ->
        val folder = text("probe")
        assertEquals(ok, s.result(0xFF, 0x36, *pass, *le16(folder.size), *folder)) // create a folder
        assertTrue(File(Constants.APP_DIRECTORY_PATH, "probe").isDirectory)
        assertTrue(s.until { s.result(0x1D, *pass, 0, 0)[0] == 0 }) // the app folder's list, once made
        val content = "PLU;NAME\n1;Apples\n".toByteArray()
        val path = text("probe/products.csv")
        // upload: name (type 1), hash (type 2), last part (type 3, flag 1, offset, size)
        assertEquals(ok, s.result(0xA9, *pass, 1, *le16(path.size), *path))
        assertEquals(ok, s.result(0xA9, *pass, 2, *MessageDigest.getInstance("MD5").digest(content).map { it.toInt() and 0xFF }.toIntArray()))
        assertEquals(ok, s.result(0xA9, *pass, 3, 1, 0, 0, 0, 0, *le16(content.size), *content.map { it.toInt() }.toIntArray()))
        assertArrayEquals(content, File(Constants.APP_DIRECTORY_PATH, "probe/products.csv").readBytes())
        // download: name (type 1), then the part (type 3): flag (last), offset, size, data
        assertEquals(ok, s.result(0xAA, *pass, 1, *le16(path.size), *path))
        assertEquals(listOf(0, 1, 0, 0, 0, 0, content.size, 0) + content.map { it.toInt() }, s.result(0xAA, *pass, 3))
        assertEquals(ok, s.result(0xFF, 0x35, *pass, *le16(folder.size), *folder)) // delete it
        assertTrue(!File(Constants.APP_DIRECTORY_PATH, "probe").exists())

        // categories as CSV (a header line, then id;name): hash (type 2), last part (type 3); imported once the command's state (type 9) is done
        val csv = "id;name\n1;Fruit\n2;Vegetables\n".toByteArray()
        assertEquals(ok, s.result(0x27, *pass, 2, *MessageDigest.getInstance("MD5").digest(csv).map { it.toInt() and 0xFF }.toIntArray()))
        assertEquals(ok, s.result(0x27, *pass, 3, 1, 0, 0, 0, 0, *le16(csv.size), *csv.map { it.toInt() }.toIntArray()))
        assertTrue(s.until { s.result(0x27, *pass, 9) == listOf(0, 0, 0, 0) })
        assertEquals(listOf(1 to "Fruit", 2 to "Vegetables"), runBlocking { ScalesDatabase.getInstance(context).categoryDao().getAll() }.map { it.id to it.name })
        // products as JSON, imported with the SQL made in Kotlin (data processing method 0), not by the native library
        assertEquals(ok, s.result(0xFF, 0x63, *pass, 0))
        val json = ProductGsonSerializer().serialize(ProductsData(listOf(ProductDto(code = 55, pluNumber = 3, name = "Plums", price = 99.0)), null, null, null, null, null)).toByteArray()
        assertEquals(ok, s.result(0xFF, 0x13, *pass, 2, *MessageDigest.getInstance("MD5").digest(json).map { it.toInt() and 0xFF }.toIntArray()))
        assertEquals(ok, s.result(0xFF, 0x13, *pass, 3, 1, 0, 0, 0, 0, *le16(json.size), *json.map { it.toInt() }.toIntArray()))
        val products = ScalesDatabase.getInstance(context).productDao()
        assertTrue(s.until { s.result(0xFF, 0x13, *pass, 9) == listOf(0, 0, 0, 0) }) // the command's state: done
        assertEquals(listOf("Plums" to 99.0), runBlocking { products.getAll() }.map { it.name to it.price })

        assertEquals(0xAF, s.result(0xBD, *pass)[0]) // NO_BACKUP yet
        // a backup of the settings and products (first flag byte 1010 0000), made by the progress screen the service opens
        assertEquals(ok, s.result(0xBC, *pass, 0xA0, 0, 0))
        val screen = Shadows.shadowOf(context).nextStartedActivity
        Robolectric.buildActivity(Class.forName(screen.component!!.className).asSubclass(Activity::class.java), screen).setup()
        assertTrue(s.until { s.result(0xBD, *pass) == ok })
        // loaded: its hash made (type 6) and read (type 7), then one last part (type 3) whose MD5 is that hash
        assertEquals(ok, s.result(0xBE, *pass, 6))
        assertTrue(s.until { s.result(0xBE, *pass, 7)[1] == 0 })
        val hash = s.result(0xBE, *pass, 7).drop(2)
        val part = s.result(0xBE, *pass, 3)
        assertEquals(listOf(0, 1, 0, 0, 0, 0), part.take(6))
        assertEquals(hash, MessageDigest.getInstance("MD5").digest(part.drop(8).map { it.toByte() }.toByteArray()).map { it.toInt() and 0xFF })
        assertEquals(ok, s.result(0xFF, 0x68, *pass, 2, 0, *text("{}"))) // label-print statistic as JSON
        assertTrue(s.until { s.result(0xFF, 0x69, *pass) == listOf(0, 0) })
        assertEquals(ok, s.result(0xFF, 0x14, *pass)) // products as JSON
        assertTrue(s.until { s.result(0xFF, 0x15, *pass) == ok })
    }

    @Test
    fun packersScenariosMessagesAndFront() = StartedService().use { s ->
        // packer 5 "Ann": set, read, deleted
        assertEquals(ok, s.result(0xFF, 0x09, *pass, 5, 0, 0, 0, 3, 0, *text("Ann")))
        assertEquals(listOf(0, 5, 0, 0, 0, 3, 0, *text("Ann").toTypedArray()), s.result(0xFF, 0x08, *pass, 5, 0, 0, 0))
        assertEquals(ok, s.result(0xFF, 0x0A, *pass, 5, 0, 0, 0))
        assertEquals(listOf(0xBB), s.result(0xFF, 0x08, *pass, 5, 0, 0, 0)) // PACKER_NOT_FOUND
        assertEquals(listOf(0, 0, 0, 0, 0), s.result(0x2E, *pass)) // no scenario installed with a way to the service
        // another scenario installed beside the default one, chosen (the front restarts on it)
        scenario("second")
        val second = text("second")
        assertEquals(ok, s.result(0x2F, *pass, second.size, *second))
        assertEquals("second", runBlocking { s.service.commonSettingManager.get(SettingType.SCENARIO_PATH) })
        assertEquals(listOf(0x7C), s.result(0x2F, *pass, 4, *text("none")))
        assertEquals(ok, s.result(0xFF, 0x05, *pass, 0, 2, 0, *text("Hi"), 2, 0, *text("Yo"))) // a message on the screen
        assertTrue(s.until { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals(ok, s.result(0xB8, *pass)) // reload the front app
        val start = "am start -n ru.obmenia.scales.front/ru.obmenia.scales.ui.LaunchActivity"
        assertTrue(start in s.host.shellLines(start))
        assertEquals(0xC1, s.result(0xFF, 0x23, *pass)[0]) // predictions off: none started
        assertEquals(listOf(0xC0), s.result(0xFF, 0x22, *pass, 0, 0, 0, 0))
    }

    @Test
    fun scenariosListStartsOverOnceFoldersAreRemoved() = StartedService().use { s ->
        // 140 protected (so listed) scenarios of 479-byte entries: one answer of 65,000 bytes holds 135
        val names = (100 until 240).map { "$it".padEnd(238, 's') }
        names.forEach { File(Constants.APP_SCENARIOS_PATH, scenario(it) + "/settings.json").writeText("""{"name":"$it","defaultTimeout":60000,"layouts":["home"],"protected":true}""") }
        fun count() = s.result(0x2E, *pass).let { it[3] + (it[4] shl 8) }
        assertEquals(135, count())
        // 20 removed before the next request: the cursor is past the 120 left, and the list starts over
        names.takeLast(20).forEach { File(Constants.APP_SCENARIOS_PATH, it).deleteRecursively() }
        assertEquals(120, count() + count())
        names.forEach { File(Constants.APP_SCENARIOS_PATH, it).deleteRecursively() }
    }

    /** [content] uploaded to [command] (its level bytes and password first): its MD5 (type 2, then [params]), then parts of 60,000 bytes (type 3). */
    private fun StartedService.upload(command: IntArray, content: ByteArray, vararg params: Int) {
        assertEquals(ok, result(*command, 2, *MessageDigest.getInstance("MD5").digest(content).map { it.toInt() and 0xFF }.toIntArray(), *params))
        content.toList().chunked(60_000).forEachIndexed { i, part ->
            val offset = i * 60_000
            val last = if (offset + part.size == content.size) 1 else 0
            assertEquals(ok, result(*command, 3, last, offset and 0xFF, offset shr 8 and 0xFF, offset shr 16 and 0xFF, 0, *le16(part.size), *part.map { it.toInt() and 0xFF }.toIntArray()))
        }
    }

    @Test
    fun messagesMarkingCodesAndAppUpdate() = StartedService().use { s ->
        // messages as CSV (a header line, then number;line 1;line 2), imported once the command's state (type 9) is done
        val columns = listOf("id") + (1..30).map { "line$it" }
        s.upload(intArrayOf(0xFF, 0x0C, *pass), "${columns.joinToString(";")}\n4;Fresh${";".repeat(29)}\n".toByteArray())
        assertTrue(s.until { s.result(0xFF, 0x0C, *pass, 9) == listOf(0, 0, 0, 0) })
        assertEquals(listOf(0, *text("Fresh").toTypedArray(), 0), s.result(0x53, *pass, 4, 0, 1).take(7))

        // marking codes of product 1234 (type 8: its code), saved by the progress screen the service opens
        assertEquals(ok, s.result(0x50, *pass, 7, 0, 0xD2, 0x04, 0, 0, *text("Apples"), *IntArray(50), 150, 0, 0, 0, 5, 0, *IntArray(12)))
        assertEquals(ok, s.result(0xFF, 0x10, *pass, 8, 0xD2, 0x04, 0, 0))
        s.upload(intArrayOf(0xFF, 0x10, *pass), "0104600000000001215abc\n0104600000000001215abd\n".toByteArray())
        val screen = Shadows.shadowOf(context).nextStartedActivity
        Robolectric.buildActivity(Class.forName(screen.component!!.className).asSubclass(Activity::class.java), screen).setup()
        assertTrue(s.until { s.result(0xFF, 0x10, *pass, 9) == listOf(0, 0, 0, 0) })
        val markings = ScalesDatabase.getInstance(context).markingDao()
        assertTrue(s.until { CompletableFuture.supplyAsync { markings.getAll() }.get().map { it.markingCode } == listOf("0104600000000001215abc", "0104600000000001215abd") })

        // a Bizerba archive: item 901 (fields | separated: number, department, PLU, price in cents per 100 g, names), saved with the SQL made in Kotlin (method 0)
        assertEquals(ok, s.result(0xFF, 0x63, *pass, 0))
        val item = MutableList(27) { "" }.apply { this[1] = "901"; this[2] = "1"; this[5] = "9"; this[6] = "12345"; this[25] = "Cheese"; this[26] = "Cheese" }
        val archive = ByteArrayOutputStream().also { ZipOutputStream(it).use { zip -> zip.putNextEntry(ZipEntry("ITEM_SENDBASIC_1.csv")); zip.write(item.joinToString("|").toByteArray()) } }.toByteArray()
        s.upload(intArrayOf(0xFF, 0x71, *pass), archive)
        assertTrue(s.until { s.result(0xFF, 0x71, *pass, 9) == listOf(0, 0, 0, 0) })
        assertEquals(123.45, runBlocking { ScalesDatabase.getInstance(context).productDao().getByCode(901) }!!.price, 0.001)
        // a DIGI CSV file: product line P (category, code, price, shelf life, type 0: by weight, description)
        s.upload(intArrayOf(0xFF, 0x67, *pass), "P,1,902,,99.5,,3,,,,,,0,,Bread\n".toByteArray())
        assertTrue(s.until { s.result(0xFF, 0x67, *pass, 9) == listOf(0, 0, 0, 0) })
        assertEquals("Bread", runBlocking { ScalesDatabase.getInstance(context).productDao().getByCode(902) }!!.name)

        // an update of the service app (its package: the build's resources.ap_) is handed to the launcher's installer screen
        s.upload(intArrayOf(0xA8, *pass), File("target/android/resources.ap_").readBytes())
        val install = Shadows.shadowOf(context).nextStartedActivity
        assertEquals("ru.obmenia.scales.launcher", install.component!!.packageName)
        assertEquals("ru.obmenia.scales.service" to "EXT_UPDATE_APPLICATION", install.getStringExtra("packageName") to install.getStringExtra("commandName"))
    }

    @Test
    fun predictionsAndTheirStatistics() {
        store(SettingType.PREDICTION_ON to "true", SettingType.PREDICTION_SETTINGS to """{"type":"FAKE","clientId":"0000"}""")
        StartedService().use { s ->
            assertEquals(listOf(0xC1), s.result(0xFF, 0x23, *pass)) // RECOGNITION_NOT_STARTED
            assertEquals(ok, s.result(0xFF, 0x22, *pass, 0, 0, 0, 0)) // START_PREDICTION: class, confirm type, light, weight
            assertTrue(s.until { s.result(0xFF, 0x23, *pass)[0] == 0 })
            // nothing on the platform: the recognition ends with no result (cancelled flag, JSON null), nothing to confirm
            assertEquals(listOf(0, 1, 4, 0, *text("null").toTypedArray()), s.result(0xFF, 0x23, *pass))
            assertEquals(listOf(0xC1), s.result(0xFF, 0x24, *pass, 0xD2, 0x04, 0, 0))
            // the statistic of product 1234 as JSON: made, done, loaded (one last part: offset 0, size 2, "[]")
            val request = text("""{"productCode":1234,"startDate":"01-01-26","endDate":"31-12-26"}""")
            assertEquals(ok, s.result(0xFF, 0x29, *pass, *le16(request.size), *request))
            assertTrue(s.until { s.result(0xFF, 0x30, *pass) == listOf(0, 0) })
            assertEquals(listOf(0, 1, 0, 0, 0, 0, 2, 0, *text("[]").toTypedArray()), s.result(0xFF, 0x31, *pass, 3))
            assertEquals(ok, s.result(0xFF, 0x32, *pass, *le16(request.size), *request)) // its files
            // the RalbeVio camera's backup (make its hash, type 6; read it, type 7): the FAKE service has no camera (DEVICE_NOT_INITIALIZED)
            s.result(0x20, *pass, 6)
            assertTrue(s.until { s.result(0x20, *pass, 7) == listOf(0xBC) })
        }
    }

    @Test
    fun passwordsAndErrorAnswers() = StartedService().use { s ->
        assertEquals(listOf(0x7A), s.result(0x1A, *text("9999"))) // wrong password
        assertEquals(listOf(0x7A), s.result(0x1A, *text("12"))) // short one
        assertEquals(listOf(0, 0, 0), s.result(0x1A, *text("!man"))) // the local manufacturer password
        assertEquals(ok, s.result(0x16, *pass, *text("5678"))) // EDIT_PASSWORD: the admin's new one
        assertEquals(listOf(0x7A), s.result(0x1A, *pass))
        assertEquals(listOf(0, 0, 0), s.result(0x1A, *text("5678")))
        assertTrue(runBlocking { s.service.commonSettingManager.get(SettingType.MSP_PASSWORDS) }.contains("\"Admin\":\"5678\""))
        assertEquals(listOf(0x7A), s.result(0xFF, 0x40, *text("5678"))) // scenario encryption: the manufacturer's alone
        assertEquals(ok, s.result(0xFF, 0x40, *text("!man")))
        // the protection library holds no key here: encrypting a scenario that is not the current one is refused (ERROR_ENCRYPT_SCENARIO)
        val scenario = text(scenario("second"))
        assertEquals(listOf(0x7A), s.result(0xFF, 0x39, *text("5678"), scenario.size, *scenario))
        assertEquals(listOf(0xC9), s.result(0xFF, 0x39, *text("!man"), scenario.size, *scenario))
        assertEquals(listOf(0xC9), s.result(0xFF, 0x40, *text("!man")))
        assertArrayEquals(bytes(0x02, 2, 0x7D, 0x78), s.msp(0x7D)) // unknown command
        assertArrayEquals(bytes(0x02, 2, 0, 0x78), s.msp()) // no command
    }
}
