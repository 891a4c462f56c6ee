/*
 * Wraps a ObmeniaMonitoringRest client for the monitoring server's device calls: login, attribute,
 * recognition and alert uploads, task fetching and confirmation, registration, state, group
 * binding and heartbeat. Every request except logout passes through performFunction, which checks
 * for a Wi‑Fi, cellular or Ethernet network, runs the call, and turns a failed response into an
 * exception. The client and the settings it was built from are shared state: reInitClient replaces
 * both together. Boolean methods return false only when the response succeeds but its body is
 * missing or reports isSuccess false; network and server errors are thrown instead.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.gson.JsonElement
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringResponseData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device.ObmeniaMonitoringApiDeviceEnvelopeData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.task.ObmeniaMonitoringApiTaskData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringConnectionSettings

class ObmeniaMonitoringRemoteDataSource  @Inject constructor(private val context: Context) {

    /**
     * Holds the settings passed to the last reInitClient. It is read-only outside, so changing the
     * address must go through reInitClient, which keeps it in step with client.
     */
    var settings: ObmeniaMonitoringConnectionSettings = ObmeniaMonitoringConnectionSettings()
        private set

    /**
     * Assigned only in reInitClient. It is lateinit, so the init block must run before any request
     * reads it.
     */
    private lateinit var client: ObmeniaMonitoringRest

    fun reInitClient(settings: ObmeniaMonitoringConnectionSettings) {
        this.settings = settings
        this.client = ObmeniaMonitoringRest(settings.address)
    }

    /**
     * Initializers and init blocks run top to bottom, so settings already holds its default here
     * and the first client is built from the default ObmeniaMonitoringConnectionSettings address.
     */
    init {
        runBlocking {
            reInitClient(settings)
        }
    }

    /**
     * Проверяет наличие активного интернет-подключения
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network or missing capabilities both mean offline, and the method
        // returns false instead of throwing.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        // Any transport other than these three counts as unavailable.
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }

    /**
     * Аутентификация (логин)
     */
    suspend fun login(settings: ObmeniaMonitoringConnectionSettings): Boolean {
        LoggerApp.debug(TAG, "Authorization attempt")
        try {
            // Both checks throw before any request is sent. The catch below logs and rethrows
            // every exception, so login never returns false; true is its only return value.
            if (settings.address.isEmpty()) {
                throw IllegalStateException("Invalid address")
            }
            val clientSecret = settings.clientSecret
            if (clientSecret.isNullOrEmpty()) {
                throw IllegalStateException("Invalid client secret")
            }
            // The request uses the current client, whose address comes from the last reInitClient.
            // Only clientId and clientSecret are taken from this argument.
            performFunction("Login") {
                client.login(
                    clientId = settings.clientId,
                    clientSecret = clientSecret,
                )
            }
            LoggerApp.debug(TAG, "Authorization was successful")
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error during authorization: ${e.message}")
            throw e
        }
        return true
    }

    /**
     * Аутентификация (logout)
     */
    fun logout() {
        // Calls the client directly, without the network check or error mapping of
        // performFunction.
        client.logout()
    }

    /**
     * Sends device attributes data to the selected device.
     */
    suspend fun sendDeviceAttributes(deviceId: String, jsonData: String): Boolean {
        // A null body gives false. A failed response or no network throws from performFunction
        // rather than returning false.
        return performFunction("SendDeviceAttributes") {
            client.sendDeviceAttributes(deviceId, jsonData)
        }?.isSuccess ?: false
    }

    /**
     * Sends recognition data for the selected device.
     */
    suspend fun sendRecognitionData(deviceId: String, jsonData: String): Boolean {
        return performFunction("sendRecognitionData") {
            client.sendRecognitionData(deviceId, jsonData)
        }?.isSuccess ?: false
    }

    /**
     * Sends alert data to the selected device.
     */
    suspend fun sendAlertData(deviceId: String, jsonData: String): Boolean {
        return performFunction("SendAlertData") {
            client.sendAlertData(deviceId, jsonData)
        }?.isSuccess ?: false
    }

    /**
     * Requests a task for the selected device.
     */
    suspend fun getTask(deviceId: String): ObmeniaMonitoringApiTaskData? {
        // Returns null when the response succeeds with no body.
        return performFunction("GetTask") {
            client.getTask(deviceId)
        }
    }

    /**
     * Confirmation of successful completion of the task.
     */
    suspend fun confirmTask(
        deviceId: String,
        taskId: String,
        jsonData: String? = null,
    ): Boolean {
        return performFunction("ConfirmTask") {
            client.confirmTask(deviceId, taskId, jsonData)
        }?.isSuccess ?: false
    }

    /**
     * Confirmation that the task cannot be performed.
     */
    suspend fun notConfirmTask(deviceId: String, taskId: String, jsonData: String): Boolean {
        return performFunction("NotConfirmTask") {
            client.notConfirmTask(deviceId, taskId, jsonData)
        }?.isSuccess ?: false
    }

    /**
     * Registers a new device in the system using the specified serial number.
     */
    suspend fun registerDevice(
        serialNumber: String,
        typeCode: String = "scales",
        subTypeCode: String? = "android",
        modelCode: String
    ): String? {
        val response = performFunction("RegisterDevice") {
            client.registerDevice(serialNumber, typeCode, subTypeCode, modelCode)
        }
        // The id is read from the body's data element. A null body or missing data gives null.
        return extractDeviceId(response?.data)
    }

    private fun extractDeviceId(element: JsonElement?): String? {
        if (element == null || element.isJsonNull) {
            return null
        }
        if (!element.isJsonObject) {
            return null
        }

        val topLevel = element.asJsonObject
        // Accepts both shapes: {"device":{"id":"a1"}} and {"id":"a1"} both give "a1". A missing id
        // or a JSON null id gives null.
        val deviceObject = topLevel.getAsJsonObject("device") ?: topLevel
        return deviceObject.get("id")?.let { id ->
            if (id.isJsonNull) null else id.asString
        }
    }

    /**
     * Requests the state of the selected device.
     */
    suspend fun getState(deviceId: String): ObmeniaMonitoringApiDeviceEnvelopeData? {
        return performFunction("GetState") {
            client.getState(deviceId)
        }
    }

    /**
     * Bind the selected device to the user's group.
     */
    suspend fun bindGroup(deviceId: String): Boolean {
        return performFunction("BindGroup") {
            client.bindGroup(deviceId)
        }?.isSuccess ?: false
    }

    /**
     * Rebinds the selected device to another user's group.
     */
    suspend fun rebindGroup(deviceId: String): Boolean {
        return performFunction("RebindGroup") {
            client.rebindGroup(deviceId)
        }?.isSuccess ?: false
    }

    /**
     * Notifies the server if the device is online and working.
     */
    suspend fun heartbeat(deviceId: String): Boolean {
        return performFunction("Heartbeat") {
            client.heartbeat(deviceId)
        }?.isSuccess ?: false
    }

    /**
     * Общая функция для выполнения запросов к API с проверкой доступности
     * сети и разбором ошибок.
     */
    private suspend fun <T> performFunction(
        operationName: String,
        requestCall: suspend () -> MonitoringResponseData<T>
    ): T? {
        // Runs before the request, so an offline device never reaches the client.
        if (!isNetworkAvailable()) {
            throw IllegalStateException("There is no network connection")
        }

        val response = requestCall()

        if (!response.isSuccess) {
            val error = response.errorBody
            val code = error?.code
            // The first non-null text field wins. For Login with an error body holding only code
            // 401, the message becomes "Login error code: 401". With no error body at all, the
            // generic text below is used.
            val message = error?.let {
                it.errorDescription
                    ?: it.message
                    ?: it.description
                    ?: it.error
                    ?: "$operationName error code: ${it.code}"
            }
                ?: "The request could not be completed"

            // Passes both the response-level code and the code from the error body, which may be
            // null.
            throw ObmeniaMonitoringApiException(response.code, code, message)
        }

        // The body may be null even on success. Callers map that to false or null.
        return response.body
    }

    companion object {
        const val TAG: String = "ObmeniaMonitoringRemoteDataSource"
    }
}
