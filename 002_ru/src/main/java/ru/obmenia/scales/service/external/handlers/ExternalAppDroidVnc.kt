/*
 * Wraps the DroidVnc remote AIDL interface held by ExternalAidlAppsHolder behind the IExternalApp
 * contract. Construction asks the holder to bind the VNC app, and every call afterwards reads the
 * holder's aidlVncApp reference fresh, so no request is sent until that reference is set. Most
 * operations turn the one-shot AsyncCallback into a suspending call with
 * suspendCancellableCoroutine, resuming with the callback's Response converted to an
 * ExecutionResult. setParams and getParams instead send the request and report only through a log
 * or a caller lambda, while startWithoutResult runs start in a background coroutine for callers
 * that cannot suspend.
 */
package ru.obmenia.scales.service.external.handlers

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.aidl.model.apps.parameters.DroidVncParameters
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.base.ExecutionResult
import ru.obmenia.scales.service.external.ExternalAidlAppsHolder
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.external.IExternalApp
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

/**
 * Взаимодействие с приложением DroidVnc
 */
class ExternalAppDroidVnc @Inject constructor(
    private val externalAidlAppsHolder: ExternalAidlAppsHolder,
    private val gson: Gson,
    private val context: Context
) : IExternalApp {
    /**
     * Binding is requested once per instance; until the holder stores the remote interface,
     * isConnected is false and the calls below give their empty results.
     */
    init {
        externalAidlAppsHolder.bindVncApp(context)
    }

    /**
     * This is computed on every read, so it follows the holder's current reference rather than a
     * value cached at construction.
     */
    override val isConnected: Boolean get() {
        return externalAidlAppsHolder.aidlVncApp != null
    }

    override val type: ExternalAppType = ExternalAppType.DROID_VNC

    /**
     * When the app isn't bound, this resumes with false at once, and the safe call that follows
     * does nothing. Otherwise the result is true only when the response exists, is marked
     * successful and its body converts to true. A failed response and a body that doesn't convert
     * to a Boolean both give false.
     */
    override suspend fun start(): ExecutionResult<Boolean> {
        return suspendCancellableCoroutine { continuation ->
            if (externalAidlAppsHolder.aidlVncApp == null) {
                continuation.resume(ExecutionResult(false))
            }
            externalAidlAppsHolder.aidlVncApp?.start(object : AsyncCallback.Stub() {
                override fun onResponse(response: Response?) {
                    continuation.resume(
                        ExecutionResult(
                            (if (response != null && response.success) response.body.toBooleanOrNull() else null)
                                ?: false
                        )
                    )
                }
            })
        }
    }

    /**
     * This follows the same pattern as start but sends stop, and a missing, failed or non-Boolean
     * response yields false.
     */
    override suspend fun stop(): ExecutionResult<Boolean> {
        return suspendCancellableCoroutine { continuation ->
            if (externalAidlAppsHolder.aidlVncApp == null) {
                continuation.resume(ExecutionResult(false))
            }
            externalAidlAppsHolder.aidlVncApp?.stop(object : AsyncCallback.Stub() {
                override fun onResponse(response: Response?) {
                    continuation.resume(
                        ExecutionResult(
                            (if (response != null && response.success) response.body.toBooleanOrNull() else null)
                                ?: false
                        )
                    )
                }
            })
        }
    }

    /**
     * This follows the same pattern as start, so false can mean either that the app reports it
     * isn't running or that it couldn't be asked.
     */
    override suspend fun isRunning(): ExecutionResult<Boolean> {
        return suspendCancellableCoroutine { continuation ->
            if (externalAidlAppsHolder.aidlVncApp == null) {
                continuation.resume(ExecutionResult(false))
            }
            externalAidlAppsHolder.aidlVncApp?.isRunning(object : AsyncCallback.Stub() {
                override fun onResponse(response: Response?) {
                    continuation.resume(
                        ExecutionResult(
                            (if (response != null && response.success) response.body.toBooleanOrNull() else null)
                                ?: false
                        )
                    )
                }
            })
        }
    }

    /**
     * The command's toString() is sent as the command name, and Gson parses a successful response
     * body as JSON into obj. An unbound app or a failed response gives a result holding null.
     */
    override suspend fun <T> sendCommand(command: AppCommandType, obj: Class<T>): ExecutionResult<T> {
        return suspendCancellableCoroutine { continuation ->
            Log.e(javaClass.simpleName, "sendCommand($command)")
            if (externalAidlAppsHolder.aidlVncApp == null) {
                continuation.resume(ExecutionResult(null))
            }
            externalAidlAppsHolder.aidlVncApp?.executeCommand(command.toString(), object : AsyncCallback.Stub() {
                override fun onResponse(response: Response?) {
                    Log.e(javaClass.simpleName, "response(${response?.body})")
                    continuation.resume(
                        ExecutionResult(
                            if (response != null && response.success) gson.fromJson(response.body, obj) else null
                        )
                    )
                }
            })
        }
    }

    /**
     * Only DroidVncParameters are sent, serialized to JSON; any other type, or an unbound app, is
     * ignored without error. The method returns before the response arrives, and that response is
     * only logged.
     */
    override fun setParams(params: Any) {
        if (params is DroidVncParameters) {
            val paramsAsString = gson.toJson(params)
            externalAidlAppsHolder.aidlVncApp?.setParams(paramsAsString, object : AsyncCallback.Stub() {
                override fun onResponse(response: Response?) {
                    Log.e("TEST", "setParams onResponse:${response?.success}")
                }
            })
        }
    }

    /**
     * This does not suspend for the answer: the callback runs later from the AIDL response, and it
     * is never called if the app isn't bound.
     */
    override suspend fun <T> getParams(obj: Class<T>, callback: (T?) -> Unit) {
        externalAidlAppsHolder.aidlVncApp?.getParams(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                Log.e(javaClass.simpleName, "getParams onResponse:${response?.success}")
                // A null or unsuccessful response reaches the callback as null instead of a parsed
                // object.
                if (response == null || !response.success) {
                    callback(null)
                } else {
                    val params = gson.fromJson(response.body, obj)
                    callback(params)
                }
            }
        })
    }

    /**
     * The reference is read once into a local, so the null check and the call use the same
     * instance.
     */
    override suspend fun setParam(param: ParameterType, value: String): ExecutionResult<Boolean> {
        return suspendCancellableCoroutine { continuation ->
            val vncApp = externalAidlAppsHolder.aidlVncApp
            if (vncApp == null) {
                continuation.resume(ExecutionResult(false))
                // Returning here keeps the callback from being registered after the continuation
                // has already resumed.
                return@suspendCancellableCoroutine
            }
            vncApp.setParam(param.parameter, value, object : AsyncCallback.Stub() {
                override fun onResponse(response: Response?) {
                    // The user password is masked so its value never reaches the log.
                    val valueToLog = if (param == ParameterType.UserPassword) "***" else value
                    Log.e(javaClass.simpleName, "setParam $param=$valueToLog onResponse:${response?.success}")
                    // Only the success flag matters here; the response body is ignored, and a null
                    // response counts as failure.
                    continuation.resume(ExecutionResult(response?.success ?: false))
                }
            })
        }
    }

    /**
     * The result is the raw string body, with no conversion.
     */
    override suspend fun getParam(param: ParameterType): ExecutionResult<String> {
        return suspendCancellableCoroutine { continuation ->
            val vncApp = externalAidlAppsHolder.aidlVncApp
            if (vncApp == null) {
                continuation.resume(ExecutionResult(null))
                return@suspendCancellableCoroutine
            }
            vncApp.getParam(param.parameter, object : AsyncCallback.Stub() {
                override fun onResponse(response: Response?) {
                    Log.e(javaClass.simpleName, "getParam $param onResponse:${response?.success}")
                    // The body is passed on whether or not the response is marked successful, and
                    // a null response gives a null value.
                    continuation.resume(ExecutionResult(response?.body))
                }
            })
        }
    }

    /**
     * Запуск без ожидания результата, результат пишется в лог
     */
    fun startWithoutResult() {
        // A new scope is created on each call and no reference to it is kept, so nothing here
        // cancels the launched start.
        CustomCoroutineScope().launch(Dispatchers.IO) {
            val result = start()
            if (result.success) {
                LoggerApp.info(this::class.java.simpleName, "start result: $result")
            } else {
                LoggerApp.error(this::class.java.simpleName, "start result: $result")
            }
        }
    }
}
