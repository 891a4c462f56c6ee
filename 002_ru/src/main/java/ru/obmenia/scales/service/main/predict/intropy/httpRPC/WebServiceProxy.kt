package ru.obmenia.scales.service.main.predict.intropy.httpRPC

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService

/**
 * Calls the web service at [serverURL] on [executorService]: [invoke] sends one request and hands
 * the answer's text, or the error, to its callback.
 */
abstract class WebServiceProxy(
    val serverURL: URL,
    val executorService: ExecutorService
) {
    fun invoke(method: String, path: String, resultHandler: (String?, Exception?) -> Unit) {
        executorService.execute {
            val result = try {
                val connection = URL(serverURL, path).openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = method
                    val code = connection.responseCode
                    if (code / 100 != 2) {
                        throw java.io.IOException("HTTP $code")
                    }
                    Result.success(connection.inputStream.bufferedReader().use { it.readText() })
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
            resultHandler(result.getOrNull(), result.exceptionOrNull() as Exception?)
        }
    }
}
