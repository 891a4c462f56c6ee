/*
 * Wraps an HTTP service for image prediction and label management behind suspend functions. The
 * constructor, and any later call to update, builds a Retrofit client for the given base URL and
 * token. Each call awaits the Deferred from the Retrofit interface. syncLabels and resetLabels
 * reduce the reply to a Boolean. The other calls pass the reply through handleResponse, which
 * turns it into a ResponseApi success or error.
 */
package ru.obmenia.scales.service.main.predict.scalavision

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.predict.ResponseApi
import ru.obmenia.scales.service.main.predict.scalavision.model.Label
import ru.obmenia.scales.service.main.predict.scalavision.model.ScalaVisionBaseResponse
import ru.obmenia.scales.service.main.predict.scalavision.model.ScalaVisionConfirmRequest
import ru.obmenia.scales.service.main.predict.scalavision.model.ScalaVisionLabelsData
import ru.obmenia.scales.service.main.predict.scalavision.model.ScalaVisionPredictionResponse

class ScalaVisionAPI(
    url: String,
    token: String
) {
    /**
     * Assigned in init through update, so it is set before any method can run; update swaps it for
     * a new client built from new settings.
     */
    lateinit var retrofit: IRetrofitScalaVision

    private var currentPredictionId: String? = null

    fun reset() {
        currentPredictionId = null
    }

    init {
        update(url, token)
    }

    /**
     * Rebuilds the whole client, because the token is captured by the interceptor when the client
     * is built; a call already in progress keeps the client it read at its start.
     */
    fun update(url: String, token: String) {
        LoggerApp.debug(TAG, "updating scala vision API")
        retrofit = getRetrofitScalaVision(url, token)

    }

    /**
     * Returns true only when the HTTP status is successful and the body reports success; a missing
     * body or success false gives false.
     */
    suspend fun syncLabels(
        labels: List<Label>
    ): Boolean {
        LoggerApp.debug(TAG, "sync labels")
        val response = retrofit.syncLabels(ScalaVisionLabelsData(labels)).await()
        if (!response.isSuccessful) {
            LoggerApp.error("ScalaVisionApi", "syncLabels ${response.errorBody()}")
            return false
        }
        return response.body()?.success ?: false
    }

    /**
     * Follows the same true/false rule as syncLabels.
     */
    suspend fun resetLabels(): Boolean {
        val response = retrofit.resetLabels().await()
        if (!response.isSuccessful) {
            LoggerApp.error("ScalaVisionApi", "reset labels ${response.errorBody()}")
            return false
        }
        return response.body()?.success ?: false
    }

    suspend fun getLabels(): ResponseApi<ScalaVisionLabelsData> {
        return handleResponse(retrofit.getLabels().await(), "get labels")
    }


    /**
     * Encodes the bytes and sends the request on the IO dispatcher; the limit is passed to the
     * service unchanged.
     */
    suspend fun predict(
        limit: Int,
        bytes: ByteArray
    ): ResponseApi<ScalaVisionPredictionResponse> {
        val response = withContext(Dispatchers.IO) {
            val requestFile =
                bytes.toRequestBody("image/*".toMediaType())
            LoggerApp.debug(TAG, "start send request predict")
            val response = retrofit.predict(
                requestFile,
                limit
            ).await()
            LoggerApp.debug(TAG, "success retrofit response ${response.body()?.success}")
            response
        }
        return handleResponse(response, "predict")
    }

    suspend fun health(): ResponseApi<ScalaVisionBaseResponse> {
        return handleResponse(retrofit.health().await(), "health")
    }

    suspend fun confirm(confirmData: ScalaVisionConfirmRequest): ResponseApi<ScalaVisionBaseResponse> {
        return handleResponse(retrofit.confirm(confirmData).await(), "confirm")
    }

    /**
     * On a failed status the message joins the tag and the error body text, for example "predict "
     * followed by that text, and it is both logged and returned. On success the body is returned
     * as the success value.
     */
    fun <T> handleResponse(
        response: Response<T>,
        tag: String
    ): ResponseApi<T> {
        return if (!response.isSuccessful) {
            val message = "$tag ${response.errorBody()?.string()}"
            LoggerApp.error(
                "ScalaVisionApi",
                message
            )
            ResponseApi.error(message)
        } else ResponseApi.success(response.body()!!)
    }

    companion object {
        val TAG = "ScalaVisionAPI"
        fun getRetrofitScalaVision(url: String, token: String): IRetrofitScalaVision {
            // Attaches the access token to every request
            val httpLoggerInterceptor = object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                    val request = chain.request().newBuilder()
                        .header("Authorization", "Bearer $token")
                        .build()
                    return chain.proceed(request)
                }
            }
            val okHttpClient = OkHttpClient.Builder().apply {
                addInterceptor(httpLoggerInterceptor)
            }.build()
            val correctUrl = if (url.endsWith("/")) url else "$url/"
            return Retrofit.Builder()
                .baseUrl(correctUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(okHttpClient)
                .build()
                .create(IRetrofitScalaVision::class.java)
        }
    }
}
