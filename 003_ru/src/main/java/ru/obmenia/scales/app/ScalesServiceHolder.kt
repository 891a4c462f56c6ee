/*
 * Binds to a background AIDL service in another app package and keeps its proxy for callers.
 * Binding starts on construction, and the proxy stays null until the connection callback runs.
 */
package ru.obmenia.scales.app

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.common.LoggerApp

class ScalesServiceHolder(
    private val context: Context
) {
    companion object {
        private const val TAG = "ScalesServiceHolder"
    }

    /**
     * Null before connection and after disconnect, so callers of the getter must check it.
     */
    private var scalesService: IScalesAidlService? = null

    fun getScalesService() = scalesService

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

    init {
        reInit()
    }

    fun reInit() {
        Log.d(TAG, "Service: AIDL INIT")
        // Setting the package makes this intent explicit, which bindService requires for services
        // on newer Android versions.
        val intent = Intent("ru.obmenia.scales.service.main.BackgroundService")
        intent.`package` = "ru.obmenia.scales.service"
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(
            intent,
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }
}
