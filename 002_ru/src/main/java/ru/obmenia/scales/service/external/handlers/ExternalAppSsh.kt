/*
 * Bridges the scales service to a separately installed SSH app reached over AIDL, through the
 * binder that ExternalAidlAppsHolder keeps. Construction asks the holder to bind, and every later
 * call reads holder.aidlSshApp afresh. Most operations wrap the one-shot AsyncCallback in
 * suspendCancellableCoroutine, so the coroutine stays suspended until the remote reply arrives and
 * is turned into an ExecutionResult. getParams instead hands its result to a caller-supplied
 * callback, and setParams does not wait for a reply. Parameter sets travel as Gson JSON in both
 * directions.
 */
package ru.obmenia.scales.service.external.handlers

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.aidl.model.apps.parameters.SshParameters
import ru.obmenia.scales.common.base.ExecutionResult
import ru.obmenia.scales.service.external.ExternalAidlAppsHolder
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.external.IExternalApp
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class ExternalAppSsh @Inject constructor(
    private val externalAidlAppsHolder: ExternalAidlAppsHolder,
    private val gson: Gson,
    private val context: Context
) : IExternalApp {

    init {
        // Binding is only requested here. Until the holder exposes a non-null aidlSshApp,
        // isConnected is false and every method below returns its fallback without contacting the
        // app.
        externalAidlAppsHolder.bindSshApp(context)
    }

    override val isConnected: Boolean
        get() = externalAidlAppsHolder.aidlSshApp != null

    override val type: ExternalAppType
        get() = ExternalAppType.SSH

    /**
     * With no binder the coroutine resumes at once with false and the `?.` call below is skipped;
     * otherwise it stays suspended until the remote app answers through the callback.
     */
    override suspend fun start() = suspendCancellableCoroutine<ExecutionResult<Boolean>> { continuation ->

        if (externalAidlAppsHolder.aidlSshApp == null) {
            continuation.resume(ExecutionResult(false))
        }

        externalAidlAppsHolder.aidlSshApp?.start(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                // A successful reply still needs a body that parses as a boolean: success=true
                // with body "true" gives true, while a null body or one toBooleanOrNull cannot
                // convert gives false, the same as success=false.
                var result = response?.success ?: false
                result = if (result)
                    response?.body?.toBooleanOrNull() ?: false
                else result


                continuation.resume(ExecutionResult(result))
            }
        })

    }

    override suspend fun stop() = suspendCancellableCoroutine<ExecutionResult<Boolean>> { continuation ->

        if (externalAidlAppsHolder.aidlSshApp == null) {
            continuation.resume(ExecutionResult(false))
        }

        // Same reply handling as start: failure, a missing reply and an unparsable body all
        // collapse to false.
        externalAidlAppsHolder.aidlSshApp?.stop(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {

                var result = response?.success ?: false
                result = if (result)
                    response?.body?.toBooleanOrNull() ?: false
                else result

                continuation.resume(ExecutionResult(result))
            }
        })

    }

    /**
     * The running state is read from the body text, not from the success flag, so a failed call
     * reads as not running.
     */
    override suspend fun isRunning() = suspendCancellableCoroutine<ExecutionResult<Boolean>> { continuation ->

        Log.e(this::class.java.simpleName, "check isRunning()")
        if (externalAidlAppsHolder.aidlSshApp == null) {
            continuation.resume(ExecutionResult(false))
        }

        externalAidlAppsHolder.aidlSshApp?.isRunning(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                var result = response?.success ?: false
                result = if (result)
                    response?.body?.toBooleanOrNull() ?: false
                else result

                continuation.resume(ExecutionResult(result))
            }
        })
    }

    /**
     * The command is sent as its toString() name; on success Gson decodes the body into obj, while
     * failure or a missing binder yields ExecutionResult(null).
     */
    override suspend fun<T> sendCommand(command: AppCommandType, obj: Class<T>) =
        suspendCancellableCoroutine<ExecutionResult<T?>> { continuation ->

            Log.e(this::class.java.simpleName, "sendCommand($command)")
            if (externalAidlAppsHolder.aidlSshApp == null) {
                continuation.resume(ExecutionResult(null))
            }

            externalAidlAppsHolder.aidlSshApp?.executeCommand(
                command.toString(),
                object : AsyncCallback.Stub() {
                    override fun onResponse(response: Response?) {
                        Log.e(this::class.java.simpleName, "response(${response?.body})")
                        // Gson returns null for a null body, so a successful reply with no body
                        // also gives a null result.
                        val res = if (response?.success == true)
                            gson.fromJson(response.body, obj) else null
                        continuation.resume(ExecutionResult(res))
                    }
                })

        }

    /**
     * Only SshParameters are forwarded, serialized to JSON; any other type is ignored without
     * error. The reply is only logged, so the caller gets no confirmation.
     */
    override fun setParams(params: Any) {
        if (params is SshParameters) {
            val json = gson.toJson(params)
            externalAidlAppsHolder.aidlSshApp?.setParams(json, object : AsyncCallback.Stub() {
                override fun onResponse(response: Response?) {
                    Log.e("TEST", "setParams onResponse:${response?.success}")
                }
            })
        }
    }

    /**
     * Does not suspend for the reply: the function returns once the request is sent, and the
     * callback runs later from the AIDL callback. With no binder the callback gets null
     * immediately.
     */
    override suspend fun<T> getParams(obj: Class<T>, callback: (T?) -> Unit) {
        if (externalAidlAppsHolder.aidlSshApp == null) {
            callback.invoke(null)
        }
        externalAidlAppsHolder.aidlSshApp?.getParams(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                Log.e(this::class.java.simpleName,"getParams onResponse:${response?.success}")
                // A failed or missing reply reaches the callback as null rather than as an
                // exception.
                if (response?.success != true) callback.invoke(null) else {
                    val params = gson.fromJson(response.body, obj)
                    callback.invoke(params)
                }
            }
        })
    }

    override suspend fun setParam(param: ParameterType, value: String) =
        suspendCancellableCoroutine<ExecutionResult<Boolean>> { continuation ->

            if (externalAidlAppsHolder.aidlSshApp == null) {
                continuation.resume(ExecutionResult(false))
            }

            // The key sent is param.parameter, and the unmasked value goes to the app.
            externalAidlAppsHolder.aidlSshApp?.setParam(param.parameter, value, object : AsyncCallback.Stub() {
                    override fun onResponse(response: Response?) {
                        // password values are masked in the log
                        val v =
                            if (param == ParameterType.UserPassword || param == ParameterType.AuthPassword || param == ParameterType.PrivPassword)
                                "***"
                            else value
                        Log.e(
                            this::class.java.simpleName,
                            "setParam $param=${v} onResponse:${response?.success}"
                        )
                        // Only the success flag is reported; the body is ignored, and a null reply
                        // counts as failure.
                        continuation.resume(ExecutionResult(response?.success ?: false))
                    }
                })

        }

    /**
     * Returns the raw body whatever the success flag says, so a failed call and an empty value
     * cannot be told apart from the result alone.
     */
    override suspend fun getParam(param: ParameterType) = suspendCancellableCoroutine<ExecutionResult<String?>> { continuation ->
        if (externalAidlAppsHolder.aidlSshApp == null) {
            continuation.resume(ExecutionResult(null))
        }
        externalAidlAppsHolder.aidlSshApp?.getParam(param.parameter, object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                Log.e(this::class.java.simpleName,"getParam $param onResponse:${response?.success}")
                continuation.resume(ExecutionResult(response?.body))
            }
        })

    }

}
