/*
 * Starts the binder service on every received broadcast, and after boot also starts the SNMP agent
 * when autorun is enabled.
 */
package ru.obmenia.appsnmp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import ru.obmenia.appsnmp.snmp.agentService.AgentService
import ru.obmenia.appsnmp.snmp.model.SnmpSettings

class SnmpBroadcastReceiver: BroadcastReceiver() {
    companion object{
        private const val TAG = "SnmpBR"
    }
    override fun onReceive(context: Context, intent: Intent) {
        Log.e(TAG, "on receive action: ${intent.action}")
        // Runs before the action check, so any delivered action brings up BoundService.
        context.startService(Intent(context, BoundService::class.java))
        when(intent.action){
            Intent.ACTION_BOOT_COMPLETED -> {
                if (SnmpSettings.getAutorun(context)){
                    context.startService(Intent(context, AgentService::class.java))
                }
            }
        }
    }
}
