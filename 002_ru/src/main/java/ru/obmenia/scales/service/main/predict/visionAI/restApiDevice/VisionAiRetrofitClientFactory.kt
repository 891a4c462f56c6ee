/*
 * Builds Retrofit service proxies for one device address. All proxies share a single OkHttp client
 * that logs full request and response bodies and uses 20-second timeouts. Each create method
 * returns a proxy for a different API interface over the same base URL.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice

import android.util.Log
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v1.VisionAiApiV1
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.VisionAiApiV2

class VisionAiRetrofitClientFactory(deviceAddress: String) {
    private val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
        Log.d("Retrofit", message)
    }).apply {
        // BODY level writes whole payloads to logcat under the Retrofit tag.
        this.level = HttpLoggingInterceptor.Level.BODY
    }

    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .build()

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("${deviceAddress}api/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .build()

    fun createBaseApi(): VisionAiApiCommon = retrofit.create(VisionAiApiCommon::class.java)

    fun createApiV1(): VisionAiApiV1 = retrofit.create(VisionAiApiV1::class.java)

    fun createApiV2(): VisionAiApiV2 = retrofit.create(VisionAiApiV2::class.java)
}
