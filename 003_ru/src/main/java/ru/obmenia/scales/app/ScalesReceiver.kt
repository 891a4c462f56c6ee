/*
 * Broadcast receiver that starts LaunchActivity in a new task when boot completes; other actions
 * are only logged, and an exception while starting the activity is logged, not rethrown.
 */
package ru.obmenia.scales.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.ui.LaunchActivity

class ScalesReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        LoggerApp.debug(TAG, "on receive ${intent.action}")
        try {
            when (intent.action) {
                Intent.ACTION_BOOT_COMPLETED -> {
                    context.startActivity(Intent(context, LaunchActivity::class.java).apply {
                        // A receiver's context is not an activity, so starting an activity from it
                        // requires a new task.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }
            }

        } catch (e: Exception) {
            LoggerApp.error(TAG, "error handle action", e)
        }
    }

    companion object {
        private const val TAG = "ScalesReceiver"
    }
}
