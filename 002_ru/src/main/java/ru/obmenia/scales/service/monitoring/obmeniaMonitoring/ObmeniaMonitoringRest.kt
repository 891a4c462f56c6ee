/*
 * Talks to a device-monitoring REST service: it logs in with OAuth client credentials at an
 * openid-connect token endpoint and wraps the device endpoints as suspend calls. The token
 * provider lambda given to the REST client reads the shared token fields and expiry timestamps,
 * and renews them under a mutex by refresh or full login. login, logout and reInit write those
 * same fields. makeRequest wraps every endpoint call and retries once after a fresh login when the
 * server answers 401. reInit clears all credentials, so login must run before any endpoint call
 * can authenticate.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import com.auth0.android.jwt.JWT
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringResponseData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiAuthResponse
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiErrorResponse
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiResponseData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device.ObmeniaMonitoringApiDeviceEnvelopeData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device.ObmeniaMonitoringApiDeviceSimpleData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiGroupData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiMinItemData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.task.ObmeniaMonitoringApiTaskData

class ObmeniaMonitoringRest(baseURL: String) {
    companion object {
        /**
         * Safety margin in milliseconds added to the current time. A token is renewed once now +
         * clock offset + 15000 passes its expiry, so it is replaced 15 s before it runs out.
         */
        const val AVG_REQUEST_TIMEOUT = 15000
    }

    private var clientId = "device"
    private var clientSecret: String? = null
    private var mainToken: String? = null
    private var refreshToken: String? = null
    private var mainTokenExpTs: Long = 0
    private var refreshTokenExpTs: Long = 0
    /**
     * Server issuedAt minus the local time when the token request started. Adding it to the local
     * clock estimates server time. Example: token issued at 1,000,500 when the request left at
     * 1,000,000 gives 500.
     */
    private var clientServerTimeDiff: Long = 0


    /**
     * Serialises token renewal, so coroutines that find an expired token at the same time cause a
     * single refresh or login.
     */
    private val mutex = Mutex()
    private val gson = GsonBuilder().create()
    /**
     * Assigned by reInit, which init calls, so it is set before any method can use it.
     */
    private lateinit var restClient: ObmeniaMonitoringRestClient

    init {
        reInit(baseURL)
    }

    /**
     * Builds a new client for the given base URL and wipes tokens and client secret. Earlier
     * credentials are lost, so login has to be called again.
     */
    fun reInit(url: String) {
        val ownerDeserializer = ObmeniaMonitoringResponseDeserializer(gson)
        restClient = ObmeniaMonitoringRestClient(url, ownerDeserializer,
            suspend token@{
                // Token provider: renews the access token (refresh or full login) when it is about to expire
                val curTs = System.currentTimeMillis() + clientServerTimeDiff + AVG_REQUEST_TIMEOUT
                // Fast path without the lock when the token is still valid after the margin.
                if (curTs <= mainTokenExpTs)
                    return@token mainToken
                mutex.withLock {
                    // Re-checked inside the lock with the same curTs. If another coroutine renewed
                    // the token while this one waited, mainTokenExpTs has grown and nothing more
                    // is done.
                    if (curTs > mainTokenExpTs) {
                        // A valid refresh token allows a cheaper refresh. Otherwise, including the
                        // zeroed state before the first login, a full client-credentials login
                        // runs.
                        if (curTs < refreshTokenExpTs) {
                            refreshToken()
                        } else {
                            doLogin()
                        }
                    }
                }
                // Returns whatever token is stored now, which stays null or stale if the renewal
                // did not succeed.
                return@token mainToken
            }
        )
        clearLoginData()
    }

    /**
     * Builds a form body and drops pairs whose value is null, which is what the !! below relies
     * on. Example: client_id=device with a null client_secret yields just "client_id=device".
     */
    private fun toURLEncodedQuery(params: List<Pair<String, String?>>) : String {
        return params.filter{it.second != null}.joinToString("&") { (key, value) ->
            val encodedKey = java.net.URLEncoder.encode(key, "UTF-8")
            val encodedValue = java.net.URLEncoder.encode(value!!, "UTF-8")
            "$encodedKey=$encodedValue"
        }
    }

    /**
     * Parses both tokens as JWTs. A missing exp or iat claim makes the !! throw, and the exception
     * propagates to the caller.
     */
    private fun setTokenInfo(launchTs: Long, loginInfo: ObmeniaMonitoringApiAuthResponse) {
        mainToken = loginInfo.accessToken
        refreshToken = loginInfo.refreshToken
        val mainJwt = JWT(mainToken!!)
        val refreshJwt = JWT(refreshToken!!)
        mainTokenExpTs = mainJwt.expiresAt!!.time
        refreshTokenExpTs = refreshJwt.expiresAt!!.time
        clientServerTimeDiff = mainJwt.issuedAt!!.time - launchTs
    }

    /**
     * Restores the defaults. Zero expiry timestamps force the next token request into a full
     * login.
     */
    private fun clearLoginData() {
        clientId = "device"
        clientSecret = null
        mainToken = null
        refreshToken = null
        mainTokenExpTs = 0
        refreshTokenExpTs = 0
        clientServerTimeDiff = 0
    }

    /**
     * Updates token state only on a successful response with a body. On failure the old tokens
     * stay and the provider hands back the old mainToken.
     */
    private suspend fun refreshToken() {
        // Taken before the request, so the derived clock offset also includes the request's travel
        // time.
        val launchTs = System.currentTimeMillis()
        val params = listOf(
            Pair("client_id", clientId),
            Pair("grant_type", "refresh_token"),
            Pair("client_secret", clientSecret),
            Pair("refresh_token", refreshToken)
        )

        val uri = "auth/realms/Obmenia/protocol/openid-connect/token"
        val response = restClient.post(
            uri,
            toURLEncodedQuery(params),
            ObmeniaMonitoringApiAuthResponse::class.java,
            true,
            "application/x-www-form-urlencoded"
        )
        if (response.isSuccess) {
            val loginInfo = response.body
            loginInfo?.let { setTokenInfo(launchTs, it) }
        }
    }

    /**
     * Resets state first so tokens from other credentials cannot be used, and maps a null clientId
     * to "device". Any exception, including a JWT parse failure, becomes a code -1 response
     * carrying the message.
     */
    suspend fun login(clientId: String? = "device", clientSecret: String?): MonitoringResponseData<ObmeniaMonitoringApiAuthResponse> {
        try {
            clearLoginData()
            this.clientId = clientId?: "device"
            this.clientSecret = clientSecret
            return doLogin()
        } catch (e: Exception) {
            e.printStackTrace()
            return MonitoringResponseData(
                -1,
                null,
                ObmeniaMonitoringApiErrorResponse(
                    message = e.message, title = "ObmeniaMonitoringRest Login Error")
            )
        }
    }

    /**
     * Returns the raw response so callers can test isSuccess. Exceptions are not caught here and
     * reach login, makeRequest or the token provider.
     */
    private suspend fun doLogin(): MonitoringResponseData<ObmeniaMonitoringApiAuthResponse> {
        val launchTs = System.currentTimeMillis()
        val params = listOf(
            Pair("client_id", clientId),
            Pair("grant_type", "client_credentials"),
            Pair("client_secret", clientSecret)
        )

        val uri = "auth/realms/Obmenia/protocol/openid-connect/token"
        val response = restClient.post(
            uri,
            toURLEncodedQuery(params),
            ObmeniaMonitoringApiAuthResponse::class.java,
            true,
            "application/x-www-form-urlencoded"
        )
        if (response.isSuccess) {
            val loginInfo = response.body
            loginInfo?.let { setTokenInfo(launchTs, it) }
        }
        return response
    }

    /**
     * Clears local credentials only; the server is not contacted.
     */
    fun logout() {
        clearLoginData()
    }

    // Runs the request; on 401 logs in again and retries once if the login succeeded
    private suspend fun <T> makeRequest(request: suspend () -> MonitoringResponseData<T>): MonitoringResponseData<T> {
        try {
            var response = request()
            // A full login is used rather than a refresh because the server rejected the current
            // token. If the retry also returns 401, that response is returned as is.
            if (response.code == 401) {
                val loginResponse = mutex.withLock { doLogin() }
                if (loginResponse.isSuccess) {
                    response = request()
                }
            }

            return response
        } catch (e: Exception) {
            // Exceptions from the request or the re-login become a code -1 result, with the
            // exception message copied into every text field.
            return MonitoringResponseData(
                -1,
                null,
                ObmeniaMonitoringApiErrorResponse(
                    status =  "-1",
                    message = e.message,
                    title = "Error when executing the request",
                    detail = e.message,
                    field = e.message)
            )
        }
    }

    suspend fun sendDeviceAttributes(deviceId: String?, jsonData: String?):
            MonitoringResponseData<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiDeviceSimpleData>> {
        // deviceId goes into the path unencoded; Kotlin string templates render a null id as
        // "null".
        return makeRequest<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiDeviceSimpleData>> {
            restClient.post(
                "api/v1/devices/${deviceId}/attributes",
                jsonData,
                object :
                TypeToken<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiDeviceSimpleData>>() {}.type
            )
        }
    }

    suspend fun sendRecognitionData(deviceId: String?, jsonData: String?):
            MonitoringResponseData<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiMinItemData>> {
        return makeRequest<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiMinItemData>> {
            restClient.post(
                "api/v1/devices/${deviceId}/recognition/",
                jsonData,
                object :
                TypeToken<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiMinItemData>>() {}.type
            )
        }
    }

    suspend fun sendAlertData(deviceId: String?, jsonData: String?):
            MonitoringResponseData<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiDeviceSimpleData>> {
        return makeRequest<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiDeviceSimpleData>> {
            restClient.post(
                "api/v1/devices/${deviceId}/alert/",
                jsonData,
                object :
                TypeToken<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiDeviceSimpleData>>() {}.type
            )
        }
    }

    suspend fun getTask(deviceId: String?): MonitoringResponseData<ObmeniaMonitoringApiTaskData> {
        return makeRequest<ObmeniaMonitoringApiTaskData> {
            restClient.get(
                "api/v1/devices/${deviceId}/task",
                object : TypeToken<ObmeniaMonitoringApiTaskData>() {}.type
            )
        }
    }

    /**
     * resultData defaults to null, and that null is passed straight to post as the body.
     */
    suspend fun confirmTask(deviceId: String?, taskId: String?, resultData: String? = null):
            MonitoringResponseData<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiMinItemData>> {
        return makeRequest<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiMinItemData>> {
            restClient.post(
                "api/v1/devices/${deviceId}/tasks/${taskId}/confirm",
                resultData,
                object :
                TypeToken<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiMinItemData>>() {}.type
            )
        }
    }

    suspend fun notConfirmTask(deviceId: String?, taskId: String?, errorData: String?):
            MonitoringResponseData<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiMinItemData>> {
        return makeRequest<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiMinItemData>> {
            restClient.post(
                "api/v1/devices/${deviceId}/tasks/${taskId}/error",
                errorData,
                object :
                TypeToken<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiMinItemData>>() {}.type
            )
        }
    }

    /**
     * typeCode and subTypeCode default to "scales" and "android" but can be passed as null.
     */
    suspend fun registerDevice(serialNumber : String?, typeCode : String? = "scales",
                               subTypeCode : String? = "android", modelCode : String?):
            MonitoringResponseData<ObmeniaMonitoringApiResponseData<JsonElement>> {
        // With default Gson settings, map entries whose value is null are left out of the JSON.
        val body = mapOf(
            "serial_number" to serialNumber,
            "type_code" to typeCode,
            "sub_type_code" to subTypeCode,
            "model_code" to modelCode
        )

        // Serialised once outside the lambda, so the retry after a 401 sends the same string.
        val jsonBody = gson.toJson(body)
        return makeRequest<ObmeniaMonitoringApiResponseData<JsonElement>> {
            restClient.post(
                "api/v1/devices",
                jsonBody,
                object : TypeToken<ObmeniaMonitoringApiResponseData<JsonElement>>() {}.type
            )
        }
    }

    /**
     * The response type is not generic, so a Class is enough in place of a TypeToken.
     */
    suspend fun getState(deviceId: String?): MonitoringResponseData<ObmeniaMonitoringApiDeviceEnvelopeData> {
        return makeRequest<ObmeniaMonitoringApiDeviceEnvelopeData> {
            restClient.get(
                "api/v1/devices/${deviceId}/state",
                ObmeniaMonitoringApiDeviceEnvelopeData::class.java
            )
        }
    }

    /**
     * Same path as rebindGroup, which uses PATCH; both send an empty JSON object.
     */
    suspend fun bindGroup(deviceId: String?): MonitoringResponseData<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiGroupData>> {
        return makeRequest<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiGroupData>> {
            restClient.post(
                "api/v1/devices/${deviceId}/groups/binding",
                "{}",
                object :
                    TypeToken<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiGroupData>>() {}.type
            )
        }
    }

    suspend fun rebindGroup(deviceId: String?): MonitoringResponseData<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiGroupData>> {
        return makeRequest<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiGroupData>> {
            restClient.patch(
                "api/v1/devices/${deviceId}/groups/binding",
                "{}",
                object :
                    TypeToken<ObmeniaMonitoringApiResponseData<ObmeniaMonitoringApiGroupData>>() {}.type
            )
        }
    }

    /**
     * The data type is Any, so Gson maps the payload to generic maps, lists and primitives.
     */
    suspend fun heartbeat(deviceId: String?):
            MonitoringResponseData<ObmeniaMonitoringApiResponseData<Any>> {
        return makeRequest<ObmeniaMonitoringApiResponseData<Any>> {
            restClient.post(
                "api/v1/devices/${deviceId}/heartbeat",
                "{}",
                object :
                    TypeToken<ObmeniaMonitoringApiResponseData<Any>>() {}.type
            )
        }
    }
}
