/*
 * Implements IIntropyAPI over HTTP against the base address passed to the constructor.
 * Construction parses that address and wraps it in a WebServiceProxy backed by a single-thread
 * executor. Each overridden suspend method delegates to a private call, logs any exception through
 * LoggerApp and returns a fallback instead: UNAVAILABLE, null or false. The callback form of
 * getStatus runs a GET on the base address plus /get_status on the AsyncTask executor, reads the
 * JSON "status" field and reports that string, or null on any failure.
 */
package ru.obmenia.scales.service.main.predict.intropy

import android.os.AsyncTask
import android.util.Log

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import java.security.KeyStore

import org.json.JSONObject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.predict.ShortPredictionProductData
import ru.obmenia.scales.service.main.predict.intropy.httpRPC.WebServiceProxy
import ru.obmenia.scales.service.main.predict.intropy.model.IntropyStatus
import ru.obmenia.scales.service.main.predict.intropy.model.PickAlgorithm
import ru.obmenia.scales.service.main.predict.intropy.rest.model.IntropyPredictionResult

/**
 * The raw url string is kept because getStatus(callback) builds its request address by appending a
 * path to it.
 */
class IntropyWebServiceProxyAPI(val url: String) : IIntropyAPI {

    /**
     * Assigned exactly once in init and never replaced afterwards.
     */
    private var serviceProxy: WebServiceProxy

    init {
        // The local shadows the constructor string; an unparsable address is rethrown unchecked,
        // so the object cannot be constructed with it.
        val url = try {
            URL(url)
        } catch (e: MalformedURLException) {
            throw RuntimeException(e)
        }

        val service: ExecutorService = Executors.newSingleThreadExecutor()
        serviceProxy = object : WebServiceProxy(url, service) {}
    }

    override suspend fun isServiceAvailable(): Boolean {
        try {
            val status = getStatus()
            // Only BUSY and READY count as available; UNAVAILABLE or any other status gives false.
            return status in listOf(IntropyStatus.BUSY, IntropyStatus.READY)
        } catch (e: Exception) {
            LoggerApp.error(TAG, e)
        }
        return false
    }

    /**
     * Any exception from the call is logged and reported as UNAVAILABLE rather than propagated.
     */
    override suspend fun getStatus(): IntropyStatus {
        try {
            return getStatusCall()
        } catch (e: Exception) {
            LoggerApp.error(TAG, e)
        }
        return IntropyStatus.UNAVAILABLE
    }

    override suspend fun predict(
        scaleId: String, image: ByteArray, weight: Double
    ): IntropyPredictionResult? {
        try {
            return predictCall(scaleId, image, weight)
        } catch (e: Exception) {
            LoggerApp.error(TAG, e)
        }
        return null
    }

    override suspend fun confirm(
        predictionId: String, code: Int, sourceType: PickAlgorithm
    ): Boolean {
        try {
            return confirmCall(predictionId, code, sourceType)
        } catch (e: Exception) {
            LoggerApp.error(TAG, e)
        }
        return false
    }

    override suspend fun update(scaleId: String, products: List<ShortPredictionProductData>): Boolean {
        try {
            // The assortment is serialized inside the try, so a failure while building the JSON
            // also ends in false.
            val json = IIntropyAPI.generateAssortmentJson(products)
            return updateAssortmentCall(scaleId, json)
        } catch (e: Exception) {
            LoggerApp.error(TAG, e)
        }
        return false
    }


    private fun getStatusCall(): IntropyStatus {
        serviceProxy.invoke("GET", "/get_status") { status, e ->
            Log.e(TAG, "getStatusCall: $status, $e")
        }

        this.getStatus { _ -> }

        return IntropyStatus.UNAVAILABLE
    }

    /**
     * Returns at once; the callback later runs on a background thread with the status string, or
     * null on a non-200 response or any exception. A body {"status":"READY"} yields "READY"; a
     * body without the key yields "" because optString supplies an empty default.
     */
    fun getStatus(callback: (String?) -> Unit) {
        // Built on the caller's thread before the async block, so a malformed address throws here
        // rather than reaching the callback.
        val requestUrl = URL("$url/get_status")

        AsyncTask.execute {
            try {
                val connection: HttpURLConnection = requestUrl.openConnection() as HttpURLConnection

                // Only HTTPS connections get the custom socket factory and hostname verifier;
                // plain HTTP skips this block.
                if (connection is HttpsURLConnection) {
                    val defaultTm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                        .apply { init(null as KeyStore?) }
                        .trustManagers.filterIsInstance<X509TrustManager>().first()
                    // Every check and the accepted-issuer list are delegated to the platform
                    // default trust manager, so chain validation matches the default.
                    val trustAllCerts = arrayOf<TrustManager>(object : X509TrustManager {
                        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
                            defaultTm.checkClientTrusted(chain, authType)
                        }
                        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                            defaultTm.checkServerTrusted(chain, authType)
                        }
                        override fun getAcceptedIssuers(): Array<X509Certificate> {
                            return defaultTm.acceptedIssuers
                        }
                    })
                    val sslContext = SSLContext.getInstance("SSL")
                    sslContext.init(null, trustAllCerts, SecureRandom())
                    connection.sslSocketFactory = sslContext.socketFactory
                    // Hostname checking is likewise handed to the default verifier.
                    connection.hostnameVerifier = HostnameVerifier { hostname, session ->
                        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                    } // Стандартная проверка хоста
                }

                connection.setRequestMethod("GET")
                // Both connecting and reading are limited to 10 seconds; a timeout throws into the
                // catch below and yields null.
                connection.setConnectTimeout(10000)
                connection.setReadTimeout(10000)

                // Reading responseCode is what actually sends the request.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val response = try {
                        readResponse(connection.inputStream)
                    } finally {
                        connection.disconnect()
                    }
                    // A body that is not a JSON object throws here and is reported as null by the
                    // catch.
                    val jsonResponse = JSONObject(response)
                    val status = jsonResponse.optString("status")

                    callback(status)
                } else {
                    Log.e("RPCClient", "Error: (" + requestUrl + ") HTTP " + connection.responseCode)
                    connection.disconnect()

                    callback(null)
                }
            } catch (e: Exception) {
                // If the callback itself throws on the success path, this catch calls it a second
                // time with null.
                Log.e("RPCClient", "Error: (" + requestUrl + ") " + e.message)

                callback(null)
            }
        }
    }

    /**
     * readLine strips line terminators, so lines are joined with no separator: a body "{" newline
     * "}" becomes "{}". The reader uses the platform default charset, and use closes it along with
     * the stream.
     */
    private fun readResponse(inputStream: InputStream): String {
        val response = StringBuilder()

        BufferedReader(InputStreamReader(inputStream)).use { reader ->
            var line: String?

            while (reader.readLine().also { line = it } != null) {
                response.append(line)
            }
        }

        val s = response.toString()

        // The complete response body is logged at error level.
        Log.e(TAG,"response: $s")

        return s
    }

    private fun updateAssortmentCall(scaleId: String, json: String): Boolean {
        getStatusCall()
        return false
    }

    private fun confirmCall(predictionId: String, code: Int, type: PickAlgorithm): Boolean {
        return false
    }

    private fun predictCall(
        scaleId: String, image: ByteArray, weight: Double
    ): IntropyPredictionResult? {
        return null
    }

    companion object {
        const val WITHOUT_CATEGORY_TEXT = "Without a category"
        /**
         * Shared tag for both LoggerApp and android.util.Log entries.
         */
        const val TAG = "IntropyWebServiceAPI"
    }
}
