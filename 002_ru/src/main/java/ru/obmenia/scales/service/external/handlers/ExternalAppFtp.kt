/*
 * Adapts an FTP helper app, reached over AIDL through ExternalAidlAppsHolder, to the IExternalApp
 * interface. Binding is requested when the object is built, and every method reads aidlFtpApp
 * afresh at call time, so results depend on whether the holder has an app at that moment. Most
 * methods are suspend functions that wrap a one-shot AsyncCallback in suspendCancellableCoroutine
 * and resume with an ExecutionResult. When no app is held they give false or null instead.
 * Parameter objects and command replies cross the boundary as JSON through Gson.
 */
package ru.obmenia.scales.service.external.handlers

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.aidl.model.apps.parameters.FtpParameters
import ru.obmenia.scales.common.base.ExecutionResult
import ru.obmenia.scales.service.external.ExternalAidlAppsHolder
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.external.IExternalApp
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class ExternalAppFtp @Inject constructor(
        private val externalAidlAppsHolder: ExternalAidlAppsHolder,
        val gson: Gson,
        private val context: Context
) : IExternalApp {

    /**
     * Binding is requested once per instance, before any method can be called.
     */
    init {
        externalAidlAppsHolder.bindFtpApp(context)
    }

    override val type: ExternalAppType = ExternalAppType.FTP

    /**
     * Only reports whether the holder has an AIDL reference; whether the FTP service itself runs
     * is answered by isRunning.
     */
    override val isConnected: Boolean get() = externalAidlAppsHolder.aidlFtpApp != null

    /**
     * With no app, the continuation is resumed with false and the safe call below is skipped, so
     * it is resumed once. The result is true only when the reply succeeded and its body parses as
     * true; a successful reply with body "false" or an unparsable body gives false.
     */
    override suspend fun start(): ExecutionResult<Boolean> = suspendCancellableCoroutine { continuation ->
        if (externalAidlAppsHolder.aidlFtpApp == null) continuation.resume(ExecutionResult(false))

        externalAidlAppsHolder.aidlFtpApp?.start(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                continuation.resume(
                        ExecutionResult(
                                response?.success == true && response.body?.toBooleanOrNull() == true
                        )
                )
            }
        })
    }

    override suspend fun stop(): ExecutionResult<Boolean> = suspendCancellableCoroutine { continuation ->
        if (externalAidlAppsHolder.aidlFtpApp == null) continuation.resume(ExecutionResult(false))

        // Same rule as start: the elvis binds tighter than &&, so a null or unparsable body counts
        // as false.
        externalAidlAppsHolder.aidlFtpApp?.stop(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                continuation.resume(
                        ExecutionResult(
                                response?.success == true && response.body?.toBooleanOrNull() ?: false
                        )
                )
            }
        })
    }

    override suspend fun isRunning(): ExecutionResult<Boolean> = suspendCancellableCoroutine { continuation ->
        if (externalAidlAppsHolder.aidlFtpApp == null) continuation.resume(ExecutionResult(false))

        // Queries the helper app itself, so this can be false while isConnected is true.
        externalAidlAppsHolder.aidlFtpApp?.isRunning(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                continuation.resume(
                        ExecutionResult(
                                response?.success == true && response.body?.toBooleanOrNull() ?: false
                        )
                )
            }
        })
    }

    /**
     * The command goes out as its toString() text. On a successful reply the JSON body is decoded
     * into obj; a failed or null reply, or no app, gives a null value.
     */
    override suspend fun <T> sendCommand(command: AppCommandType, obj: Class<T>): ExecutionResult<T> = suspendCancellableCoroutine { continuation ->
        Log.e(this@ExternalAppFtp.javaClass.simpleName, "sendCommand($command)")
        if (externalAidlAppsHolder.aidlFtpApp == null) continuation.resume(ExecutionResult(null))

        externalAidlAppsHolder.aidlFtpApp?.executeCommand(command.toString(), object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                Log.e(javaClass.simpleName, "response(${response?.body})")
                continuation.resume(
                        ExecutionResult(
                                if (response?.success == true) {
                                    gson.fromJson(response.body, obj)
                                } else {
                                    null
                                }
                        )
                )
            }
        })
    }

    /**
     * Only FtpParameters are sent; any other object is ignored. The call returns at once, the
     * reply is discarded, and nothing happens when no app is held.
     */
    override fun setParams(params: Any) {
        if (params is FtpParameters) {
            val jsonParams = gson.toJson(params)
            externalAidlAppsHolder.aidlFtpApp?.setParams(jsonParams, object : AsyncCallback.Stub() {
                override fun onResponse(response: Response?) {}
            })
        }
    }

    /**
     * Does not wait for the answer: it returns straight away and the result reaches callback from
     * the AIDL callback. With no app held, callback is never invoked.
     */
    override suspend fun <T> getParams(obj: Class<T>, callback: (T?) -> Unit) {
        externalAidlAppsHolder.aidlFtpApp?.getParams(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                Log.e(javaClass.simpleName, "getParams onResponse:${response?.success}")
                when {
                    response == null || !response.success -> {
                        callback.invoke(null)
                    } else -> {
                        callback.invoke(gson.fromJson(response.body, obj))
                    }
                }
            }
        })
    }

    /**
     * The result is the reply's success flag; a null reply gives false.
     */
    override suspend fun setParam(param: ParameterType, value: String): ExecutionResult<Boolean> = suspendCancellableCoroutine { continuation ->
        if (externalAidlAppsHolder.aidlFtpApp == null) continuation.resume(ExecutionResult(false))

        externalAidlAppsHolder.aidlFtpApp?.setParam(param.parameter, value, object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                // Password values are masked in the log
                Log.e(javaClass.simpleName, "setParam $param=${value.takeIf { param != ParameterType.UserPassword && param != ParameterType.AuthPassword && param != ParameterType.PrivPassword } ?: "***"} onResponse:${response?.success}")
                continuation.resume(ExecutionResult(response?.success ?: false))
            }
        })
    }

    /**
     * Returns the raw body without checking success, so a failed reply that carries a body still
     * yields that text; a null reply or no app gives null.
     */
    override suspend fun getParam(param: ParameterType): ExecutionResult<String?> = suspendCancellableCoroutine { continuation ->
        if (externalAidlAppsHolder.aidlFtpApp == null) continuation.resume(ExecutionResult(null))

        externalAidlAppsHolder.aidlFtpApp?.getParam(param.parameter, object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                Log.e(javaClass.simpleName, "getParam $param onResponse:${response?.success}")
                continuation.resume(ExecutionResult(response?.body))
            }
        })
    }
}
