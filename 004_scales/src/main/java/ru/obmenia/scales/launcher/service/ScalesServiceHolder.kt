/*
 * Holds one bound AIDL connection to the scales service and makes calls on it. connect binds the
 * service and registers a receiver that binds again when the service package is replaced. The
 * connection callbacks store or clear the binder in scalesService. query sends a URL and maps the
 * asynchronous Response to one of two callbacks, and checkIsReady and
 * getServiceInitializationStatus poll through query. Until connect has run and the service has
 * attached, the calls only report errors or return defaults.
 */
package ru.obmenia.scales.launcher.service

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log

import com.google.gson.Gson

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.aidl.model.ReadinessStatusAidl
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.base.ExecutionResult

object ScalesServiceHolder {
    private const val TAG = "ScalesServiceHolder"

    private lateinit var serviceConnection: ServiceConnection

    /**
     * Null until onServiceConnected runs, and null again after onServiceDisconnected, so callers
     * must check it on every use.
     */
    var scalesService: IScalesAidlService? = null
        private set


    init {
        serviceConnection = object : ServiceConnection {

            override fun onServiceConnected(className: ComponentName, service: IBinder) {
                LoggerApp.debug(TAG, "on service connected")
                scalesService = IScalesAidlService.Stub.asInterface(service)
            }

            override fun onServiceDisconnected(className: ComponentName) {
                LoggerApp.debug(TAG, "on service disconnected")
                scalesService = null
            }
        }
    }

    fun connect(context: Context) {
        LoggerApp.debug(TAG, "Connecting to the service")
        val intent = Intent("ru.obmenia.scales.service.main.BackgroundService")
        intent.setPackage("ru.obmenia.scales.service")
        // BIND_AUTO_CREATE starts the service if it is not running; the result of bindService is
        // not checked.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        // Unregistering first keeps repeated connect calls from registering the receiver twice;
        // the exception thrown when it is not yet registered is only logged.
        try {
            context.unregisterReceiver(appUpdateReceiver)
        } catch (e: Exception) {
            Log.e("ScalesServiceHolder", "Ресивер не зарегистрирован!")
        }
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        filter.addDataScheme("package")
        context.registerReceiver(appUpdateReceiver, filter)
    }

    // Reconnects once the service package has been updated
    private val appUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val packageName = intent?.data?.schemeSpecificPart
            // The receiver removes itself here, and connect then binds again and registers it
            // anew.
            if (packageName == "ru.obmenia.scales.service") {
                context?.unregisterReceiver(this)
                context?.let { connect(it) }
            }

        }
    }

    suspend fun query(url: String?, onSuccess: (String?) -> Unit, onError: (String?) -> Unit) {
        // A local copy keeps a disconnect between the null check and the call from clearing the
        // reference in use.
        val scalesService = scalesService
        if (scalesService != null) {
            try {
                // The call returns once the request is sent, and the callbacks run later from
                // onResponse, so this function does not wait for the answer.
                scalesService.query(url, object : AsyncCallback.Stub() {
                    override fun onResponse(response: Response?) {
                        val result = try {
                            if (response != null) {
                                if (response.success) ExecutionResult(result = response.body)
                                else ExecutionResult(error = response.error)
                            } else ExecutionResult(error = "Service unavailable response is null")

                        } catch (e: RemoteException) {
                            LoggerApp.error("SplashActivity", "remote aidl exception", e)
                            ExecutionResult(error = "Service unavailable")
                        }
                        // Each response ends in exactly one of the two callbacks.
                        if (result.success) onSuccess(result.result) else onError(result.error)
                    }
                })
            } catch (e: RemoteException) {
                LoggerApp.error(TAG, "remote aidl exception", e)
                // A failure while sending is reported at once through onError.
                onError("Service unavailable")
            }
        } else onError("No connection to the Service")
    }

    // Polls the service readiness up to 40 times, 3 seconds apart
    suspend fun checkIsReady(context: Context): Boolean {
        // The flag is set from the query callback, which runs outside this loop.
        val check = AtomicBoolean(false)
        var i = 0
        // At most 40 rounds with 3000 ms each, so about 120 s before it returns false; an answer
        // usually lands during the delay and is seen on the next check.
        while (!check.get() && i < 40) {
            if (scalesService != null) {
                query(DataUrl.isReadyUrl, onSuccess = {
                    if (it?.toBoolean() == true) check.set(true)
                    else LoggerApp.debug(TAG, "The Service is not ready: ${i + 1}")
                }, onError = {
                    LoggerApp.debug(TAG, "Failed connection check to the Service: ${i + 1}")
                    connect(context)
                })
            }
            // The counter also grows while the service is null, so a missing connection still ends
            // after 40 rounds.
            i++
            delay(3000)
        }
        return check.get()
    }

    suspend fun getServiceInitializationStatus():ReadinessStatusAidl{
       if (scalesService != null) {
            // Caps the wait at 500 ms; on timeout the block yields null and the default status is
            // returned.
            val result = withTimeoutOrNull(500) {
                var initializationResult: ReadinessStatusAidl? = null
                query(
                    DataUrl.readinessStatus,
                    onSuccess = {
                        Log.e(TAG, "onSuccess + $it")
                        initializationResult = it?.let {
                            // A null body leaves the result null, so the loop below runs until the
                            // timeout.
                            Gson().fromJson(
                                it,
                                ReadinessStatusAidl::class.java
                            )
                        }
                    },
                    onError = {
                        Log.e(TAG, "onError + $it")
                        initializationResult = ReadinessStatusAidl()
                    }
                )
                // Checks every 100 ms until a callback fills the result or the timeout cancels the
                // block.
                while (
                    initializationResult == null && isActive
                ){
                    delay(100L)
                }

                return@withTimeoutOrNull initializationResult
            }
            result?.let {
                return it
            }
        }
        // Default status when there is no service or no answer came in time.
        return ReadinessStatusAidl()
    }
}
