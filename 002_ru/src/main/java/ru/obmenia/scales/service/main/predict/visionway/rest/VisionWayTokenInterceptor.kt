/*
 * Adds a bearer token to outgoing requests and renews it when the server answers 401. The token
 * starts null, so the first request goes out without Authorization. On a 401, that reply is
 * closed, a fresh token is fetched from "get_token" through a separate client with 5-second
 * timeouts, and the original request is sent once more with the new token. Token reads and
 * renewals both run under the instance lock.
 */
package ru.obmenia.scales.service.main.predict.visionway.rest

import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.predict.visionway.rest.model.VisionWayTokenResponse

class VisionWayTokenInterceptor(
    private val baseUrl: String,
    private val gson: Gson
) : Interceptor {

    /**
     * Null until the first successful refresh, and written only inside refreshToken, which
     * intercept calls while holding the lock.
     */
    private var accessToken: String? = null
    private val TAG = "VisionWayTokenInterceptor"

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The token endpoint itself is called without authorization
        if (originalRequest.url.encodedPath.endsWith("get_token")) {
            return chain.proceed(originalRequest)
        }

        // Taking the lock makes a caller wait for any renewal already running and then use its
        // token.
        val requestWithToken = synchronized(this) {
            val currentToken = accessToken
            if (currentToken != null) {
                originalRequest.newBuilder()
                    .header("Authorization", "Bearer $currentToken")
                    .build()
            } else {
                originalRequest
            }
        }

        var response = chain.proceed(requestWithToken)

        if (response.code == 401) {
            LoggerApp.warn(TAG, "Received 401, trying to refresh token")
            
            // Only one thread renews at a time. The retry is rebuilt from originalRequest with the
            // new token and is tried once, so a second 401 is returned to the caller unchanged.
            synchronized(this) {
                if (refreshToken()) {
                    val newToken = accessToken
                    if (newToken != null) {
                        val newRequest = originalRequest.newBuilder()
                            .header("Authorization", "Bearer $newToken")
                            .build()
                        // The 401 reply is closed before the retry so its connection is released.
                        response.close()
                        response = chain.proceed(newRequest)
                    }
                }
            }
        }

        return response
    }

    private fun refreshToken(): Boolean {
        return try {
            val clientBuilder = getOkHttpClientBuilder()
            val client = clientBuilder
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build()
            
            val apiUrl = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
            val tokenUrl = "${apiUrl}get_token"
            
            val request = Request.Builder()
                .url(tokenUrl)
                .build()
                
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                val bodyStr = response.body?.string()
                val tokenResponse = gson.fromJson(bodyStr, VisionWayTokenResponse::class.java)
                // A reply that parses but has no token field leaves accessToken null, and
                // intercept then skips the retry.
                accessToken = tokenResponse.accessToken
                LoggerApp.info(TAG, "Token refreshed successfully")
                true
            } else {
                LoggerApp.error(TAG, "Failed to refresh token: ${response.code} ${response.message}")
                response.close()
                false
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error refreshing token", e)
            false
        }
    }
}
