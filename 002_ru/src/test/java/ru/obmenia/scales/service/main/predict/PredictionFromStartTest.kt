package ru.obmenia.scales.service.main.predict

import android.content.Context
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.test.core.app.ApplicationProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.di.SerializeModule
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.connection.usb.DeviceInfo
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.fake.FakePredictionSettings
import ru.obmenia.scales.service.main.predict.intropy.model.IntropySettings
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionSettings
import ru.obmenia.scales.service.main.predict.visionAI.RalbeVioSettings
import ru.obmenia.scales.service.main.predict.visionway.model.VisionWaySettings
import ru.obmenia.scales.service.main.settings.hardware.camera.impl.UsbCameraSettings
import ru.obmenia.scales.service.FAKE_SCALES
import ru.obmenia.scales.service.protocols.MSP_PORT
import ru.obmenia.scales.service.protocols.le16
import ru.obmenia.scales.service.protocols.result
import ru.obmenia.scales.service.store
import ru.obmenia.scales.service.protocols.text
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource
import ru.obmenia.scales.service.seedSettings
import ru.obmenia.stubs.servers.IntropyServer
import ru.obmenia.stubs.servers.ScalaVisionServer
import ru.obmenia.stubs.servers.VisionAIDeviceServer
import ru.obmenia.stubs.servers.VisionWayServer

/** Apples (33) in the catalogue and predictions on with [settings], before the start. */
fun seedPredictions(settings: IBasePredictionSettings) = runBlocking {
    val db = ScalesDatabase.getInstance(ApplicationProvider.getApplicationContext())
    val products = LocalProductDataSource(db.productDao(), db.productTransactionDao(), ProductGsonSerializer())
    if (products.getProductByCode(33) == null) products.insertProduct(ProductDto(code = 33, pluNumber = 5, name = "Apples", price = 100.4).getProduct())
    seedSettings(SettingType.PREDICTION_ON to "true", SettingType.PREDICTION_SETTINGS to SerializeModule().provideGson().toJson(settings))
}

/**
 * Predictions from the service's start: the prediction servers that the settings name learn the catalogue (loopback stand-ins),
 * the front's route predicts and a printed label confirms.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class)
class PredictionFromStartTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** With a USB camera attached and chosen and Bread (40) beside Apples: the service of [settings] predicts on the weight, and a confirmed label of Bread ranks it first. */
    private fun predictsOnTheWeightAndRanksAConfirmedProductFirst(settings: IBasePredictionSettings) {
        val camera = UsbDevice.Builder("/dev/bus/usb/001/004", 3141, 25446, 239, 2, 1, null, null, "1.0", arrayOf(), "CAM", false, false, false, true, false)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "CAM" })
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(camera, true)
        store(SettingType.CAMERA_SETTINGS to SerializeModule().provideGson().toJson(UsbCameraSettings(DeviceInfo.fromUsbDevice(camera))))
        val db = ScalesDatabase.getInstance(context)
        runBlocking { LocalProductDataSource(db.productDao(), db.productTransactionDao(), ProductGsonSerializer()).insertProduct(ProductDto(code = 40, pluNumber = 6, name = "Bread", price = 50.0).getProduct()) }
        store(FAKE_SCALES)
        seedPredictions(settings)
        StartedService().use { started ->
            // the first product predicted, once it is [name] (nothing is predicted while the fake scales' platform is empty)
            fun ranksFirst(name: String, before: () -> Boolean = { true }): Boolean {
                var first = ""
                return started.until { first == name || before() && started.query("scales/predict?limit=3").body.substringAfter("\"name\":\"", "").substringBefore('"').also { first = it } == name }
            }
            assertTrue(ranksFirst("Apples"))
            // ScalaVision confirms only while the weight is the one it predicted on (the fake scales' load keeps changing)
            assertTrue(ranksFirst("Bread") { started.query("scales/print?code=40&weight=0.5&recognized=true&forced-confirmation-param=true").success })
        }
    }

    @Test
    fun theScalaVisionServerPredictsOnTheWeightAndRanksTheProductOfAConfirmedLabelFirst() =
        ScalaVisionServer("secret").use { predictsOnTheWeightAndRanksAConfirmedProductFirst(ScalaVisionSettings(it.url(), "secret")) }

    @Test
    fun theVisionWayServerPredictsOnTheWeightAndRanksTheProductOfAConfirmedLabelFirst() =
        VisionWayServer().use { predictsOnTheWeightAndRanksAConfirmedProductFirst(VisionWaySettings(it.url(), "box-1")) }

    @Test
    fun theIntropyServerPredictsOnTheWeightAndRanksTheProductOfAConfirmedLabelFirst() =
        IntropyServer().use { predictsOnTheWeightAndRanksAConfirmedProductFirst(IntropySettings(it.url(), UUID.randomUUID().toString())) }

    @Test
    fun theFakeServicePredictsOnTheFrontsRouteAndItsConfirmationIsInTheExportedStatistic() {
        seedPredictions(FakePredictionSettings())
        store(SettingType.MSP_PASSWORDS to """{"Admin":"1234"}""", SettingType.OBMENIA_PORT_UDP to "$MSP_PORT")
        StartedService().use { started ->
            assertTrue(started.query("scales/predict?limit=3").body.contains("\"Apples\""))
            started.query("scales/predict?limit=3&confirmcode=33")

            // the statistic of product 33 over MSP: made, done, loaded (one part after the result, last flag, offset and size)
            val pass = text("1234")
            val day = SimpleDateFormat("dd-MM-yy")
            val request = text("""{"productCode":33,"startDate":"${day.format(Date())}","endDate":"${day.format(Date(System.currentTimeMillis() + 86_400_000))}"}""")
            fun exported(): String {
                assertEquals(listOf(0), started.result(0xFF, 0x29, *pass, *le16(request.size), *request))
                started.until { started.result(0xFF, 0x30, *pass) == listOf(0, 0) }
                return started.result(0xFF, 0x31, *pass, 3).drop(8).map { it.toByte() }.toByteArray().decodeToString()
            }
            assertTrue(started.until { exported().contains("\"Apples\"") })
        }
    }

    /** The VisionAI REST unit (its API v1 when [v1]: the service picks `VisionAIRestApiV1Device`) recognises on the front's route and learns a confirmed label. */
    private fun visionAIRecognisesAndLearnsAConfirmedLabel(v1: Boolean) {
        VisionAIDeviceServer(v1).use { device ->
            attachVisionAIRestUnit(context)
            seedPredictions(RalbeVioSettings(minAccuracyValue = 0.5, useWeight = false, deviceAddress = device.url()))
            store(FAKE_SCALES)
            StartedService().use { started ->
                device.place(mapOf("33" to 0.93, "12" to 0.81)) // 12 is no product here
                val predicted = started.query("scales/predict?limit=3").body
                assertTrue(predicted, predicted.contains("\"Apples\"") && predicted.split("\"name\"").size == 2)
                assertTrue(started.query("scales/print?code=33&weight=0.5&recognized=true&forced-confirmation-param=true").success)
                assertTrue(started.until { device.feedback().map { it.id() to it.inTop() } == listOf("33" to true) })
            }
        }
    }

    @Test
    fun theVisionAIDeviceRecognisesOnTheFrontsRouteAndLearnsTheProductOfAConfirmedLabel() = visionAIRecognisesAndLearnsAConfirmedLabel(false)

    @Test
    fun theVisionAIApiV1DeviceRecognisesOnTheFrontsRouteAndLearnsTheProductOfAConfirmedLabel() = visionAIRecognisesAndLearnsAConfirmedLabel(true)
}
