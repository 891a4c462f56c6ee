package ru.obmenia.scales.service.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Receives the scales-reboot alarm that ScalesRebootManager schedules and starts the reboot
 * countdown: ScalesRebootManager and the front both listen for ACTION_REBOOT_SCALES.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ScalesRebootManager.ALARM_ACTION_REBOOT_SCALES) return
        Log.w(ScalesRebootManager.TAG, "scales reboot alarm")
        context.sendBroadcast(Intent(ScalesRebootManager.ACTION_REBOOT_SCALES))
        context.sendBroadcast(Intent(ScalesRebootManager.ACTION_REBOOT_SCALES).setPackage("ru.obmenia.scales.front"))
    }
}
