/*
 * Keeps tagged remote AIDL listeners and forwards URL queries to them, turning each asynchronous
 * callback into a suspended ExecutionResult that holds either the body or an error text. Clients
 * register and unregister through the two listener methods. The query method reaches one tag,
 * while queryToAll walks every entry in turn and emits a tag/result pair for each one as a cold
 * flow.
 */
package ru.obmenia.scales.service.aidl

import android.os.RemoteException

import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.RemoteQueryAidlListener
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.base.ExecutionResult

class ApiClients @Inject constructor(
) {
    companion object {
        const val TAG = "ApiClients"
    }

    /**
     * Writes happen under a lock on this map, but query and queryToAll read it without that lock.
     */
    private val remoteClients: MutableMap<String, RemoteQueryAidlListener> = ConcurrentHashMap()

    fun setRemoteQueryListener(
        tag: String,
        listener: RemoteQueryAidlListener,
    ) {
        try {
            // Registering under an existing tag replaces the earlier listener.
            synchronized(remoteClients) { remoteClients[tag] = listener }
        } catch (e: Exception) {
            LoggerApp.warn(
                TAG,
                "setRemoteQueryListener ($tag) error: $e"
            )
        }
    }

    fun removeRemoteQueryListener(
        tag: String,
        listener: RemoteQueryAidlListener,
    ) {
        try {
            synchronized(remoteClients) {
                // Comparing binders means a listener only removes the entry that still points to
                // it, so an older listener cannot drop a newer registration under the same tag.
                if (remoteClients[tag]?.asBinder() == listener.asBinder()) remoteClients.remove(tag)
            }
        } catch (e: Exception) {
            LoggerApp.warn(
                TAG,
                "removeRemoteQueryListener ($tag) error: $e"
            )
        }
    }

    @Throws(RemoteException::class)
    suspend fun query(
        tag: String,
        url: String
    ): ExecutionResult<String> {
        // Suspends until the listener calls onResponse. An unknown tag resumes at once with a "not
        // found" error, while a RemoteException thrown by onRemoteQuery itself propagates out of
        // this function.
        return suspendCancellableCoroutine { continuation ->
            remoteClients[tag]?.also {
                it.onRemoteQuery(
                    url,
                    object : AsyncCallback.Stub() {
                        override fun onResponse(responseAsync: Response?) {
                            val executionResult = try {
                                responseAsync?.let {
                                    // Example: success true yields ExecutionResult(body), success
                                    // false carries the response's error, and a null response
                                    // becomes "Client <tag> unavailable".
                                    if (it.success) ExecutionResult(it.body)
                                    else ExecutionResult(error = it.error)
                                } ?: ExecutionResult(error = "Client $tag unavailable")
                            } catch (e: RemoteException) {
                                ExecutionResult(error = "Client $tag unavailable. ${e.message ?: ""}")
                            }

                            continuation.resume(executionResult)
                        }
                    }
                )
            } ?: continuation.resume(ExecutionResult(error = "Client $tag not found"))
        }
    }

    suspend fun queryToAll(
        url: String
    ): Flow<Pair<String, ExecutionResult<String>>> {
        return flow {
            // Clients are queried one after another, and each query waits for its callback before
            // the next one starts.
            remoteClients.forEach {
                val executionResult = suspendCancellableCoroutine<ExecutionResult<String>> { continuation ->
                    try {
                        it.value.onRemoteQuery(
                            url,
                            object : AsyncCallback.Stub() {
                                override fun onResponse(responseAsync: Response?) {
                                    val result = try {
                                        responseAsync?.let {
                                            if (it.success) ExecutionResult(it.body)
                                            else ExecutionResult(error = it.error)
                                        } ?: ExecutionResult(error = "Client ${it.key} unavailable")
                                    } catch (e: RemoteException) {
                                        ExecutionResult(error = "Client ${it.key} unavailable. ${e.message ?: ""}")
                                    }

                                    continuation.resume(result)
                                }
                            }
                        )
                    } catch (e: RemoteException) {
                        // Unlike query, a failed onRemoteQuery call here becomes an error result
                        // for that tag, and the loop continues with the remaining clients.
                        continuation.resume(ExecutionResult(error = "Client ${it.key} unavailable. ${e.message ?: ""}"))
                    }
                }

                // With clients "a" and "b" registered, the collector receives ("a", result) and
                // ("b", result), in the map's iteration order.
                emit(it.key to executionResult)
            }
        }
    }
}
