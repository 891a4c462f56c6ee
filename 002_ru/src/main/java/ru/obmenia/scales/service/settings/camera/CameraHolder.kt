/*
 * CameraHolder keeps at most one camera service, built-in Android or USB, and builds it from the
 * stored camera settings only when prediction is on and its type is SCALAVISION, INTROPY or
 * VISION_WAY. openCamera reads the settings and passes them to tryReInit, which always closes the
 * current camera first, waits, and then creates the service for the chosen type. closeCamera and
 * makePhoto share one mutex, so a photo is not taken while the service is being closed. Failures
 * other than coroutine cancellation are logged and reported as false rather than thrown.
 */
package ru.obmenia.scales.service.settings.camera

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.os.Parcelable

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.service.hardware.connection.usbRs.UsbRsUtils
import ru.obmenia.scales.service.main.BackgroundServiceState
import ru.obmenia.scales.service.main.CameraService
import ru.obmenia.scales.service.main.settings.base.ICameraSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager
import ru.obmenia.scales.service.main.settings.hardware.camera.base.BaseSettingsCamera
import ru.obmenia.scales.service.main.settings.hardware.camera.impl.UsbCameraSettings
import ru.obmenia.scales.service.util.extensions.getUsbManager

class CameraHolder {
    private val predictionSettingsManager: IPredictionSettingsManager
    private val cameraSettingsManager: ICameraSettingsManager
    /**
     * Stays null until tryReInit creates a service; closeCamera does not reset it, so isOpened and
     * makePhoto go on reaching the last service created.
     */
    private var cameraService: ICameraService? = null
    /**
     * Set when a service is chosen and cleared by closeCamera; for USB it is set before the device
     * lookup, so it can read USB_CAMERA even when that setup then fails.
     */
    var typeCamera: TypeCamera? = null
    private val mutex = Mutex()
    /**
     * Used only by initUsbCamera for its delayed open check.
     */
    private val scope = CustomCoroutineScope()
    private val backgroundServiceState: BackgroundServiceState
    private val appContext: Context

    constructor(
        predictionSettingsManager: IPredictionSettingsManager,
        cameraSettingsManager: ICameraSettingsManager,
        appContext: Context,
        backgroundServiceState: BackgroundServiceState
    ) {
        this.predictionSettingsManager = predictionSettingsManager
        this.cameraSettingsManager = cameraSettingsManager
        this.appContext = appContext
        this.backgroundServiceState = backgroundServiceState
    }

    fun isOpened(): Boolean {
        return cameraService?.isOpened() ?: false
    }

    /**
     * Depends only on the prediction switch and the background service flag, not on whether a
     * camera is actually open.
     */
    suspend fun getCameraIsOn(): Boolean =
        if (!this.predictionSettingsManager.getPredictionIsOn() || !this.backgroundServiceState.isWorking.get()) {
            false
        } else {
            true
        }


    /**
     * Blocks the calling thread on the IO dispatcher until the lock is free and the close has
     * finished, so it can be called from non-suspending code.
     */
    fun closeCamera() {
        runBlocking(Dispatchers.IO) {
            mutex.withLock {
                cameraService?.closeCamera()
                typeCamera = null
            }
        }
    }

    suspend fun openCamera(): Boolean {
        LoggerApp.debug(TAG, "try open camera")
        val settings = cameraSettingsManager.getSettingCamera()
        val reinited = tryReInit(settings)
        LoggerApp.debug(TAG, "camera was initialized: $reinited")
        return reinited
    }

    /**
     * ANDROID_CAMERA returns true as soon as the service object exists, while USB_CAMERA returns
     * whatever isOpened reports after its wait.
     */
    suspend fun tryReInit(settingCamera: BaseSettingsCamera): Boolean {
        try {
            LoggerApp.debug(TAG, "try reinit type=${settingCamera.typeCamera}")
            closeCamera()
            if (!this.predictionSettingsManager.getPredictionIsOn()) {
                return false
            }
            // Only the SCALAVISION, INTROPY and VISION_WAY prediction types use the camera; any
            // other type returns false.
            if (this.predictionSettingsManager.getPredictionSettings().type !in listOf(
                    PredictionServiceType.SCALAVISION,
                    PredictionServiceType.INTROPY,
                    PredictionServiceType.VISION_WAY
                )
            ) {
                return false
            }
            // Waits 3000 ms after closing before a new service is created.
            delay(3000)
            return when (settingCamera.typeCamera) {
                TypeCamera.ANDROID_CAMERA -> {
                    val cameraManager =
                        appContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    // The built-in camera is opened with id "0".
                    cameraService = CameraService(cameraManager, appContext, "0");
                    typeCamera = settingCamera.typeCamera
                    true
                }

                TypeCamera.USB_CAMERA -> {
                    // This exception is caught by the outer handler, so a mismatched settings
                    // class yields false.
                    if (settingCamera !is UsbCameraSettings)
                        throw IllegalArgumentException("Setting with type ${TypeCamera.USB_CAMERA} must be ${UsbCameraSettings::class.java}, actually: ${settingCamera::class.java}")
                    try {
                        val deviceSetting = settingCamera.deviceInfo
                            ?: throw IllegalArgumentException("Usb device not selected")
                        typeCamera = TypeCamera.USB_CAMERA
                        val applicationContext = appContext.applicationContext
                        val usbManager = applicationContext.getUsbManager()
                        // The device is looked up with both hex and decimal id strings, for
                        // example vendorId 4660 gives "1234" and "4660"; both results go only to
                        // the log lines below.
                        val foundDeviceMa = UsbRsUtils.findDevice(
                            appContext,
                            deviceSetting.vendorId.toString(16),
                            deviceSetting.productId.toString(16),
                            usbManager
                        )

                        val foundDeviceM = UsbRsUtils.findDevice(
                            appContext,
                            deviceSetting.vendorId.toString(),
                            deviceSetting.productId.toString(),
                            usbManager
                        )
                        android.util.Log.e(
                            "CameraHolder",
                            "camera settings! ${settingCamera.deviceInfo}"
                        )
                        val devices = usbManager.deviceList.values
                        android.util.Log.e("CameraHolder", "devices: ${devices.joinToString { "${it.productName} v=${it.vendorId} p=${it.productId}" }}")
                        android.util.Log.e("CameraHolder", "foundDeviceM: ${foundDeviceMa?.deviceName}")
                        android.util.Log.e("CameraHolder", "foundDeviceM2: ${foundDeviceM?.deviceName}")
                        // Matches on both vendorId and productId against the connected devices;
                        // the first match wins, and no match throws, which the inner catch turns
                        // into false.
                        val usbDevice = devices.firstOrNull {
                            it.productId == deviceSetting.productId && it.vendorId == deviceSetting.vendorId
                        } ?: throw IllegalArgumentException("Usb device $settingCamera no found")
                        val hasPermission = usbManager.hasPermission(usbDevice)
                        LoggerApp.debug(TAG, "Camera has ${if (hasPermission) "" else "NOT"} permission")
                        // Without permission, AttachedDevicesActivity is started with the settings
                        // in the "USB_CAMERA_SETTING" extra; FLAG_ACTIVITY_NEW_TASK is needed
                        // because the context is not an Activity.
                        if(hasPermission)
                            initUsbCamera(UsbCameraService(appContext))
                        else {
                            val intent = Intent(appContext, AttachedDevicesActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.putExtra("USB_CAMERA_SETTING", settingCamera as Parcelable)
                            LoggerApp.debug(TAG, "start connect activity")
                            appContext.startActivity(intent)
                        }
                        // After 4000 ms the result is isOpened(), so while a permission prompt is
                        // still pending this normally returns false.
                        delay(4000);
                        isOpened();
                    } catch (e: Throwable) {
                        // Cancellation is rethrown so the caller's coroutine still stops; every
                        // other error becomes false.
                        if (e is CancellationException) throw e
                        LoggerApp.error(
                            TAG,
                            Exception("error connect to usb camera", e)
                        )
                        false
                    }
                }
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            LoggerApp.error(TAG, Exception("camera initialization error: ", e))
            return false
        }
    }

    /**
     * Stores the service and launches a check that calls isOpened after 3000 ms; that result is
     * not used.
     */
    private fun initUsbCamera(cameraService: UsbCameraService) {
        this@CameraHolder.cameraService = cameraService
        typeCamera = TypeCamera.USB_CAMERA
        scope.launch {
            delay(3000)
            (this@CameraHolder.cameraService as UsbCameraService).isOpened();
        }
    }


    /**
     * Runs under the mutex, so it waits for a close in progress; with no service it throws
     * IllegalArgumentException instead of returning an empty array.
     */
    suspend fun makePhoto(): ByteArray = mutex.withLock {
        this.cameraService?.makePhoto()
            ?: throw IllegalArgumentException("Camera service is not initialize, cameraService is null")
    }

    companion object {
        const val TAG = "CameraHolder"
    }
}
