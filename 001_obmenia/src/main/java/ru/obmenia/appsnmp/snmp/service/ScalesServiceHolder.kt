/*
 * Binds to the scales background service when constructed and exposes its AIDL interface through
 * scalesService. That field stays null until the system reports the connection and goes back to
 * null on disconnect. Callers such as DataService therefore have to handle a null service,
 * especially right after the holder is created.
 */
package ru.obmenia.appsnmp.snmp.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.common.LoggerApp

class ScalesServiceHolder(context: Context) {
    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            LoggerApp.debug(TAG, "on service connected")
            scalesService = IScalesAidlService.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            LoggerApp.debug(TAG, "on service disconnected")
            scalesService = null
        }

    }

    /**
     * Only the connection callbacks write this field. The private setter stops other classes from
     * replacing it.
     */
    var scalesService: IScalesAidlService? = null
        private set


    init {
        val intent = Intent("ru.obmenia.scales.service.main.BackgroundService").apply {
            this.`package` = "ru.obmenia.scales.service"
        }
        // BIND_AUTO_CREATE makes the system start the service if it is not already running. The
        // connection result arrives later through serviceConnection.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    companion object {
        private const val TAG = "ScalesServiceHolder"
    }
}
