/*
 * Dispatches a URI string to a suspend handler registered under base plus a path. It returns that
 * handler's Response, or an error Response when no handler matches or the handler fails. Handlers
 * must be added with addPath before proceed can find them.
 */
package ru.obmenia.scales.aidl.model

import ru.obmenia.scales.common.LoggerApp
import kotlin.coroutines.cancellation.CancellationException

class Router(val base: String) {
    companion object {
        const val TAG = "Router"
    }

    /**
     * Keys are the full strings built in addPath, not the bare paths.
     */
    private val map: MutableMap<String, suspend (query: Query) -> Response> = mutableMapOf()

    fun addPath(path: String, handler: suspend (query: Query) -> Response) {
        // For example, base "/api" with path "/x" gives the key "/api/x".
        val uri = base + path
        // Registering the same full key again replaces the earlier handler.
        map[uri] = handler
    }

    suspend fun proceed(uri: String): Response {
        val query = Query(uri)
        // The lookup uses query.query, so it must equal a registered base plus path exactly, or
        // the not-found branch runs.
        val handler = map[query.query]
        if (handler == null) {
            LoggerApp.error(TAG, "handler for url $uri not found")
            return Response.error("handler for url $uri not found")
        } else {
            // Apart from cancellation, anything the handler throws is logged and returned as an error
            // Response instead of propagating to the caller.
            return try {
                handler.invoke(query)
            } catch (ex: CancellationException) {
                // Rethrown so that coroutine cancellation still reaches the caller instead of
                // becoming an error Response.
                throw ex
            } catch (ex: Throwable) {
                LoggerApp.error(TAG, "Error execute by url $uri", ex)
                Response.error("Error execute by url $uri")
            }
        }
    }
}
