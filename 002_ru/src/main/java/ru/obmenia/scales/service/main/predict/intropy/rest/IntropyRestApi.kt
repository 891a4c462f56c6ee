/*
 * Wraps a prediction service reached over HTTP through Retrofit: a status check, image-based
 * product prediction, confirmation of the chosen item, and assortment upload. Each request method
 * builds multipart form parts and awaits the call on the nullable api field. It then passes the
 * response through handleResponse, which wraps it as a ResponseApi success or error. getStatus and
 * predict throw on an unsuccessful response, while confirm and update return false. The companion
 * builds the Retrofit service with an OkHttp client whose TLS goes through a Conscrypt provider
 * placed first.
 */
package ru.obmenia.scales.service.main.predict.intropy.rest

import android.content.Context
import android.util.Log
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.security.Security
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionSpec
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.conscrypt.Conscrypt
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.BuildConfig
import ru.obmenia.scales.service.main.predict.ResponseApi
import ru.obmenia.scales.service.main.predict.ShortPredictionProductData
import ru.obmenia.scales.service.main.predict.intropy.IIntropyAPI
import ru.obmenia.scales.service.main.predict.intropy.model.IntropyStatus
import ru.obmenia.scales.service.main.predict.intropy.model.PickAlgorithm
import ru.obmenia.scales.service.main.predict.intropy.rest.model.IntropyPredictionResult
import ru.obmenia.scales.service.main.predict.intropy.rest.model.IntropyStatusResult

class IntropyRestApi(val context: Context, val url : String) : IIntropyAPI {

    /**
     * Built once when the object is created. Every request method treats a null value as the
     * service being off and throws IllegalStateException.
     */
    var api: IRetrofitIntropy? = getRetrofit(url)

    override suspend fun isServiceAvailable(): Boolean {
        // Any exception from getStatus becomes false: a null api, an HTTP error, a failed cast or
        // a network timeout. Only BUSY and READY count as available, so UNAVAILABLE also yields
        // false.
        return try {
            val status = getStatus()
            status == IntropyStatus.BUSY || status == IntropyStatus.READY
        } catch (e: Exception) {
            LoggerApp.error(TAG, e)
            false
        }
    }

    override suspend fun getStatus(): IntropyStatus {
        val response = api?.getStatus()?.await()
            ?: throw IllegalStateException("Prediction service is off")
        val result = handleResponse(response, "getStatus")
        if (!result.success) {
            throw IllegalArgumentException("unsuccessful response from IntropyRestApi for get predicted products with camera with error ${result.error}")
        }
        // The cast throws when a successful response has a null body, and isServiceAvailable turns
        // that into false.
        val value = (result.body as IntropyStatusResult).status
        val status = IntropyStatus.getByValue(value)
        LoggerApp.debug(TAG, "Success response getStatus = $status ")
        // A value that getByValue does not map comes back as null and is reported as UNAVAILABLE
        // rather than thrown.
        return status ?: IntropyStatus.UNAVAILABLE
    }

    /**
     * Never throws on an HTTP error status. A non-2xx response becomes an error result whose
     * message starts with the tag and the error body text. A 2xx response becomes success with a
     * body that may be null.
     */
    private fun <T> handleResponse(response: Response<T>, tag: String): ResponseApi<T?> {
        return if (!response.isSuccessful) {
            val errorBody = response.errorBody()
            val error = "$tag: ${errorBody?.string()}"
            LoggerApp.error(TAG, error)
            ResponseApi.error(error + response.errorBody()?.string())
        } else {
            val body = response.body()
            Log.e(TAG, "handleResponse $tag: $body")
            ResponseApi.success(body)
        }
    }

    override suspend fun predict(scaleId: String, image: ByteArray, weight: Double): IntropyPredictionResult {
        // UUID.fromString throws IllegalArgumentException when scaleId is not in UUID form.
        // Parsing and printing it back sends the canonical lowercase form, so "ABC…" is sent as
        // "abc…".
        val requestBodyCatalogId =
            MultipartBody.Part.createFormData("cashbox_id", UUID.fromString(scaleId).toString())

        val requestDoubleWeight = MultipartBody.Part.createFormData("weight", weight.toString())


        // The whole byte array, from offset 0 to image.size, becomes the body of the "images"
        // part. It is tagged with the multipart/form-data media type and sent under the file name
        // image.jpg.
        val requestFile = image.toRequestBody(
            MultipartBody.FORM, 0, image.size
        )

        val body = MultipartBody.Part.createFormData("images", "image.jpg", requestFile)
        val response = api?.predict(
            requestBodyCatalogId,
            requestDoubleWeight,
            body
        )?.await() ?: throw IllegalStateException("Prediction service is off")
        val result = handleResponse(response, "predict")
        if (!result.success) {
            throw IllegalArgumentException("unsuccessful response from IntropyRestApi for get predicted products with camera with error ${result.error}")
        }
        val responseObject = result.body
        LoggerApp.debug(TAG, "Success response predict = $responseObject ")
        // A successful response with an empty body throws NullPointerException here.
        return responseObject!!
    }

    override suspend fun confirm(predictionId: String, code: Int, sourceType: PickAlgorithm): Boolean {
        val requestPredictionId =
            MultipartBody.Part.createFormData("prediction_id", predictionId.toString())

        val requestActualItem =
            MultipartBody.Part.createFormData("actual_item", code.toString())

        // The form value is the enum's fieldName, not its Kotlin name.
        val requestAlgorithm =
            MultipartBody.Part.createFormData("pick_algorithm", sourceType.fieldName)

        LoggerApp.debug(TAG, "prediction_id=$predictionId, actual_item=$code, pick_algorithm=${sourceType.fieldName}")

        val response = api?.confirm(
            requestPredictionId,
            requestActualItem,
            requestAlgorithm
        )?.await() ?: throw IllegalStateException("Prediction service is off")
        val result = handleResponse(response, "confirm")
        // An HTTP error gives false, but a null api still throws above.
        if (!result.success) {
            return false
        }
        val responseObject = result.body
        LoggerApp.debug(TAG, "Success response predict = $responseObject ")
        return true
    }


    override suspend fun update(scaleId: String, products: List<ShortPredictionProductData>): Boolean {
        val requestBodyCatalogId =
            MultipartBody.Part.createFormData("cashbox_id", UUID.fromString(scaleId).toString())

        // The product list is sent as one JSON text field rather than as separate parts.
        val assortment = IIntropyAPI.generateAssortmentJson(products)
        val requestAssortment =
            MultipartBody.Part.createFormData("assortment", assortment)

        Log.e(TAG, "update assortment: $assortment")
        val response = api?.update(
            requestBodyCatalogId,
            requestAssortment
        )?.await() ?: throw IllegalStateException("Prediction service is off")

        val result = handleResponse(response, "update")

        if (!result.success) {
            return false
        }
        val responseObject = result.body
        LoggerApp.debug(TAG, "Success response predict = $responseObject ")
        return true
    }

    companion object {
        const val TAG = "IntropyRestApi"

        
        fun getRetrofit(url: String): IRetrofitIntropy {
            val client = getClient()
            // Retrofit rejects a base URL without a trailing slash, so one is appended when
            // missing.
            val intropyUrl = if (!url.endsWith("/")) "$url/" else url
            return Retrofit.Builder()
                .baseUrl(intropyUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(client)
                .build()
                .create(IRetrofitIntropy::class.java)
        }

        private fun getClient(): OkHttpClient {
            // Position 1 gives Conscrypt top priority, so the SSLContext.getInstance("TLS") below
            // resolves to it. Java's insertProviderAt returns -1 and changes nothing if a provider
            // with that name is already installed.
            val provider = Conscrypt.newProvider()
            Security.insertProviderAt(provider,1)
            // Use the platform default trust manager to validate certificate chains
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory load the system's default trust anchors.
            trustManagerFactory.init(null as KeyStore?)
            val trustAllCerts: Array<TrustManager> = trustManagerFactory.trustManagers
            val loggingInterceptor = HttpLoggingInterceptor()
                .apply { level = HttpLoggingInterceptor.Level.BODY }

            val sslContext = SSLContext.getInstance("TLS")
            // The null key managers mean no client certificate is offered.
            sslContext.init(null, trustAllCerts, java.security.SecureRandom())

            // OkHttp's sslSocketFactory needs the X509TrustManager alongside the factory, which is
            // why the first trust manager is cast. Allowing CLEARTEXT lets a plain http url work
            // too.
            val builder = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .sslSocketFactory(sslContext.socketFactory, trustAllCerts[0] as X509TrustManager)
                .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
            // BODY level logs full request and response bodies, image bytes included, so it is
            // kept out of release builds.
            if (BuildConfig.BUILD_TYPE != "release") {
                builder.addInterceptor(loggingInterceptor)
            }
            // It is added after the logger, so it runs inside it: the logger records the request
            // before this interceptor sees it.
            builder.addInterceptor(IntropyInterceptor())
            return builder.build()
        }
    }
}
