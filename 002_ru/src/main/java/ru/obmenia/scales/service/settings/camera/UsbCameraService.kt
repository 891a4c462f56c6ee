/*
 * Drives a USB video-class camera through UVCCameraHelper and returns single frames as JPEG byte
 * arrays. Construction builds a texture view that is never placed on screen, then calls
 * openCamera, which registers the USB monitor. The device listener then requests permission and
 * tracks the connection through the isRequest and isPreview flags. makePhoto suspends until either
 * the capture callback delivers a frame or a two-second timer fails the call; whichever takes the
 * shared mutex first while the continuation is active wins. closeCamera clears both flags and
 * releases the helper, and the members that use cameraHelper!! throw until openCamera runs again.
 */
package ru.obmenia.scales.service.settings.camera

import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.YuvImage
import android.hardware.usb.UsbDevice
import android.util.Log
import android.view.Surface
import com.jiangdg.usbcamera.UVCCameraHelper
import com.serenegiant.usb.DeviceFilter
import com.serenegiant.usb.common.AbstractUVCCameraHandler
import com.serenegiant.usb.widget.CameraViewInterface
import com.serenegiant.usb.widget.UVCCameraTextureView
import java.io.ByteArrayOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R

class UsbCameraService(
    private val appContext: Context,
    width: Int = 1280,
    height: Int = 960,
): ICameraService {
    /**
     * This is null before openCamera and after closeCamera, and the listener callbacks dereference
     * it with !!.
     */
    private var cameraHelper: UVCCameraHelper? = null
    /**
     * The connect callback and the surface callbacks set this flag, and it guards them so preview
     * is started or stopped only once per change.
     */
    private var isPreview = false
    /**
     * This limits attach handling to one permission request until detach or closeCamera resets it.
     */
    private var isRequest = false

    private val scope = CustomCoroutineScope()

    private val listener: UVCCameraHelper.OnMyDevConnectListener = object : UVCCameraHelper.OnMyDevConnectListener {
        override fun onAttachDev(device: UsbDevice) {
            // request open permission
            if (DeviceFilter.getDeviceFilters(
                    appContext, R.xml.camera_filter
                ).any {
                    it.matches(device)
                }
                ) {
                LoggerApp.debug(TAG, "try request permission")
                if (!isRequest) {
                    isRequest = true
                    cameraHelper!!.requestPermission(device)
                }
            }
        }
        override fun onDettachDev(device: UsbDevice) {
            // The camera is closed only when this service has requested permission, which means
            // the attached device passed the filter.
            if (isRequest) {
                isRequest = false
                cameraHelper!!.closeCamera()
                val message = "device ${device.deviceName} is out"
                LoggerApp.warn(TAG, message)
            }
        }
        override fun onConnectDev(device: UsbDevice, isConnected: Boolean) {
            if (!isConnected) {
                LoggerApp.error(TAG, "fail to connect,please check resolution params")
                isPreview = false
            } else {
                isPreview = true
                val message = "connecting to device ${device.deviceName}"
                LoggerApp.debug(TAG, message)
            }
        }

        override fun onDisConnectDev(device: UsbDevice) {
            val message = "disconnecting device ${device.deviceName}"
            LoggerApp.warn(TAG, message)
        }
    }

    /**
     * A new SurfaceTexture is handed to the view directly, which gives it a surface of the
     * constructor's size (1280x960 by default) without any layout.
     */
    private val mUVCCameraView: UVCCameraTextureView = UVCCameraTextureView(appContext).apply {
        onSurfaceTextureAvailable(SurfaceTexture(1), width, height)
    }

    init {
        // The init block runs after the property initializers above it, so listener and
        // mUVCCameraView already exist when openCamera uses them.
        openCamera()
    }

    override fun openCamera() {
        LoggerApp.debug(TAG, "open usb camera service")
        // initialize UVCCameraHelper
        cameraHelper = UVCCameraHelper.getInstance()
        cameraHelper!!.setOnPreviewFrameListener(::onPreviewFrame)
        mUVCCameraView.setCallback(object : CameraViewInterface.Callback {
            override fun onSurfaceCreated(view: CameraViewInterface?, surface: Surface?) {
                // Preview starts only when the camera is open and no preview is running yet.
                if (!isPreview && cameraHelper?.isCameraOpened == true) {
                    cameraHelper!!.startPreview(mUVCCameraView)
                    isPreview = true
                }
            }

            override fun onSurfaceChanged(view: CameraViewInterface?, surface: Surface?, width: Int, height: Int) {
            }

            override fun onSurfaceDestroy(view: CameraViewInterface?, surface: Surface?) {
                if (isPreview && cameraHelper?.isCameraOpened == true) {
                    cameraHelper!!.stopPreview()
                    isPreview = false
                }
            }
        })
        // The view and listener are passed to the monitor before registerUSB is called.
        cameraHelper!!.initUSBMonitor(appContext, mUVCCameraView, listener)
        cameraHelper!!.registerUSB()
    }

    override suspend fun makePhoto(): ByteArray = suspendCancellableCoroutine { cont ->
        LoggerApp.debug(TAG, "start make photo")
        if (!cameraHelper!!.isCameraOpened) {
            LoggerApp.info(TAG, "sorry,camera open failed")
            cont.resumeWithException((IllegalStateException("camera is not opened")))
        }
        // This mutex is shared by the result callback and the timeout coroutine. Together with the
        // isActive check, it means only the first of the two resumes the continuation.
        val mutex = Mutex()
        cameraHelper!!.capturePicture(object: AbstractUVCCameraHandler.OnCaptureListener {
            override fun onCaptureResult(image: YuvImage) {
                LoggerApp.debug(TAG, "captured inclose listener")
                // The whole frame is compressed at quality 100, and use closes the stream after
                // its bytes are copied out.
                val byteArray = ByteArrayOutputStream().use { outputCompressed ->
                    image.compressToJpeg(
                        Rect(0, 0, image.width, image.height),
                        100,
                        outputCompressed
                    )
                    outputCompressed.toByteArray()
                }
                scope.launch {
                    mutex.withLock {
                        if (cont.isActive) {
                            cont.resume(byteArray)
                        }
                    }
                }.start()
            }
        })
        // fail the capture if no image has arrived within the timeout
        scope.launch {
            delay(2000)
            // If a frame was already delivered, the continuation is no longer active and this does
            // nothing.
            mutex.withLock {
                if (cont.isActive) {
                    cont.resumeWithException((IllegalStateException("Cannot capture photo")))
                }
            }
        }
    }

    override fun closeCamera() {
        LoggerApp.debug(TAG, "closeCamera usb camera service")
        isPreview = false
        isRequest = false
        // The monitor is unregistered and the camera closed before release, then the field is
        // nulled so isOpened reports false.
        cameraHelper?.let {
            it.unregisterUSB()
            it.closeCamera()
            it.release()
            cameraHelper = null
        }
    }

    override fun isOpened(): Boolean = cameraHelper?.isCameraOpened ?: false

    companion object {
        private const val TAG = "UsbCameraService"

        /**
         * This only logs the size of each preview frame.
         */
        private fun onPreviewFrame(bs:ByteArray) {
            Log.e("TEST!!", "OnPreviewFrameListener. size: ${bs.size}")
        }
    }
}
