/*
 * Wraps a bound external SNMP app behind IExternalApp, turning its callback-based AIDL calls into
 * suspending results and pushing scale data to it. Most calls first run ensureConnection, which
 * asks ExternalAidlAppsHolder to bind the app while its reference is null. The bind callback
 * pushes scale info and readiness status and, if the app reports running, starts a periodic timer.
 * The timer, the push methods and the on-connect check all launch in one shared SupervisorJob
 * scope, so one failing job does not cancel the others. Each timer tick re-checks isRunning and
 * stops the timer when the app is not running or the check throws.
 */
package ru.obmenia.scales.service.external.handlers

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.model.IApiService
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.aidl.model.apps.parameters.SnmpParameters
import ru.obmenia.scales.common.base.ExecutionResult
import ru.obmenia.scales.service.external.ExternalAidlAppsHolder
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.external.IExternalApp
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class ExternalAppSnmp @Inject constructor(
    private val externalAidlAppsHolder: ExternalAidlAppsHolder,
    private val gson: Gson,
    private val context: Context,
    private val apiService: IApiService
) : IExternalApp {
    /**
     * Holds the single periodic update loop; startUpdateTimer cancels any previous job before
     * storing a new one.
     */
    private var updateTimerJob: Job? = null
    /**
     * SupervisorJob keeps an exception in one launched push or check from cancelling sibling jobs;
     * Dispatchers.Default runs them off the caller's thread.
     */
    private val updateTimerScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * 5 × 60 × 1000 = 300000 ms, so one timer tick every five minutes.
     */
    private val UPDATE_INTERVAL_MS = 5 * 60 * 1000L

    override val isConnected: Boolean
        get() {
            // Reading this property can start a bind as a side effect, yet it reports the
            // reference as it is right now, so a bind begun by this read only shows up once the
            // holder sets it.
            ensureConnection()
            return externalAidlAppsHolder.aidlSnmpApp != null
        }

    override val type: ExternalAppType
        get() = ExternalAppType.SNMP

    /**
     * Resumes with false at once when no app is bound; otherwise suspends until the app's callback
     * arrives.
     */
    override suspend fun start(): ExecutionResult<Boolean> = suspendCancellableCoroutine {
        ensureConnection()
        if (externalAidlAppsHolder.aidlSnmpApp == null) {
            it.resume(ExecutionResult(false))
            return@suspendCancellableCoroutine
        }
        externalAidlAppsHolder.aidlSnmpApp?.start(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                // True only for a successful response whose body parses as a boolean; a null
                // response, a failure or an unparsable body all yield false, e.g. success with
                // body "true" gives true.
                it.resume(ExecutionResult(response?.takeIf { it.success }?.body?.toBooleanOrNull() ?: false))
            }
        })
    }

    override suspend fun stop(): ExecutionResult<Boolean> = suspendCancellableCoroutine {
        ensureConnection()
        if (externalAidlAppsHolder.aidlSnmpApp == null) {
            it.resume(ExecutionResult(false))
            return@suspendCancellableCoroutine
        }
        externalAidlAppsHolder.aidlSnmpApp?.stop(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                it.resume(ExecutionResult(response?.takeIf { it.success }?.body?.toBooleanOrNull() ?: false))
            }
        })
    }

    /**
     * Also used by the on-connect check and by every timer tick to decide whether updates keep
     * flowing.
     */
    override suspend fun isRunning(): ExecutionResult<Boolean> = suspendCancellableCoroutine {
        Log.e(this::class.java.simpleName,"check isRunning()")
        ensureConnection()
        if (externalAidlAppsHolder.aidlSnmpApp == null) {
            it.resume(ExecutionResult(false))
            return@suspendCancellableCoroutine
        }
        externalAidlAppsHolder.aidlSnmpApp?.isRunning(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                it.resume(ExecutionResult(response?.takeIf { it.success }?.body?.toBooleanOrNull() ?: false))
            }
        })
    }

    /**
     * The command goes to the app as its toString() form, and the reply body is decoded into obj
     * with Gson.
     */
    override suspend fun <T> sendCommand(
        command: AppCommandType,
        obj: Class<T>
    ): ExecutionResult<T> = suspendCancellableCoroutine { con ->
        Log.e(this::class.java.simpleName,"sendCommand($command)")
        ensureConnection()
        if (externalAidlAppsHolder.aidlSnmpApp == null) {
            // No bound app gives an empty (null) result rather than an error.
            con.resume(ExecutionResult(null))
            return@suspendCancellableCoroutine
        }
        externalAidlAppsHolder.aidlSnmpApp?.executeCommand(command.toString(), object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                Log.e(this::class.java.simpleName,"response(${response?.body})")
                // Only a successful response is decoded; any failure or missing response yields a
                // null result.
                val result = if (response?.success == true) gson.fromJson(response.body, obj) else null
                con.resume(ExecutionResult(result))
            }
        })
    }

    /**
     * Fire-and-forget: the response is only logged, and nothing is sent when the app is not bound.
     */
    override fun setParams(params: Any) {
        ensureConnection()
        // ensureConnection already ran, so even params of another type may trigger a bind before
        // being ignored.
        if (params !is SnmpParameters) return
        val json = gson.toJson(params)
        externalAidlAppsHolder.aidlSnmpApp?.setParams(json, object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                Log.e("TEST", "setParams onResponse:${response?.success}")
            }
        })
    }

    /**
     * Delivers its result through function instead of returning it, so this returns before the
     * reply; if no app is bound, function is never called.
     */
    override suspend fun <T> getParams(obj: Class<T>, function: (T?) -> Unit) {
        ensureConnection()
        externalAidlAppsHolder.aidlSnmpApp?.getParams(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                Log.e(this::class.java.simpleName,"getParams onResponse:${response?.success}")
                // A null response counts as failure, so function receives null.
                if (response?.success?.not() ?: true) {
                    function(null)
                } else {
                    val res = gson.fromJson(response!!.body, obj)
                    function(res)
                }
            }
        })
    }

    /**
     * The result is the response's success flag, false when the response is null.
     */
    override suspend fun setParam(param: ParameterType, value: String): ExecutionResult<Boolean> = suspendCancellableCoroutine {
        ensureConnection()
        if (externalAidlAppsHolder.aidlSnmpApp == null) {
            it.resume(ExecutionResult(false))
            return@suspendCancellableCoroutine
        }
        externalAidlAppsHolder.aidlSnmpApp?.setParam(param.parameter, value, object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                // Passwords are masked in the log
                val logVal = when (param) {
                    ParameterType.UserPassword,
                    ParameterType.AuthPassword,
                    ParameterType.PrivPassword -> "***"
                    else -> value
                }
                Log.e(this::class.java.simpleName,"setParam $param=$logVal onResponse:${response?.success}")
                it.resume(ExecutionResult(response?.success ?: false))
            }
        })
    }

    /**
     * Returns the body whether or not the response reports success; callers cannot tell a failure
     * from an empty value.
     */
    override suspend fun getParam(param: ParameterType): ExecutionResult<String> = suspendCancellableCoroutine {
        ensureConnection()
        if (externalAidlAppsHolder.aidlSnmpApp == null) {
            it.resume(ExecutionResult(null))
            return@suspendCancellableCoroutine
        }
        externalAidlAppsHolder.aidlSnmpApp?.getParam(param.parameter, object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                Log.e(this::class.java.simpleName,"getParam $param onResponse:${response?.success}")
                it.resume(ExecutionResult(response?.body))
            }
        })
    }

    /**
     * Binding only happens while the reference is null, so repeated calls on a bound app do
     * nothing.
     */
    private fun ensureConnection() {
        if (externalAidlAppsHolder.aidlSnmpApp == null) {
            externalAidlAppsHolder.bindSnmpApp(context) {
                sendUpdateDataCommand()
                // isRunning suspends, so the check is launched in the shared scope instead of
                // running inside the bind callback.
                updateTimerScope.launch {
                    try {
                        val running = isRunning()
                        if (running.result == true) {
                            startUpdateTimer()
                        }
                    } catch (e: Exception) {
                        Log.e(this::class.java.simpleName, "Error checking SNMP status on connect: ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Returns without work when no app is bound. Otherwise it fetches both payloads one after the
     * other, then forwards each non-blank one under the keys "scale_info" and "readiness_status".
     */
    fun sendUpdateDataCommand() {
        val aidlSnmpApp = externalAidlAppsHolder.aidlSnmpApp ?: return
        updateTimerScope.launch {
            try {
                val scaleInfoResponse = apiService.proceed("app://obmenia.ru/scales/scales_information")
                val readinessStatusResponse = apiService.proceed("app://obmenia.ru/scales/readiness-status")

                // A failed fetch becomes an empty string, which the blank checks below then skip,
                // so a failed call never overwrites the app's value.
                val scaleInfoJson = if (scaleInfoResponse.success) scaleInfoResponse.body else ""
                val readinessStatusJson = if (readinessStatusResponse.success) readinessStatusResponse.body else ""

                // One callback object serves both setParam calls; it only logs the outcome.
                val callback = object : AsyncCallback.Stub() {
                    override fun onResponse(response: Response?) {
                        Log.d(
                            this::class.java.simpleName,
                            "setParam(scale_info/readiness_status) response: ${response?.success}"
                        )
                    }
                }
                if (!scaleInfoJson.isBlank()) aidlSnmpApp.setParam("scale_info", scaleInfoJson, callback)
                if (!readinessStatusJson.isBlank()) aidlSnmpApp.setParam("readiness_status", readinessStatusJson, callback)
            } catch (e: Exception) {
                Log.e(this::class.java.simpleName, "sendUpdateDataCommand error: ${e.message}")
            }
        }
    }

        /**
         * Same flow as sendUpdateDataCommand, limited to the "scale_info" value.
         */
        fun sendUpdateScaleInfoOidsCommand() {
            val aidlSnmpApp = externalAidlAppsHolder.aidlSnmpApp ?: return
            updateTimerScope.launch {
                try {
                    val scaleInfoResponse = apiService.proceed("app://obmenia.ru/scales/scales_information")
                    val scaleInfoJson = if (scaleInfoResponse.success) scaleInfoResponse.body else ""
                    if (!scaleInfoJson.isBlank()) {
                        aidlSnmpApp.setParam("scale_info", scaleInfoJson, object : AsyncCallback.Stub() {
                            override fun onResponse(response: Response?) {
                                Log.d(this::class.java.simpleName, "setParam(scale_info) response: ${response?.success}")
                            }
                        })
                    }
                } catch (e: Exception) {
                    Log.e(this::class.java.simpleName, "sendUpdateScaleInfoOidsCommand error: ${e.message}")
                }
            }
    }

    /**
     * Lets callers push a status they already hold, saving one API round trip.
     */
    fun sendUpdateScaleStatusCommand(readinessStatusJson: String? = null) {
        val aidlSnmpApp = externalAidlAppsHolder.aidlSnmpApp ?: return
        updateTimerScope.launch {
            try {
                // A blank or missing status is fetched from the API instead
                val json = readinessStatusJson?.takeIf { it.isNotBlank() }
                    ?: run {
                        val response = apiService.proceed("app://obmenia.ru/scales/readiness-status")
                        // A successful response with a null body still maps to an empty string,
                        // which the blank check below drops.
                        if (response.success) response.body ?: "" else ""
                    }
                if (!json.isNullOrBlank()) {
                    aidlSnmpApp.setParam("readiness_status", json, object : AsyncCallback.Stub() {
                        override fun onResponse(response: Response?) {
                            Log.d(this::class.java.simpleName, "setParam(readiness_status) response: ${response?.success}")
                        }
                    })
                }
            } catch (e: Exception) {
                Log.e(this::class.java.simpleName, "sendUpdateScaleStatusCommand error: ${e.message}")
            }
        }
    }

    /**
     * Cancelling first keeps at most one loop alive; the first update runs one full interval after
     * start, not immediately.
     */
    fun startUpdateTimer() {
        stopUpdateTimer()
        updateTimerJob = updateTimerScope.launch {
            while (isActive) {
                delay(UPDATE_INTERVAL_MS)
                if (isActive) {
                    checkAndSendUpdate()
                }
            }
        }
    }

    /**
     * When called from within the timer's own tick, this cancels the running job, so the loop ends
     * at its next suspension point.
     */
    private fun stopUpdateTimer() {
        updateTimerJob?.cancel()
        updateTimerJob = null
    }

    /**
     * Runs once per tick: a running app gets fresh data, anything else stops the timer until a new
     * connect finds the app running.
     */
    private suspend fun checkAndSendUpdate() {
        try {
            val running = isRunning()
            if (running.result == true) {
                sendUpdateDataCommand()
            } else {
                stopUpdateTimer()
            }
        } catch (e: Exception) {
            Log.e(this::class.java.simpleName, "Error checking SNMP status: ${e.message}")
            stopUpdateTimer()
        }
    }
}
