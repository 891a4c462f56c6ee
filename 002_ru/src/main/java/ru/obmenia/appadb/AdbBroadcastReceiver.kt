package ru.obmenia.appadb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import kotlinx.coroutines.runBlocking

class AdbBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.e(TAG, "on receive action: ${intent.action}")
        // Runs for every action, not only boot.
        context.startService(Intent(context, BoundService::class.java))

        when (intent.action) {
            "android.intent.action.BOOT_COMPLETED" -> {
                // runBlocking holds onReceive on the main thread until AdbInteractor.start
                // returns.
                if (AdbSettings.getSettings(context).autorun) runBlocking { AdbInteractor.start(null) }
            }
            else -> {}
        }
    }

    companion object {
        private const val TAG = "AdbBR"
    }

}
