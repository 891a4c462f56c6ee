/*
 * Shows a full-screen screen that closes itself when a broadcast with ACTION arrives or when the
 * timer's action runs. onResume arms both exits, and onPause disarms both and finishes, so the
 * screen never outlives leaving the foreground. Each exit also shuts down the other: the receiver
 * stops the timer, and the timer's action unregisters the receiver.
 */
package ru.obmenia.scales.service.ui.intermediate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.extensions.setFullScreen
import ru.obmenia.scales.common.util.TimerManager
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.ActivityIntermediateBinding

class IntermediateActivity : AppCompatActivity() {

    private lateinit var binding: ActivityIntermediateBinding
    private val timer = TimerManager()
    /**
     * Stops the timer before finishing so that its action does not fire later on a finished
     * activity; unregistering is left to onPause.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            timer.stop()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityIntermediateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setFullScreen()

        binding.softwareIdentificationName.text =
            getString(R.string.software_identification_name) + " - E7d4"
    }

    override fun onResume() {
        super.onResume()
        // Clears any registration left over from an earlier resume so that the receiver is never
        // registered twice.
        unregister()
        timer.action = {
            try {
                unregister()
                finish()
            } catch (e: Exception) {
            }
        }
        timer.restart()

        registerReceiver(receiver, IntentFilter(ACTION))
    }

    /**
     * Unregistering a receiver that is not registered throws, and that is logged and otherwise
     * ignored here, so callers may call this without checking first.
     */
    fun unregister(){
        try {
            unregisterReceiver(receiver)
        } catch (e: Exception) {
            LoggerApp.error(javaClass.simpleName, e.message ?: e.stackTraceToString())
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            unregister()
            timer.stop()

            finish()
        } catch (e: Exception) {
        }
    }

    companion object {
        const val ACTION = "ru.obmenia.scales.service.intermediate"
    }
}
