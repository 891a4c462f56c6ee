package ru.obmenia.scales.service.main

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.settings.camera.ICameraService

/**
 * The device's built-in camera (TypeCamera.ANDROID_CAMERA) through camera2. Like UsbCameraService
 * it opens on construction; a photo is one JPEG still capture of the largest size the camera offers.
 */
class CameraService(
    private val cameraManager: CameraManager,
    private val appContext: Context,
    private val cameraId: String
) : ICameraService {
    private var camera: CameraDevice? = null
    private var thread: HandlerThread? = HandlerThread(TAG).apply { start() }
    private var handler = Handler(thread!!.looper)

    init {
        openCamera()
    }

    // The camera permission is granted before the holder creates this service.
    @SuppressLint("MissingPermission")
    override fun openCamera() {
        if (thread == null) {
            thread = HandlerThread(TAG).apply { start() }.also { handler = Handler(it.looper) }
        }
        try {
            cameraManager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(device: CameraDevice) {
                    camera = device
                }

                override fun onDisconnected(device: CameraDevice) {
                    device.close()
                    camera = null
                }

                override fun onError(device: CameraDevice, error: Int) {
                    LoggerApp.error(TAG, "camera $cameraId error $error")
                    device.close()
                    camera = null
                }
            }, handler)
        } catch (e: Exception) {
            LoggerApp.error(TAG, "cannot open camera $cameraId", e)
        }
    }

    override fun isOpened(): Boolean = camera != null

    override suspend fun makePhoto(): ByteArray {
        val device = camera ?: throw IllegalStateException("camera is not opened")
        val size = cameraManager.getCameraCharacteristics(cameraId)
            .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(ImageFormat.JPEG)
            ?.maxByOrNull { it.width * it.height }
            ?: throw IllegalStateException("camera $cameraId has no JPEG output")
        val reader = ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 1)
        try {
            return withTimeout(2000) {
                suspendCancellableCoroutine { cont ->
                    reader.setOnImageAvailableListener({ source ->
                        source.acquireLatestImage()?.use { image ->
                            val buffer = image.planes[0].buffer
                            val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
                            if (cont.isActive) cont.resume(bytes)
                        }
                    }, handler)
                    @Suppress("DEPRECATION")
                    device.createCaptureSession(listOf(reader.surface), object : CameraCaptureSession.StateCallback() {
                        override fun onConfigured(session: CameraCaptureSession) {
                            val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
                                .apply { addTarget(reader.surface) }
                                .build()
                            session.capture(request, null, handler)
                        }

                        override fun onConfigureFailed(session: CameraCaptureSession) {
                            if (cont.isActive) cont.resumeWithException(IllegalStateException("Cannot capture photo"))
                        }
                    }, handler)
                }
            }
        } finally {
            reader.close()
        }
    }

    override fun closeCamera() {
        camera?.close()
        camera = null
        thread?.quitSafely()
        thread = null
    }

    companion object {
        private const val TAG = "CameraService"
    }
}
