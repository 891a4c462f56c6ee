/*
 * Wraps the VisionWay HTTP service behind IVisionWayAPI. The constructor builds one Retrofit proxy
 * over an OkHttp client, and that client's VisionWayTokenInterceptor adds and renews bearer
 * tokens. Every suspend method sends one request through the proxy and decides success from the
 * HTTP code plus a status string in the reply body. Each method catches any exception and logs it,
 * so callers see false or null on network, HTTP or parsing failure rather than a throw.
 */
package ru.obmenia.scales.service.main.predict.visionway.rest

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.predict.visionway.IVisionWayAPI
import ru.obmenia.scales.service.main.predict.visionway.rest.model.VisionWayPredictionResponse

class VisionWayRestApi(
    val baseUrl: String,
    val gson: Gson
) : IVisionWayAPI {

    /**
     * Built once in init and shared by all calls, so every method uses the token state held by the
     * one interceptor in its client.
     */
    private val api: VisionWayApi

    init {
        val tokenInterceptor = VisionWayTokenInterceptor(baseUrl, gson)
        // Connect, read and write share a 10-second limit, so a stalled phase fails and the method
        // returns false or null instead of hanging.
        val client = getOkHttpClientBuilder()
            .addInterceptor(tokenInterceptor)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()

        val retrofitUrl = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"

        val retrofit = Retrofit.Builder()
            .baseUrl(retrofitUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(client)
            .build()

        api = retrofit.create(VisionWayApi::class.java)
    }

    override suspend fun getStatus(): Boolean {
        return try {
            val response = api.getStatus().await()
            if (response.isSuccessful) {
                val body = response.body()
                // True only for a 2xx reply whose body status equals "ready"; a missing body gives
                // null, which does not match, so the result is false.
                body?.status == "ready"
            } else {
                false
            }
        } catch (e: Exception) {
            LoggerApp.error("VisionWayRestApi", "getStatus error", e)
            false
        }
    }

    override suspend fun predict(cashboxId: String, image: ByteArray, weight: Double): VisionWayPredictionResponse? {
        return try {
            // Each field goes as its own multipart text part; the weight is written with
            // Double.toString, so 1.5 is sent as "1.5" and 2.0 as "2.0".
            val cashboxIdBody = cashboxId.toRequestBody("text/plain".toMediaTypeOrNull())
            val weightBody = weight.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val imageBody = image.toRequestBody("image/jpeg".toMediaTypeOrNull())
            // The photo is sent under the form field "images" with a fixed file name and JPEG
            // media type, whatever format the bytes hold.
            val filePart = MultipartBody.Part.createFormData("images", "image.jpg", imageBody)

            val response = api.predict(cashboxIdBody, weightBody, filePart).await()
            if (response.isSuccessful) {
                // Can still be null when a 2xx reply carries no body.
                response.body()
            } else {
                LoggerApp.error("VisionWayRestApi", "predict unsuccessful: ${response.code()}")
                null
            }
        } catch (e: Exception) {
            LoggerApp.error("VisionWayRestApi", "predict error", e)
            null
        }
    }

    override suspend fun confirm(
        predictionId: String,
        actualItem: String,
        pickAlgorithm: String,
        pickMethod: String,
        barcode: String,
        interfaceType: String,
        currentTops: String
    ): Boolean {
        return try {
            // The seven strings become text parts passed in the same order to updatePrediction.
            val pIdBody = predictionId.toRequestBody("text/plain".toMediaTypeOrNull())
            val aItemBody = actualItem.toRequestBody("text/plain".toMediaTypeOrNull())
            val algBody = pickAlgorithm.toRequestBody("text/plain".toMediaTypeOrNull())
            val mtdBody = pickMethod.toRequestBody("text/plain".toMediaTypeOrNull())
            val brcdBody = barcode.toRequestBody("text/plain".toMediaTypeOrNull())
            val ifaceBody = interfaceType.toRequestBody("text/plain".toMediaTypeOrNull())
            val topsBody = currentTops.toRequestBody("text/plain".toMediaTypeOrNull())

            val response = api.updatePrediction(
                pIdBody, aItemBody, algBody, mtdBody, brcdBody, ifaceBody, topsBody
            ).await()

            // Success needs both a 2xx code and a body status of exactly "ok"; anything else gives
            // false.
            response.isSuccessful && response.body()?.status == "ok"
        } catch (e: Exception) {
            LoggerApp.error("VisionWayRestApi", "confirm error", e)
            false
        }
    }

    override suspend fun updateAssortment(cashboxId: String, assortment: String): Boolean {
        return try {
            val response = api.updateAssortment(cashboxId, assortment).await()
            // Same rule as confirm: a 2xx code and body status "ok".
            response.isSuccessful && response.body()?.status == "ok"
        } catch (e: Exception) {
            LoggerApp.error("VisionWayRestApi", "updateAssortment error", e)
            false
        }
    }
}
