/*
 * Reconnects a configured USB camera or USB-RS scales when a matching device is attached, or
 * connects a configured USB camera when opened without one, and then closes itself. onCreate reads
 * the attached UsbDevice from the intent. One coroutine on the activity's own scope then checks
 * the camera through CameraHolder and the scales through the settings managers, switching to
 * Dispatchers.Main only for toasts. onDestroy cancels that scope, so pending reconnect work stops
 * with the activity.
 */
package ru.obmenia.scales.service.settings.camera

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.BackgroundServiceState
import ru.obmenia.scales.service.main.settings.base.ICameraSettingsManager
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.hardware.camera.impl.UsbCameraSettings
import ru.obmenia.scales.service.main.settings.hardware.connection.HardwareConnectionType
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.util.extensions.shortInfo
import ru.obmenia.scales.service.util.extensions.toast
import ru.obmenia.scales.service.util.extensions.getUsbManager

class AttachedDevicesActivity : AppCompatActivity() {

    companion object {
        const val TAG = "AttachedDevicesActivity"
    }

    /**
     * Scope owned by this activity; the reconnect work runs in its jobs, and onDestroy cancels
     * them.
     */
    private val scope = CustomCoroutineScope()

    @Inject
    lateinit var commonSettingsManager: ISettingsManager
    @Inject
    lateinit var cameraSettingsManager: ICameraSettingsManager
    @Inject
    lateinit var scalesSettingsManager: IScalesSettingsManager
    @Inject
    lateinit var scalesHolder: IScalesHolder
    @Inject
    lateinit var backgroundServiceState: BackgroundServiceState
    @Inject
    lateinit var cameraHolder: CameraHolder


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
        // Injection happens before scope.launch, so every lateinit field is set before the
        // coroutine reads it.
        AndroidInjection.inject(this)
        // The safe cast yields null when the extra is missing or of another type, and null selects
        // the branch without an attached device.
        val usbDevice = intent?.extras?.get(UsbManager.EXTRA_DEVICE) as? UsbDevice
        LoggerApp.debug(TAG, "on create " + this::class.java.canonicalName)

        scope.launch {
            if (usbDevice != null) {
                LoggerApp.warn(TAG, "Attached device ${usbDevice.shortInfo}")
                // Если камера работает и это она
                if (cameraHolder.getCameraIsOn()) {
                    val camera = cameraSettingsManager.getSettingCamera()
                    // Both the type flag and the runtime class must agree; the smart cast to
                    // UsbCameraSettings is what exposes deviceInfo.
                    if (camera.typeCamera == TypeCamera.USB_CAMERA && camera is UsbCameraSettings) {
                        // Comparing with true makes a null deviceInfo count as no match, so the
                        // camera is left alone.
                        if (camera.deviceInfo?.match(usbDevice) == true) { // Если это камера и это она
                            LoggerApp.debug(TAG, "reconnect camera")
                            // The toast is posted through Dispatchers.Main so it runs on the UI
                            // thread, whatever dispatcher the scope uses.
                            withContext(Dispatchers.Main) {
                                toast(R.string.reconnect_camera)
                            }
                            cameraHolder.tryReInit(camera)
                        }
                    }
                }
                // The scales check does not depend on the camera check, so one attach can
                // reconnect both if both settings match the same device.
                if (scalesSettingsManager.getScalesIsOn()) {
                    scalesSettingsManager.getScalesSettings()
                        .let { scales ->
                            if(scales is HardwareSettingsScalesHolder) {
                                val connection = scales.connectionSettings
                                if(
                                    connection.connectionType == HardwareConnectionType.USB_RS
                                        && connection is UsbRsSettingsConnection
                                ) {
                                    // Only scales whose connection settings are USB_RS and of type
                                    // UsbRsSettingsConnection reach this match against the
                                    // attached device.
                                    if(connection.match(usbDevice= usbDevice)) {
                                        LoggerApp.debug(TAG, "reconnect scales")
                                        withContext(Dispatchers.Main) {
                                            toast(R.string.reconnect_scales)
                                        }
                                        // Reopens the scales with the same settings object that
                                        // matched the attached device.
                                        scalesHolder.open(settings = scales)
                                    }
                                }
                            }
                        }
                    // Both outcomes of the scales check finish the activity, which shows nothing
                    // beyond its empty layout.
                    finish()
                } else {
                    finish()
                }
            } else {
                val usbManager = this@AttachedDevicesActivity
                    .applicationContext.getSystemService(Context.USB_SERVICE) as UsbManager

                // Logs every attached device with its permission state; this only logs and does
                // not request permission.
                usbManager.deviceList.forEach {
                    LoggerApp.debug(
                        TAG,
                        "connect devices activity for device ${it.value.shortInfo} has permission is ${usbManager.hasPermission(it.value)}"
                    )
                }
                // Если камера работает и та, которую подключаем является той, что настроена
                if (cameraHolder.getCameraIsOn()) {
                    val settingsCameraFromDialog =
                        intent
                            ?.extras
                            ?.getParcelable<UsbCameraSettings>("USB_CAMERA_SETTING")
                    // Settings passed in the intent take precedence over the stored camera
                    // settings.
                    val camera = settingsCameraFromDialog ?: cameraSettingsManager.getSettingCamera()

                    if (camera.typeCamera == TypeCamera.USB_CAMERA && camera is UsbCameraSettings) {
                        LoggerApp.debug(TAG, "try connect to device $camera")
                        // Takes the first attached device that matches the camera's deviceInfo; if
                        // none matches, including when deviceInfo is null, an
                        // IllegalArgumentException naming the settings is thrown.
                        val device = this@AttachedDevicesActivity.applicationContext.getUsbManager().deviceList.values.firstOrNull {
                            camera.deviceInfo?.match(it) == true
                        } ?: throw IllegalArgumentException("Usb device ${camera} no found")

                        // Without permission the reinit is skipped and only an error is logged;
                        // the activity still finishes below.
                        if(!usbManager.hasPermission(device)) {
                            LoggerApp.error(TAG, "Device has not permission, error")
                        } else {
                            // Runs as a separate coroutine; the outer block waits for the reinit
                            // before it goes on to finish().
                            scope.launch {
                                cameraHolder.tryReInit(camera)
                            }.join()
                        }
                    }
                }
                // Reached after the camera step, whether the reinit ran, was skipped, or the
                // camera was off.
                finish()
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        LoggerApp.debug(TAG, "on restore")

        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onLowMemory() {
        LoggerApp.warn(TAG, "low memory")

        super.onLowMemory()
    }

    override fun onDestroy() {
        LoggerApp.debug(TAG, "on destroy")
        super.onDestroy()
        // Cancelling the children first stops any reconnect or reinit still running, and cancel()
        // then cancels the scope's own job.
        scope.coroutineContext.cancelChildren()
        scope.coroutineContext.cancel()
    }
}
