/*
 * An ILightsHardware that drives no device: open and setLight only write a debug log entry and
 * show a short Toast, close only logs, and the object reports itself open at all times. The Toasts
 * are posted from a new coroutine on the main dispatcher. This lets the suspend methods be called
 * from any thread and return without waiting for the Toast.
 */
package ru.obmenia.scales.service.hardware.lights.impl

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.lights.ILightsHardware
import ru.obmenia.scales.service.hardware.lights.LightType
import ru.obmenia.scales.service.main.settings.hardware.lights.HardwareSettingsLightsHolder

class FakeLightsHardware(private val context: Context) : ILightsHardware {

    override suspend fun open(settings: HardwareSettingsLightsHolder): Boolean {
        // The launch is never joined, so the log line below may run before the Toast appears.
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(
                context.applicationContext,
                "Fake Lights: open() called",
                Toast.LENGTH_SHORT
            ).show()
        }
        LoggerApp.debug(TAG, "open() called with settings: $settings")
        return true
    }

    override fun close() {
        LoggerApp.debug(TAG, "close() called")
    }

    override suspend fun setLight(type: LightType) {
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(
                context.applicationContext,
                "Fake Lights: setLight() called with type: $type",
                Toast.LENGTH_SHORT
            ).show()
        }
        LoggerApp.debug(TAG, "setLight() called with type: $type")
    }

    /**
     * Returns true even before open or after close, because no connection state is tracked.
     */
    override fun isOpened(): Boolean {
        return true
    }

    companion object {
        const val TAG = "FakeLightsHardware"
        fun generate(context: Context): FakeLightsHardware {
            return FakeLightsHardware(context)
        }
    }
}
