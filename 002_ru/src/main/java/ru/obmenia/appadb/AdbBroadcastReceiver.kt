package ru.obmenia.appadb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.CustomCoroutineScope

class AdbBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.e(TAG, "on receive action: ${intent.action}")
        // Runs for every action, not only boot.
        context.startService(Intent(context, BoundService::class.java))

        when (intent.action) {
            "android.intent.action.BOOT_COMPLETED" -> {
                // Launched off the main thread: AdbInteractor.start answers on Dispatchers.Main,
                // which a main thread blocked in runBlocking would never run.
                if (AdbSettings.getSettings(context).autorun) CustomCoroutineScope().launch { AdbInteractor.start(null) }
            }
            else -> {}
        }
    }

    companion object {
        private const val TAG = "AdbBR"
    }

}
