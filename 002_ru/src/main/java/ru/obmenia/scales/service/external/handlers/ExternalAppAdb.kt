/*
 * Adapts the ADB helper app, reached through an AIDL interface kept by ExternalAidlAppsHolder, to
 * the IExternalApp contract. Construction asks the holder to bind, and every later call reads the
 * holder's aidlAdbApp afresh. While that is null, calls return false or null results without
 * contacting the service. Suspending methods wrap the callback-based AIDL calls in
 * suspendCancellableCoroutine and resume once, when the AsyncCallback reports back. Parameter
 * objects and typed replies travel as JSON through Gson.
 */
package ru.obmenia.scales.service.external.handlers

import android.content.Context

import com.google.gson.Gson

import javax.inject.Inject

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.aidl.model.apps.parameters.AdbParameters
import ru.obmenia.scales.common.base.ExecutionResult
import ru.obmenia.scales.service.external.ExternalAidlAppsHolder
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.external.IExternalApp
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

/**
 * Application for managing ADB.
 *
 * @property externalAidlAppsHolder Holder of applications working via AIDL interface.
 */
class ExternalAppAdb @Inject constructor(
    private val externalAidlAppsHolder: ExternalAidlAppsHolder,
    val gson: Gson,
    private val context: Context
) : IExternalApp {

    init {
        // Binding is requested as soon as the instance is built, before any other member can be
        // used.
        externalAidlAppsHolder.bindAdbApp(context)
    }

    override val type: ExternalAppType = ExternalAppType.ADB

    /**
     * Reports only whether the holder currently has an AIDL interface set, not whether the ADB app
     * itself is running.
     */
    override val isConnected: Boolean
        get() = externalAidlAppsHolder.aidlAdbApp != null

    /**
     * A reply maps to true only when success is set and the body converts to true. For example,
     * success with body "true" gives true, success with body "abc" gives false through the ?:
     * fallback, and an unsuccessful or null response gives false.
     */
    override suspend fun start(): ExecutionResult<Boolean> =
        suspendCancellableCoroutine { continuation ->
            if (externalAidlAppsHolder.aidlAdbApp == null) {
                continuation.resume(ExecutionResult(false))
                return@suspendCancellableCoroutine
            }

            val callback = object : AsyncCallback.Stub() {
                override fun onResponse(response: Response?) {
                    // Resuming a continuation twice throws IllegalStateException, so a reply
                    // arriving after cancellation or completion is dropped here.
                    if (continuation.isActive) {
                        val value = response?.run {
                            if (success) {
                                body.toBooleanOrNull() ?: false
                            } else {
                                false
                            }
                        } ?: false

                        continuation.resume(ExecutionResult(value))
                    }
                }
            }

            // If the remote call throws, the caller gets false at once and the return skips
            // registering the cancellation handler.
            try {
                externalAidlAppsHolder.aidlAdbApp?.start(callback)
            } catch (e: Exception) {
                if (continuation.isActive) {
                    continuation.resume(ExecutionResult(false))
                }
                return@suspendCancellableCoroutine
            }

            // On cancellation an error response goes to the local callback; its isActive check
            // keeps it from resuming the already cancelled continuation.
            continuation.invokeOnCancellation {
                try {
                    callback.onResponse(Response.error("cancelled!"))
                } catch (e: Exception) {
                }
            }
        }

    /**
     * Maps replies like start: true only for a successful response whose body converts to true; ==
     * true treats a null conversion as false.
     */
    override suspend fun stop(): ExecutionResult<Boolean> =
        suspendCancellableCoroutine { continuation ->
            if (externalAidlAppsHolder.aidlAdbApp == null) {
                continuation.resume(ExecutionResult(false))
                return@suspendCancellableCoroutine
            }
            val callback = object : AsyncCallback.Stub() {
                override fun onResponse(response: Response?) {
                    if (continuation.isActive) {
                        continuation.resume(
                            ExecutionResult(
                                response?.run {
                                    if (success) {
                                        body.toBooleanOrNull() == true
                                    } else {
                                        false
                                    }
                                } ?: false
                            )
                        )
                    }
                }
            }
            try {
                externalAidlAppsHolder.aidlAdbApp?.stop(callback)
            } catch (e: Exception) {
                if (continuation.isActive) {
                    continuation.resume(ExecutionResult(false))
                }
                return@suspendCancellableCoroutine
            }
            continuation.invokeOnCancellation {
                try {
                    callback.onResponse(Response.error("cancelled!"))
                } catch (e: Exception) {
                }
            }
        }

    /**
     * Uses the same reply mapping as stop, so any unparsable, failed or missing response reads as
     * not running.
     */
    override suspend fun isRunning(): ExecutionResult<Boolean> =
        suspendCancellableCoroutine { continuation ->
            if (externalAidlAppsHolder.aidlAdbApp == null) {
                continuation.resume(ExecutionResult(false))
                return@suspendCancellableCoroutine
            }

            val callback = object : AsyncCallback.Stub() {
                override fun onResponse(response: Response?) {
                    if (continuation.isActive) {
                        val value = response?.run {
                            if (success) {
                                body.toBooleanOrNull() == true
                            } else {
                                false
                            }
                        } ?: false

                        continuation.resume(ExecutionResult(value))
                    }
                }
            }

            try {
                externalAidlAppsHolder.aidlAdbApp?.isRunning(callback)
            } catch (e: Exception) {
                if (continuation.isActive) {
                    continuation.resume(ExecutionResult(false))
                }
                return@suspendCancellableCoroutine
            }

            continuation.invokeOnCancellation {
                try {
                    callback.onResponse(Response.error("cancelled! "))
                } catch (e: Exception) {
                }
            }
        }

    /**
     * The command name goes to the service as the enum's toString(). A successful body is parsed
     * by Gson into obj, while a failed or null response yields a null value.
     */
    override suspend fun <T> sendCommand(command: AppCommandType, obj: Class<T>): ExecutionResult<T> =
        suspendCancellableCoroutine { continuation ->
            if (externalAidlAppsHolder.aidlAdbApp == null) {
                // There is no return here; the ?. on the next line then skips the remote call, so
                // the continuation is resumed only once.
                continuation.resume(ExecutionResult(null))
            }
            externalAidlAppsHolder.aidlAdbApp?.executeCommand(command.toString(), object : AsyncCallback.Stub() {
                override fun onResponse(response: Response?) {

                    val value = response?.run {
                        if (success) {
                            gson.fromJson(body, obj)
                        } else {
                            null
                        }
                    }

                    continuation.resume(ExecutionResult(value))
                }
            })
        }

    /**
     * Only AdbParameters are sent, and any other type is ignored without notice. The reply is
     * discarded, so this returns before the service has applied the JSON.
     */
    override fun setParams(params: Any) {
        if (params is AdbParameters) {
            val json = gson.toJson(params)
            externalAidlAppsHolder.aidlAdbApp?.setParams(json, object : AsyncCallback.Stub() {
                override fun onResponse(response: Response?) {
                }
            })
        }
    }

    /**
     * The result arrives through function rather than a return value, once the service replies. If
     * aidlAdbApp is null, function is never called.
     */
    override suspend fun <T> getParams(obj: Class<T>, function: (T?) -> Unit) {
        externalAidlAppsHolder.aidlAdbApp?.getParams(object : AsyncCallback.Stub() {
            override fun onResponse(response: Response?) {
                // A missing response or a false success flag both report null, so the caller
                // cannot tell these cases apart.
                if (response?.success != true) {
                    function(null)
                } else {
                    val parameters = gson.fromJson(response.body, obj)
                    function(parameters)
                }
            }
        })
    }

    /**
     * The key sent is param.parameter. The result is true only when the response exists and its
     * success flag is set; the body is not inspected.
     */
    override suspend fun setParam(param: ParameterType, value: String): ExecutionResult<Boolean> =
        suspendCancellableCoroutine { continuation ->
            if (externalAidlAppsHolder.aidlAdbApp == null) {
                continuation.resume(ExecutionResult(false))
                return@suspendCancellableCoroutine
            }
            externalAidlAppsHolder.aidlAdbApp?.setParam(
                param.parameter,
                value,
                object : AsyncCallback.Stub() {
                    override fun onResponse(response: Response?) {
                        continuation.resume(ExecutionResult(response?.success == true))
                    }
                })
        }

    /**
     * Returns a null result when the interface is absent; otherwise the value comes straight from
     * the reply body.
     */
    override suspend fun getParam(param: ParameterType): ExecutionResult<String> =
        suspendCancellableCoroutine { continuation ->
            if (externalAidlAppsHolder.aidlAdbApp == null) {
                continuation.resume(ExecutionResult(null))
                return@suspendCancellableCoroutine
            }
            externalAidlAppsHolder.aidlAdbApp?.getParam(
                param.parameter,
                object : AsyncCallback.Stub() {
                    override fun onResponse(response: Response?) {
                        // The body is passed through whatever the success flag says, and a null
                        // response gives a null value.
                        continuation.resume(ExecutionResult(response?.body))
                    }
                })
        }
}
