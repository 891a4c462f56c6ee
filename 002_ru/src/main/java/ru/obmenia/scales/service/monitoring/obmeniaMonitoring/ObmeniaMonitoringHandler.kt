/*
 * Adapts one monitoring backend to the IMonitoringHandler contract. Settings and the
 * attached-device record are read and written through the local data source, and network calls go
 * through the remote data source. Most remote calls run inside safeCall. safeCall turns any
 * exception into null, so the method returns false, null or an error result, and it records the
 * exception for getLastException. Device-scoped calls need a device id stored locally, and without
 * one they return false or null before any remote call. Connection settings must be stored before
 * reInitConnection or login, because both read them back and cast them to the concrete type.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring

import android.content.Context
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.models.ScaleInformation
import ru.obmenia.scales.common.util.network.NetworkInterfaceType
import ru.obmenia.scales.common.util.network.NetworkWatcher
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.monitoring.IMonitoringHandler
import ru.obmenia.scales.service.monitoring.MonitoringSettings
import ru.obmenia.scales.service.monitoring.MonitoringType
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringAlertData
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringConnectionSettings
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringDeviceData
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringLoginResult
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringRecognitionData
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.ObmeniaMonitoringApiErrorResponse
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device.ObmeniaMonitoringApiDeviceEnvelopeData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.parameter.ObmeniaMonitoringApiParameterData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringConnectionSettings
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringSettings
import ru.obmenia.scales.service.security.base.IPasswordManager

/**
 * Of the injected dependencies, settingsManager and passwordManager are used only to build the
 * device-information attributes, and context only to ask which network interface is active.
 */
class ObmeniaMonitoringHandler @Inject constructor(
    private val settingsManager: ISettingsManager,
    private val remoteDataSource: ObmeniaMonitoringRemoteDataSource,
    private val localDataSource: ObmeniaMonitoringLocalDataSource,
    private val gson: Gson,
    private val context: Context,
    private val passwordManager: IPasswordManager,
) : IMonitoringHandler {
    override fun getType(): MonitoringType = MonitoringType.OBMENIA_MONITORING

    override suspend fun reInitConnection() {
        // The stored settings are cast to ObmeniaMonitoringConnectionSettings. Another subtype
        // throws ClassCastException straight to the caller, because this call does not go through
        // safeCall.
        remoteDataSource.reInitClient(getConnectionSettings() as ObmeniaMonitoringConnectionSettings)
    }

    override suspend fun getConnectionSettings(): MonitoringConnectionSettings {
        return localDataSource.getConnectionSettings()
    }

    override suspend fun setConnectionSettings(
        settings: MonitoringConnectionSettings
    ) {
        // The cast makes a settings object of another subtype throw before anything is stored.
        // setSettings below behaves the same way.
        localDataSource.setConnectionSettings(settings as ObmeniaMonitoringConnectionSettings)
    }

    override suspend fun getSettings(): ObmeniaMonitoringSettings {
        return localDataSource.getSettings()
    }

    override suspend fun setSettings(settings: MonitoringSettings) {
        localDataSource.setSettings(settings as ObmeniaMonitoringSettings)
    }

    override suspend fun getLocalAttachedDeviceData(): MonitoringDeviceData? {
        return localDataSource.getLocalAttachedDeviceData()
    }

    override fun setLocalAttachedDeviceData(info: MonitoringDeviceData) {
        localDataSource.setLocalAttachedDeviceData(info)
    }

    // Runs the call; on failure remembers the exception and returns null
    private suspend fun <T> safeCall(apiCall: suspend () -> T): T? {
        return try {
            apiCall()
        } catch (e: Exception) {
            // lastException is only ever assigned on failure paths and is never reset after a
            // success, so it holds the most recent failure of any method.
            e.printStackTrace()
            lastException = e
            null
        }
    }

    override suspend fun login(): MonitoringLoginResult {
        // The value returned by the remote login is discarded. Success is reported as a default
        // MonitoringLoginResult.
        val result = safeCall {
            remoteDataSource.login(getConnectionSettings() as ObmeniaMonitoringConnectionSettings)
            MonitoringLoginResult()
        }

        // lastException here is the exception safeCall has just stored, so the error text belongs
        // to this login attempt. It is null if that exception has no message.
        return result ?: MonitoringLoginResult(error = lastException?.message)
    }

    override suspend fun logout(): Boolean {
        // This returns true whenever the remote logout does not throw. Any value the remote logout
        // returns is ignored.
        return safeCall {
            remoteDataSource.logout()
            true
        } ?: false
    }


    override suspend fun sendDeviceInformationAttributes(scaleInformation: ScaleInformation): Boolean {
        return withContext(Dispatchers.IO) {

            val ipList = scaleInformation.networkInfo

            // Picks one IP address to report. Example: on WIFI with interfaces eth0 (used) and
            // wlan0 (used, addresses a and b), the result is a. If wlan0 is not marked used, the
            // fallback ignores the flag and takes the first address of the first interface in the
            // list, which here is eth0.
            val ip = when (NetworkWatcher.getActiveInterfaceType(context)) {
                NetworkInterfaceType.WIFI -> {
                    // Prefer wlan, else first any
                    ipList?.firstOrNull { it.name.startsWith("wlan") && it.used }?.ipList?.firstOrNull()
                        ?: ipList?.firstOrNull()?.ipList?.firstOrNull()
                }
                // This branch mirrors the WIFI branch, matching on the "eth" name prefix instead
                // of "wlan".
                NetworkInterfaceType.ETHERNET -> {
                    // Prefer eth, else first any
                    ipList?.firstOrNull { it.name.startsWith("eth") && it.used }?.ipList?.firstOrNull()
                        ?: ipList?.firstOrNull()?.ipList?.firstOrNull()
                }
                // Only interfaces flagged used are considered here. If none qualifies, ip stays
                // null and is sent as an empty string.
                NetworkInterfaceType.NONE -> {
                    // Fallback: first interface with flag used
                    ipList?.firstOrNull { it.used }?.ipList?.firstOrNull()
                }
            }


            // The admin password is included in the attribute map, so it is sent to the server
            // together with the other device attributes.
            val passwordService = passwordManager.getPasswordByRule(RuleSetting.Admin)
            val obmeniaPort = settingsManager.get(SettingType.OBMENIA_PORT_UDP)
            val obmeniaNetworkProtocol = settingsManager.get(SettingType.NETWORK_PROTOCOL_TYPE)

            // Every nullable field is replaced with an empty string, so each key is always present
            // in the map. The port, the protocol and the manufacturer are inserted without a
            // fallback.
            val data = scaleInformation.run {
                mapOf(
                    "Ip" to (ip ?: ""),
                    "Password" to (passwordService ?: ""),
                    "Port" to obmeniaPort,
                    "ConnectType" to obmeniaNetworkProtocol,
                    "ServiceVersion" to (serviceAppVersion ?: ""),
                    "ServiceBuildDate" to (serviceAppBuildDate ?: ""),
                    "SerialNumber" to (serialNumber ?: ""),
                    "Manufacturer" to manufacturer,
                    "AndroidVersion" to (androidVersion ?: ""),
                    "SdkVersion" to (sdkVersion ?: ""),
                    "ProtocolVersion" to (protocolVersion ?: ""),
                    "ProductUpdateDateTime" to (productUpdateDateTime ?: ""),
                    "Revision" to (revision ?: ""),
                    "VisionAISerialNumber" to (ralbeVioInfo?.serialNumber ?: ""),
                    "VisionAIEngineVersion" to (ralbeVioInfo?.engineVersion ?: ""),
                    "VisionAIFirmwareVersion" to (ralbeVioInfo?.firmwareVersion ?: "")
                )
            }

            // Delegates to the map overload, which does the device-id check, the serialization and
            // the error handling.
            return@withContext sendDeviceInformationAttributes(data)
        }
    }


    override suspend fun sendDeviceInformationAttributes(attributes: Map<String, String>): Boolean {
        return withContext(Dispatchers.IO) {
            safeCall {
                // Each map entry becomes one parameter, so Gson writes a JSON array. An empty map still yields
                // [].
                val parameters = attributes.map { (key, value) ->
                    ObmeniaMonitoringApiParameterData(key, value)
                }
                val json = gson.toJson(parameters)
                // The lookup runs after serialization, so the JSON is built even when the method
                // then returns false for a missing id.
                val deviceId = localDataSource.getDeviceId() ?: return@safeCall false

                // The remote result is returned unchanged. An exception becomes false through
                // safeCall and the trailing elvis.
                remoteDataSource.sendDeviceAttributes(deviceId, json)
            } ?: false
        }
    }


    override suspend fun sendHeartbeat(): Boolean {
        return withContext(Dispatchers.IO) {
            // Returns false without a network call when no device id is stored. Otherwise it
            // returns the remote heartbeat result, and false on any exception.
            safeCall {
                val deviceId =
                    localDataSource.getDeviceId() ?: return@safeCall false

                remoteDataSource.heartbeat(deviceId)
            } ?: false
        }
    }


    override suspend fun sendRecognitionData(data: MonitoringRecognitionData): Boolean {
        return withContext(Dispatchers.IO) {
            safeCall {
                // The id check runs first, so data is serialized only when a device id exists locally.
                val deviceId = localDataSource.getDeviceId() ?: return@safeCall false
                val jsonData = gson.toJson(data)
                remoteDataSource.sendRecognitionData(deviceId, jsonData)
            } ?: false
        }
    }

    override suspend fun sendAlert(data: MonitoringAlertData): Boolean {
        return withContext(Dispatchers.IO) {
            safeCall {
                // Without a locally stored device id, nothing is serialized or sent and false is returned.
                val deviceId = localDataSource.getDeviceId() ?: return@safeCall false
                val jsonData = gson.toJson(data)

                remoteDataSource.sendAlertData(deviceId, jsonData)
            } ?: false
        }
    }

    /**
     * This is not an interface method. The value returned by the remote registration is only
     * passed back to the caller, null on failure, and nothing here saves it to the local data
     * source.
     */
    suspend fun registerDevice(
        serialNumber: String,
        typeCode: String = "scales",
        subTypeCode: String = "android",
        modelCode: String
    ): String? {
        return safeCall {
            remoteDataSource.registerDevice(
                serialNumber,
                typeCode,
                subTypeCode,
                modelCode
            )
        }
    }

    /**
     * Returns the remote device state for the given id, or null if the call throws. The exception
     * is kept for getLastException.
     */
    suspend fun getState(deviceId: String): ObmeniaMonitoringApiDeviceEnvelopeData? {
        return safeCall {
            remoteDataSource.getState(deviceId)
        }
    }

    /**
     * The device id is passed in by the caller rather than read locally. A thrown exception yields
     * false.
     */
    suspend fun bindGroup(deviceId: String): Boolean {
        return safeCall {
            remoteDataSource.bindGroup(deviceId)
        } ?: false
    }

    /**
     * Behaves like bindGroup but calls the remote rebind operation.
     */
    suspend fun rebindGroup(deviceId: String): Boolean {
        return safeCall {
            remoteDataSource.rebindGroup(deviceId)
        } ?: false
    }


    //region Service
    private var lastException: Exception? = null
    /**
     * Reports the last failure from any method of this handler, including the task methods. It can
     * therefore describe an earlier call than the one that just returned false.
     */
    override suspend fun getLastException(): Exception? {
        return lastException
    }

    //endregion


    companion object {
        internal const val TAG: String = "ObmeniaMonitoringHandler"
        /**
         * The preference file name and the key names here are internal, so other classes in the
         * same module can share them.
         */
        internal const val PREFS_MONITORING_DEVICE_INFO = "monitoring_device_info"
        internal const val KEY_DEVICE_ID = "device_id"
        internal const val KEY_SERIAL_NUMBER = "device_serial_number"
        internal const val KEY_MODEL_CODE = "device_model_code"
    }

    override suspend fun getTask(): MonitoringTaskData? {
        return try {
            // The task methods take the id from the attached-device record, not from getDeviceId.
            // With no attached record they return null or false and record no exception.
            val deviceId = localDataSource.getLocalAttachedDeviceData()?.deviceId ?: return null

            // A null remote answer yields null. Otherwise the id, type and data are copied into a
            // MonitoringTaskData.
            remoteDataSource.getTask(deviceId)?.run {
                MonitoringTaskData(id, type, data)
            }
        } catch (ex: Exception) {
            lastException = ex
            null
        }
    }

    override suspend fun sendTaskResult(taskId: String, jsonData: String): Boolean {
        try {
            val deviceId = localDataSource.getLocalAttachedDeviceData()?.deviceId ?: return false

            // false here can mean a missing attached device, a false remote answer or a caught
            // exception. Only the last of these updates lastException.
            return remoteDataSource.confirmTask(deviceId, taskId, jsonData)
        } catch (ex: Exception) {
            lastException = ex
        }
        return false
    }

    override suspend fun sendTaskError(taskId: String, error: String, description: String): Boolean {
        try {
            val deviceId = localDataSource.getLocalAttachedDeviceData()?.deviceId ?: return false

            // формируем стандартную ошибку
            val result = ObmeniaMonitoringApiErrorResponse(
                error = error,
                error_description = description
            )
            // The error and its description are wrapped in ObmeniaMonitoringApiErrorResponse and
            // serialized by Gson. The result is sent as the body of the negative task
            // confirmation.
            return remoteDataSource.notConfirmTask(deviceId, taskId, gson.toJson(result))
        } catch (ex: Exception) {
            lastException = ex
        }
        return false
    }

}
