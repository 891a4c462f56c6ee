package ru.obmenia.scales.service.main.predict.intropy.rest

import okhttp3.Interceptor
import okhttp3.Response
import ru.obmenia.scales.common.LoggerApp

/**
 * Logs each request to the Intropy server with its answer code and duration.
 */
class IntropyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val startedAt = System.currentTimeMillis()
        val response = chain.proceed(request)
        LoggerApp.debug(IntropyRestApi.TAG, "${request.method} ${request.url.encodedPath}: ${response.code}, ${System.currentTimeMillis() - startedAt}ms")
        return response
    }
}
