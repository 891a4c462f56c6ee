package ru.obmenia.scales.service.hardware

import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.customerDisplay.impl.CustomerDisplayHolderImpl
import ru.obmenia.scales.service.hardware.lights.LightType
import ru.obmenia.scales.service.hardware.lights.impl.LightsHolderImpl
import ru.obmenia.scales.service.hardware.scales.ScalesHolderImpl
import ru.obmenia.scales.service.main.settings.SystemDateSetting
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.EthSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.CustomerDisplaySettings
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.HardwareSettingsCustomerDisplayHolder
import ru.obmenia.scales.service.main.settings.hardware.lights.FakeLightSettings
import ru.obmenia.scales.service.main.settings.hardware.lights.HardwareSettingsLightsHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.FakeEscaleSettings
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.Pos2MScalesSettings
import standin.Pos2CellStandIn
import android.hardware.camera2.CameraManager
import org.robolectric.shadows.ShadowCameraCharacteristics
import ru.obmenia.scales.service.main.BackgroundServiceState
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionSettings
import ru.obmenia.scales.service.main.settings.base.ICameraSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager
import ru.obmenia.scales.service.main.settings.hardware.camera.base.BaseSettingsCamera
import ru.obmenia.scales.service.main.settings.hardware.camera.impl.AndroidCameraSettings
import ru.obmenia.scales.service.settings.camera.CameraHolder

/** The device holders as the service's start makes them: the scales' init() and tare rule, their weight listeners, the camera. */
@RunWith(RobolectricTestRunner::class)
class DeviceHoldersTest {
    /** The stored settings the holders read (SettingsManagerImpl's part for them). */
    private class StoredSettings(var scales: HardwareSettingsScalesHolder, var display: HardwareSettingsCustomerDisplayHolder? = null) :
        IScalesSettingsManager, ICustomerDisplaySettingsManager, ILightsSettingsManager, ISettingsManager,
        IPredictionSettingsManager, ICameraSettingsManager {
        var predictionOn = true
        var scalesOn = true
        var tare = 0.0
        override suspend fun getScalesSettings() = scales
        override suspend fun getScalesIsOn() = scalesOn
        override suspend fun setScalesSetting(settings: HardwareSettingsScalesHolder) { scales = settings }
        override suspend fun setScalesIsOn(on: Boolean) { scalesOn = on }
        override suspend fun getTare() = tare
        override suspend fun setTare(tare: Double) { this.tare = tare }
        override suspend fun getCustomerDisplayIsOn() = display != null
        override suspend fun getCustomerDisplaySettings() = display!!
        override suspend fun setCustomerDisplayIsOn(isOn: Boolean) {}
        override suspend fun setCustomerDisplaySetting(settings: HardwareSettingsCustomerDisplayHolder) { display = settings }
        override suspend fun getLightsIsOn() = true
        override suspend fun getLightsSettings() = HardwareSettingsLightsHolder(RsSettingsConnection("/dev/ttyS1", 9600), FakeLightSettings())
        override suspend fun setLightsIsOn(isOn: Boolean) {}
        override suspend fun setLightsSetting(settings: HardwareSettingsLightsHolder) {}
        override suspend fun getPredictionIsOn() = predictionOn
        override suspend fun getPredictionSettings(): IBasePredictionSettings = ScalaVisionSettings.default
        override suspend fun setPredictionIsOn(on: Boolean) {}
        override suspend fun setPredictionSettings(settings: IBasePredictionSettings) {}
        override suspend fun getSettingCamera(): BaseSettingsCamera = AndroidCameraSettings()
        override suspend fun setSettingCamera(settingCamera: BaseSettingsCamera) {}
        override suspend fun get(settingType: SettingType) = settingType.default
        override suspend fun set(settingType: SettingType, value: String) {}
        override fun getWithRunBlocking(settingName: String) = SettingType.valueOf(settingName).default
        override suspend fun getSystemDateSettings(): SystemDateSetting = throw UnsupportedOperationException()
        override suspend fun setSystemDateSettings(settings: SystemDateSetting) {}
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @After
    fun tearDown() = scope.cancel()

    private fun <T> call(block: suspend () -> T): T = scope.call(block)

    private fun pos2(port: Int) = HardwareSettingsScalesHolder(
        EthSettingsConnection("127.0.0.1", port, NetworkProtocolType.TCP, true),
        Pos2MScalesSettings(15.0, 0.0, 7, 0.0, 2, false)
    )

    @Test
    fun tareAboveTheScalesMaximumIsRefused() {
        Pos2CellStandIn().use { cell ->
            cell.setLoad(1250, true)
            val settings = StoredSettings(pos2(cell.port))
            val holder = ScalesHolderImpl(context, scope, settings, settings)
            assertTrue(call { holder.open(settings.scales) })
            assertFalse(call { holder.setTare(20.0) }) // the scales' maximum is 15 kg
            assertEquals(0.0, call { holder.getTare() }, 0.0)
            call { holder.close() }
        }
    }

    @Test
    fun scalesThatDoNotAnswerReportTheInitializationError() {
        val port = java.net.ServerSocket(0).use { it.localPort } // nothing listens there
        val settings = StoredSettings(pos2(port))
        val holder = ScalesHolderImpl(context, scope, settings, settings)
        call { holder.init() }
        assertFalse(holder.isOpened)
        assertEquals(WorkingState.Error(context.getString(R.string.error_initialization_scales)), holder.workingStateFlow.value)

        settings.scalesOn = false
        val off = ScalesHolderImpl(context, scope, settings, settings)
        call { off.init() }
        assertEquals(WorkingState.Stopped, off.workingStateFlow.value)
    }

    @Test
    fun cameraHolderOpensTheBuiltInCameraForVisionPrediction() {
        val cameras = context.getSystemService(CameraManager::class.java)
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val settings = StoredSettings(HardwareSettingsScalesHolder(RsSettingsConnection("/dev/ttyS5", 9600), FakeEscaleSettings.getDefault()))
        val state = BackgroundServiceState().apply { isWorking.set(true) }
        val camera = CameraHolder(settings, settings, context, state)
        assertTrue(call { camera.getCameraIsOn() })
        assertTrue(call { camera.openCamera() })
        waitFor { camera.isOpened() }
        camera.closeCamera()
        assertFalse(camera.isOpened())

        settings.predictionOn = false // the camera serves the vision prediction only
        assertFalse(call { camera.getCameraIsOn() })
        assertFalse(call { camera.openCamera() })
    }

    /** The front registers its weight listeners over binder threads while the holder sends each reading out. */
    @Test
    fun weightListenersRegisterWhileReadingsAreSentOut() {
        val settings = StoredSettings(pos2(1))
        val holder = ScalesHolderImpl(context, scope, settings, settings)
        val listener = { object : WeightChangedAidlListener.Stub() { override fun onWeightChanged(weight: WeightAndTare?) {} } }
        holder.addWeightChangedListener("front", listener())
        val sending = Thread { while (!Thread.interrupted()) holder.notifyWeightChanged(WeightAndTare(1.0, 0.0, true, false, false, true)) }
        sending.start()
        try {
            repeat(2000) { holder.addWeightChangedListener("front $it", listener()) }
        } finally {
            sending.interrupt(); sending.join()
        }
    }
}
