/*
 * Holds one AIDL binding to the scales background service, which the constructor starts and
 * scalesService exposes once connected. The ServiceConnection callbacks set or clear scalesService
 * and post that state to isBoundLiveData. serviceBound tracks whether a bind is still open, so
 * disconnectService only unbinds then. reInit unbinds, binds again and polls until it connects.
 */
package ru.obmenia.scales.app

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.aidl.RemoteQueryAidlListener
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.common.LoggerApp

class ServiceAidlConnectionHolder(private val context: Context) {

    private val _isBoundLiveData = MutableLiveData(false)
    val isBoundLiveData: LiveData<Boolean> = _isBoundLiveData

    /**
     * Reports a live connection rather than a pending bind, so it is false between connectService
     * and onServiceConnected and also after a disconnect.
     */
    fun isBound(): Boolean {
        return scalesService != null
    }

    var scalesService: IScalesAidlService? = null
        private set

    /**
     * True from the bindService call until a successful unbind. It stays true when the service
     * drops on its own, so the binding remains and onServiceConnected can run again.
     */
    private var serviceBound = false


    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            LoggerApp.debug(TAG, "on service connected")
            scalesService = IScalesAidlService.Stub.asInterface(service)
            // postValue delivers the value later on the main thread, so observers can briefly lag
            // behind isBound().
            _isBoundLiveData.postValue(true)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            LoggerApp.debug(TAG, "on service disconnected")
            scalesService = null
            _isBoundLiveData.postValue(false)
        }
    }

    init {
        connectService()
    }

    fun disconnectService() {
        if (serviceBound) {
            Log.d(TAG, "AIDL: unbind service ")
            try {
                context.unbindService(serviceConnection)
                serviceBound = false
                scalesService = null
                _isBoundLiveData.postValue(false)
            } catch (e: Exception) {
            }
        }
    }

    private fun connectService() {
        Log.d(TAG, "AIDL: bind service")
        val intent = Intent("ru.obmenia.scales.service.main.BackgroundService")
        intent.setPackage("ru.obmenia.scales.service")
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        serviceBound = true
    }

    /**
     * Needs a live connection, because the !! throws NullPointerException while scalesService is
     * null, so check isBound() first.
     */
    fun setWeightChangedAidlListener(callback: WeightChangedAidlListener) {
        scalesService!!.setWeightChangedListener("APP", callback)
    }

    @Throws(RemoteException::class)
    fun setRemoteQueryListener(callback: RemoteQueryAidlListener) {
        scalesService!!.setRemoteQueryListener("APP", callback)
    }


    // TODO перепроверить
    suspend fun reInit(): Boolean {
        disconnectService()
        delay(1000)
        connectService()
        // ждём подключения к сервису, но не дольше 5 секунд
        withTimeoutOrNull(5000) {
            // Polls every 50 ms, and isBound turns true only after onServiceConnected runs. If 5 s
            // pass first, withTimeoutOrNull gives null and the result below is false.
            while (isActive && (!isBound())) {
                delay(50)
            }
        }
        return isBound()
    }

    companion object {
        private const val TAG = "ScalesServiceHolder"
    }
}
