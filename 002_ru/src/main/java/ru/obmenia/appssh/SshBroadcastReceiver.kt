/*
 * Starts BoundService on any broadcast it receives. After ACTION_BOOT_COMPLETED it also starts
 * SshService, but only if the stored autorun setting is on.
 */
package ru.obmenia.appssh

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import ru.obmenia.appssh.ssh.SshService
import ru.obmenia.appssh.ssh.SshSettings

class SshBroadcastReceiver : BroadcastReceiver(){

    override fun onReceive(context: Context, intent: Intent) {
        Log.e(TAG, "on receive action: ${intent.action}")

        // This runs for every received action, before the action is checked.
        context.startService(
            Intent(
                context,
                BoundService::class.java
            )
        )

        when (intent.action) {

            Intent.ACTION_BOOT_COMPLETED -> {
                // Autorun is read from SshSettings, which AidlSshBinder's setParam and setParams
                // write. Other actions start nothing further.
                if (SshSettings.getAutorun(context)) {
                    context.startService(
                        Intent(
                            context,
                            SshService::class.java
                        )
                    )
                }
            }
        }
    }

    companion object {
        private const val TAG = "SshBR"
    }
}
