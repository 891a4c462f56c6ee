/*
 * Manages one lights hardware connection: opening it from settings, closing it, forwarding light
 * changes, and closing it when the matching USB device is detached. Open, close, startup init and
 * detach handling all run under one Mutex. Each reinit first closes the previous hardware and
 * unregisters the detach receiver, then builds new hardware through LightsHardwareGenerator. At
 * construction a coroutine tries a first open if lights are enabled, and shows a Toast when that
 * fails.
 */
package ru.obmenia.scales.service.hardware.lights.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.util.Log
import android.widget.Toast
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.connection.usb.UsbUtils
import ru.obmenia.scales.service.hardware.lights.ILightsHardware
import ru.obmenia.scales.service.hardware.lights.ILightsHolder
import ru.obmenia.scales.service.hardware.lights.LightType
import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager
import ru.obmenia.scales.service.main.settings.hardware.lights.HardwareSettingsLightsHolder

class LightsHolderImpl @Inject constructor(
    private val scope: CoroutineScope,
    private val context: Context,
    private val settingsManager: ILightsSettingsManager,
) : ILightsHolder {
    companion object {
        const val TAG = "LightsHolder"
    }

    /**
     * Null when nothing is open. It is written under _lock, but isOpened and setLight read it
     * without the lock.
     */
    private var _currentHardware: ILightsHardware? = null

    // USB vendor id and product id of the lights device
    private val usbIds = 6790 to 29987
    /**
     * Mutex is not reentrant, so tryReInit and closeHardware must not lock it themselves. Only
     * their callers take it.
     */
    private val _lock = Mutex()

    override fun isOpened(): Boolean = _currentHardware?.isOpened() == true

    /**
     * Throws when no hardware is set, so callers should check isOpened first.
     */
    override val currentHardware: ILightsHardware
        get() = _currentHardware ?: throw IllegalStateException("cannot get current lights hardware")

    init {
        scope.launch {
            // When lights are disabled the startup open is skipped entirely and no Toast appears.
            if (!settingsManager.getLightsIsOn()) return@launch

            val settings = getSettings()
            if (!_lock.withLock { tryReInit(settings) }) {
                // Toast has to be shown on a thread with a Looper, hence the switch to Main.
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        R.string.error_initialization_lights_it_is_off_auto,
                        Toast.LENGTH_LONG,
                    ).show()
                }
            }
        }
    }

    /**
     * Exceptions from init are logged and swallowed. The result comes from isOpened after
     * unlocking, so a hardware that fails to open yields false.
     */
    override suspend fun open(settings: HardwareSettingsLightsHolder): Boolean {
        LoggerApp.debug(TAG, "start open lights")
        _lock.lock()
        try {
            initLights(settings)
        } catch (ex: Exception) {
            LoggerApp.log("Error init LightsHolder", ex, TAG)
        } finally {
            _lock.unlock()
        }
        LoggerApp.debug(TAG, "end open")
        return isOpened()
    }

    override suspend fun close() {
        LoggerApp.debug(TAG, "close start")
        _lock.lock()
        try {
            closeHardware()
        } finally {
            _lock.unlock()
        }
        LoggerApp.debug(TAG, "close end")
    }

    override suspend fun setLight(type: LightType) {
        _currentHardware?.setLight(type)
    }

    private suspend fun getSettings(): HardwareSettingsLightsHolder {
        return settingsManager.getLightsSettings()
    }

    /**
     * On failure it clears _currentHardware, so isOpened reports false and setLight does nothing.
     */
    private suspend fun initLights(settings: HardwareSettingsLightsHolder): Boolean {
        LoggerApp.debug(TAG, "start init lights")
        val success = tryReInit(settings)
        LoggerApp.debug(TAG, "init lights success = $success")
        if (!success) {
            _currentHardware = null
        }
        LoggerApp.debug(TAG, "end init lights")
        return success
    }

    /**
     * Expects _lock to be held. unregisterReceiver throws when the receiver is not registered, for
     * example on the first init, and that is ignored so this can run repeatedly.
     */
    private fun closeHardware() {
        Log.e(TAG, "closeHardware")
        _currentHardware?.close()
        _currentHardware = null
        try {
            @Suppress("DEPRECATION")
            context.applicationContext.unregisterReceiver(usbDetachReceiver)
        } catch (_: Throwable) {
        }
    }

    private suspend fun tryReInit(settingsHolder: HardwareSettingsLightsHolder): Boolean {
        Log.e("TEST", "lights tryReInit")
        try {
            // Closing first means a reopen never leaves two handles or a double receiver
            // registration.
            closeHardware()

            // The enabled flag is read again here, so a reinit after lights were switched off
            // returns false with the hardware already closed.
            val isLightOn = settingsManager.getLightsIsOn()
            if (!isLightOn) {
                LoggerApp.warn(TAG, "The traffic light is off")
                return false
            }

            _currentHardware = LightsHardwareGenerator.getLightHardware(
                context = context,
                settings = settingsHolder,
            )

            if (isOpened()) {
                LoggerApp.info(TAG, "Lights initialized. Settings: $settingsHolder")
                // Registered only after a successful open. closeHardware is what unregisters it.
                val usbFilter = IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED)
                @Suppress("DEPRECATION")
                context.applicationContext.registerReceiver(usbDetachReceiver, usbFilter)
            } else {
                LoggerApp.error(TAG, "Lights is not opened. Settings: $settingsHolder")
            }
            return isOpened()
        } catch (ex: Throwable) {
            LoggerApp.error(TAG, ex)
            return false
        }
    }

    private val usbDetachReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (intent?.action != UsbManager.ACTION_USB_DEVICE_DETACHED) return
            val device = UsbUtils.extractUsbDevice(intent) ?: return
            // Only the device matching usbIds triggers a close. Detaching any other USB device is
            // ignored.
            if (device.vendorId == usbIds.first && device.productId == usbIds.second) {
                Log.w(TAG, "lights detached")
                handleIoFailure("usb_detach")
            }
        }
    }

    private fun handleIoFailure(tag: String, reason: String? = null) {
        // For example, tag "usb_detach" with no reason logs "I/O failure in usb_detach " with a
        // trailing space.
        val extra = if (reason == null) "" else "- $reason"
        LoggerApp.error(TAG, "I/O failure in $tag $extra")
        // onReceive cannot suspend, so the locked close is launched on scope. It waits for any
        // open that is in progress.
        scope.launch {
            _lock.withLock { closeHardware() }
        }
    }
}
