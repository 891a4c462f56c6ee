/*
 * Dispatches a URL to the suspend handler registered under base plus path. A missing handler or a
 * failing handler is logged and turned into an error response.
 */
package ru.obmenia.scales.aidl.model

import ru.obmenia.scales.common.LoggerApp
import kotlin.coroutines.cancellation.CancellationException

class Router(val base: String) {
    private val map = mutableMapOf<String, suspend (Query) -> Response>()

    fun addPath(path: String, handler: suspend (Query) -> Response) {
        // Keys are base + path, so registering the same path again replaces the earlier handler.
        map[base + path] = handler
    }

    suspend fun proceed(url: String): Response {
        val q = Query(url)
        // Matching is an exact key comparison against q.query, with no prefix or pattern matching.
        val handler = map[q.query]
        if (handler == null) {
            val message = "handler for url $url not found"
            LoggerApp.error(TAG, message)
            return Response.error(message)
        }
        // Apart from cancellation, any Throwable from the handler is logged and returned as an
        // error response rather than rethrown.
        return try {
            handler.invoke(q)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "Error execute by url $url", e)
            Response.error("Error execute by url $url")
        }
    }

    companion object {
        const val TAG = "Router"
    }
}
