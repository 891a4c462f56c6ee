/*
 * Turns launcher broadcasts into service starts: for the START_STOP_APPLICATION action it reads
 * the "package_name" extra and passes it on to StartAndCloseAppService. On Android O and later
 * that service is started as a foreground service. Any other action is only logged.
 */
package ru.obmenia.scales.launcher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.StartAndCloseAppService

class LauncherBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        LoggerApp.warn(TAG, "received new launcher command: $intent")

        // If the intent has no extras or no "package_name" string, the let block is skipped and
        // nothing is started or logged.
        when (intent.action) {
            "ru.obmenia.scales.launcher.START_STOP_APPLICATION" -> intent.extras?.getString("package_name")?.let { packageName ->
                Intent(context, StartAndCloseAppService::class.java)
                    .apply { putExtra("package_name", packageName) }
                    .also { startingOptions ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Android requires a service started this way to call startForeground
                            // soon after it starts.
                            context.startForegroundService(startingOptions)
                        } else {
                            context.startService(startingOptions)
                        }
                    }
            }
            else -> LoggerApp.warn(TAG, "Unknown action type: ${intent.action}")
        }
    }

    companion object {
        const val TAG = "LauncherBroadcastReceiver"
        const val ARG_COMMAND_NAME = "command_name"
    }
}
