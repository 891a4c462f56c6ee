/*
 * Implements the ThingsBoard monitoring backend. Connection settings, general settings and the
 * locally attached device record are read and written through the local data source. Login, device
 * and asset lookups, relation edits, attribute and telemetry uploads and RPC polling go through
 * the remote data source. Most remote calls catch their exception, store it in lastException and
 * return null or false, so callers check the result and then read getLastException. Telemetry
 * needs the device credentials id kept in the local device record. When that id is missing it is
 * fetched and saved first, and a failed V1 send refreshes it once and retries.
 */
package ru.obmenia.scales.service.monitoring.thingsboard

import android.content.Context

import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.models.ScaleInformation
import ru.obmenia.scales.common.util.network.NetworkInterfaceType
import ru.obmenia.scales.common.util.network.NetworkWatcher
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.libthingsboard.model.api.Device
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.Asset
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityType
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.RpcRequest
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.User
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.DeviceProfileInfo
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.AssetId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.EntityId
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.monitoring.IMonitoringHandler
import ru.obmenia.scales.service.monitoring.MonitoringType
import ru.obmenia.scales.service.monitoring.thingsboard.model.LocalDeviceInformation
import ru.obmenia.scales.service.monitoring.thingsboard.model.LoginResult
import ru.obmenia.scales.service.monitoring.thingsboard.model.PrintLabelMonitoringData
import ru.obmenia.scales.service.monitoring.thingsboard.model.RemoteDeviceInformation
import ru.obmenia.scales.service.monitoring.thingsboard.model.ThingsboardConnectionSettings
import ru.obmenia.scales.service.monitoring.thingsboard.model.ThingsboardSettings
import ru.obmenia.scales.service.security.base.IPasswordManager

class ThingsboardMonitoringHandler @Inject constructor(
    private val settingsManager: ISettingsManager,
    private val remoteDataSource: ThingsboardRemoteDataSource,
    private val localDataSource: ThingsboardLocalDataSource,
    private val gson: Gson,
    private val context: Context,
    private val passwordManager: IPasswordManager,
): IMonitoringHandler {

    /**
     * Holds only the latest recorded failure. Each catching method overwrites it, and no path
     * resets it to null, so after a success it may still hold an error from an earlier call.
     */
    private var lastException: Exception? = null

    override fun getType(): MonitoringType = MonitoringType.THINGSBOARD
    /**
     * Rebuilds the remote client from the stored connection settings. Settings saved with
     * setConnectionSettings reach the client only through this call or through login, which also
     * rereads them.
     */
    override suspend fun reinitConnection() {
        remoteDataSource.reinitClient(getConnectionSettings())
    }

    override suspend fun getConnectionSettings(): ThingsboardConnectionSettings {
        return localDataSource.getConnectionSettings()
    }

    override suspend fun setConnectionSettings(settings: ThingsboardConnectionSettings) {
        localDataSource.setConnectionSettings(settings)
    }

    override suspend fun getSettings(): ThingsboardSettings {
        return localDataSource.getSettings()
    }

    override suspend fun setSettings(settings: ThingsboardSettings) {
        return localDataSource.setSettings(settings)
    }

    override suspend fun getLocalDeviceInformation(): LocalDeviceInformation? = localDataSource.getLocalDeviceInformation()

    override fun setLocalDeviceInformation(info: LocalDeviceInformation) {
        localDataSource.setLocalDeviceInformation(info)
    }

    /**
     * A LoginResult built with default arguments means success. On failure it carries only the
     * exception message, and this method does not touch lastException.
     */
    override suspend fun login(): LoginResult {
        try {
            remoteDataSource.login(getConnectionSettings())
        } catch (ex: Exception) {
            return LoginResult(errorText = ex.message)
        }
        return LoginResult()
    }

    /**
     * Returns null in three cases: a null id, a failed fetch (recorded in lastException), or a
     * device without an id. The profile id is turned into a string only when present.
     */
    override suspend fun getRemoteDeviceInformation(deviceId: String?): RemoteDeviceInformation? {
        if (deviceId == null) {
            return null
        }

        val device = try {
            remoteDataSource.getDeviceById(deviceId)
        } catch (ex: Exception) {
            this.lastException = ex
            null
        } ?: return null

        val id = device.id ?: return null

        return RemoteDeviceInformation(
            id,
            device.deviceProfileId?.toString(),
            device.type,
            device.name!!
        )
    }

    /**
     * Any exception during the check counts as an unusable token and gives false.
     */
    override suspend fun checkToken(): Boolean {
        return try {
            remoteDataSource.isUserTokenAccessEnabled()
        } catch (ex: Exception) {
            this.lastException = ex
            false
        }
    }

    suspend fun getUserInformation(): User? {
        return try {
            remoteDataSource.getUserInformation()
        } catch (ex: Exception) {
            this.lastException = ex
            null
        }
    }

    suspend fun getDevices(profileName: String?): List<Device>? {
        return try {
            remoteDataSource.getDevices(profileName)
        } catch (ex: Exception) {
            this.lastException = ex
            null
        }
    }

    suspend fun getDefaultDeviceProfile(): DeviceProfileInfo? {
        return try {
            remoteDataSource.getDefaultDeviceProfile()
        } catch (ex: Exception) {
            this.lastException = ex
            null
        }
    }

    /**
     * Looks up assets using the REGION_ASSET_TYPE_NAME type through getAllAssetsByType, which
     * records its own failures and returns null.
     */
    suspend fun getAllRegionAssets(): List<Asset>? {
        return try {
            getAllAssetsByType(REGION_ASSET_TYPE_NAME)
        } catch (ex: Exception) {
            this.lastException = ex
            null
        }
    }

    suspend fun getAllAssetsByType(type: String?): List<Asset>? {
        return try {
            remoteDataSource.getAllAssets(type)
        } catch (ex: Exception) {
            this.lastException = ex
            null
        }
    }

    /**
     * Loads every relation that points at the given entity and keeps only those whose source end
     * is an asset. It makes one getAsset call per such relation, so one failing call drops the
     * whole list and returns null.
     */
    suspend fun getAllAssetsRelatedTo(relationToId: EntityId): List<Asset>? {
        return try {
            val relations = remoteDataSource.getRelationsTo(relationToId)
            relations.mapNotNull {
                if (it.from.entityTypeInfo == EntityType.ASSET) {
                    remoteDataSource.getAsset(it.from.id.toString())
                } else null
            }
        } catch (ex: Exception) {
            this.lastException = ex
            null
        }
    }

    /**
     * Mirrors getAllAssetsRelatedTo in the other direction. It follows relations leaving the given
     * entity and loads the asset at each target end.
     */
    suspend fun getAllAssetsRelatedFrom(relationFromId: EntityId): List<Asset>? {
        return try {
            val relations = remoteDataSource.getRelationsFrom(relationFromId)
            relations.mapNotNull {
                if (it.to.entityTypeInfo == EntityType.ASSET) {
                    remoteDataSource.getAsset(it.to.id.toString())
                } else null
            }
        } catch (ex: Exception) {
            this.lastException = ex
            null
        }
    }

    /**
     * Collects the devices related from the first asset, then narrows that set by the device
     * relations of each asset in otherRelationIds. The matching Device objects are then fetched in
     * one batch call.
     */
    suspend fun getAllDevicesRelatedFrom(relationToId: AssetId, otherRelationIds: List<AssetId>): List<Device>? {
        return try {
            val devicesRelatedToShop = remoteDataSource.getRelationsFrom(relationToId)
                .filter { it.to.entityTypeInfo == EntityType.DEVICE }

            // Issues one relation request per extra asset, in list order. Any failure aborts the
            // whole method with null.
            val devicesRelatedToNextAssets = otherRelationIds
                .map {
                    remoteDataSource.getRelationsFrom(it).filter { relation ->
                        relation.to.entityTypeInfo == EntityType.DEVICE
                    }
                }

            // Keep only devices that are also related to each other asset that has devices
            val intersectedDevices = devicesRelatedToShop.map { it.to }.toMutableList()
            devicesRelatedToNextAssets.forEach { relations ->
                val devices = relations.map { it.to }
                // An asset with no device relations is skipped rather than emptying the result.
                // Example: the shop has A, B and C; the next assets have {B, C}, {} and {C, D};
                // the result is C. With an empty otherRelationIds, every device of the shop is
                // kept.
                val filtered = if (devices.isEmpty()) intersectedDevices.toList() else intersectedDevices.intersect(devices)
                intersectedDevices.clear()
                intersectedDevices.addAll(filtered)
            }

            val deviceIds = intersectedDevices.mapNotNull { it.id.toString() }
            // Returns an empty list without a remote call when nothing survives the intersection.
            if (deviceIds.isEmpty()) {
                emptyList()
            } else {
                remoteDataSource.getDevicesById(deviceIds)
            }
        } catch (ex: Exception) {
            this.lastException = ex
            null
        }
    }

    /**
     * Runs the creation on the IO dispatcher. A failure is recorded and gives null.
     */
    suspend fun createNewDevice(name: String, relationTo: List<AssetId>): Device? =
        withContext(Dispatchers.IO) {
            try {
                remoteDataSource.createNewDevice(name, relationTo)
            } catch (ex: Exception) {
                lastException = ex
                null
            }

        }

    override suspend fun sendDeviceInformation(scaleInformation: ScaleInformation): Boolean = withContext(Dispatchers.IO) {
        // Picks the IP to report from the active interface type. For NONE it takes the first IP of
        // the first interface marked used. For ETHERNET and WIFI it looks for a used interface
        // whose name starts with "eth" or "wlan". If none is found, it falls back to the first IP
        // of the first listed interface, used or not.
        val deviceIp = when (NetworkWatcher.getActiveInterfaceType(context)) {
            NetworkInterfaceType.NONE -> scaleInformation.networkInfo?.firstOrNull { it.used }?.ipList?.firstOrNull()
            NetworkInterfaceType.ETHERNET -> {
                scaleInformation.networkInfo?.firstOrNull {
                    it.name.startsWith("eth") && it.used
                }?.ipList?.firstOrNull() ?: scaleInformation.networkInfo?.firstOrNull()?.ipList?.firstOrNull()
            }
            NetworkInterfaceType.WIFI -> {
                scaleInformation.networkInfo?.firstOrNull {
                    it.name.startsWith("wlan") && it.used
                }?.ipList?.firstOrNull() ?: scaleInformation.networkInfo?.firstOrNull()?.ipList?.firstOrNull()
            }
        }

        // Every attribute value is a string. Null scale fields become "", and deviceIp becomes ""
        // when no interface gave an address. The port and protocol are read from the settings
        // manager and cast to String.
        val attributes = mapOf(
            "Ip" to (deviceIp ?: ""),
            "Password" to passwordManager.getPasswordByRule(RuleSetting.Admin),
            "Port" to (settingsManager.get(SettingType.OBMENIA_PORT_UDP) as String).toString(),
            "ConnectType" to (settingsManager.get(SettingType.NETWORK_PROTOCOL_TYPE) as String).toString(),
            "ServiceVersion" to (scaleInformation.serviceAppVersion ?: ""),
            "ServiceBuildDate" to (scaleInformation.serviceAppBuildDate ?: ""),
            "SerialNumber" to (scaleInformation.serialNumber ?: ""),
            "Manufacturer" to scaleInformation.manufacturer,
            "AndroidVersion" to (scaleInformation.androidVersion ?: ""),
            "SdkVersion" to (scaleInformation.sdkVersion ?: ""),
            "ProtocolVersion" to (scaleInformation.protocolVersion ?: ""),
            "ProductUpdateDateTime" to (scaleInformation.productUpdateDateTime ?: ""),
            "Revision" to (scaleInformation.revision ?: "")
        )

        sendDeviceInformation(attributes)
    }

    /**
     * Returns false when there is no local device record or when the upload throws. The attributes
     * go out as one JSON object under the stored device id.
     */
    override suspend fun sendDeviceInformation(attributes: Map<String, String>): Boolean = withContext(Dispatchers.IO) {
        try {
            val json = gson.toJson(attributes)
            val deviceInformation = getLocalDeviceInformation() ?: return@withContext false
            remoteDataSource.sendDeviceAttributes(deviceInformation.deviceId, json)
        } catch (ex: Exception) {
            lastException = ex
            return@withContext false
        }
        return@withContext true
    }

    override suspend fun sendPingTelemetry(pingInformation: Long): Boolean {
        // Builds the JSON by hand, so 120 becomes {"ping":120}.
        val data = "{\"ping\":$pingInformation}"
        return sendV1Telemetry(data)
    }

    override suspend fun sendPrintLabelTelemetry(data: PrintLabelMonitoringData): Boolean {
        val json = gson.toJson(data)
        return sendV1Telemetry(json)
    }

    /**
     * Sends telemetry under the device id. Before sending, it fills a missing credentials id and
     * saves the record. If getCredentials returns null, the saved record still has no id, and the
     * next call tries to fetch it again.
     */
    internal suspend fun sendTelemetry(json: String): Boolean = withContext(Dispatchers.IO) {
        try {
            var deviceInformation = getLocalDeviceInformation() ?: return@withContext false
            if (deviceInformation.deviceCredentialsId.isNullOrEmpty()) {
                deviceInformation = deviceInformation.copy(
                    deviceCredentialsId = getCredentials(deviceInformation.deviceId)
                )
                setLocalDeviceInformation(deviceInformation)
            }

            remoteDataSource.sendDeviceTelemetry(deviceInformation.deviceId, json)
        } catch (ex: Exception) {
            return@withContext false
        }
        return@withContext true
    }

    /**
     * Sends telemetry with the device credentials id rather than the device id. Every failure ends
     * as false.
     */
    internal suspend fun sendV1Telemetry(json: String): Boolean = withContext(Dispatchers.IO) {
        try {
            var deviceInformation = getLocalDeviceInformation() ?: return@withContext false
            if (deviceInformation.deviceCredentialsId.isNullOrEmpty()) {
                deviceInformation = deviceInformation.copy(
                    deviceCredentialsId = getCredentials(deviceInformation.deviceId)
                )
                setLocalDeviceInformation(deviceInformation)
            }

            // Gives up when the credentials id is still missing even after the fetch above.
            val credentialsId = deviceInformation.deviceCredentialsId ?: return@withContext false
            // The inner try allows exactly one retry. The first failure refreshes the stored
            // credentials and sends again. A failure on the second send reaches the outer catch
            // and returns false.
            try {
                remoteDataSource.sendDeviceV1Telemetry(
                    credentialsId,
                    json
                )
            } catch (ex: Exception) {
                LoggerApp.warn(TAG, "The telemetry data could not be sent. The attempt will be repeated")
                val isUpdated = updateCredentials(deviceInformation.deviceId)
                if (!isUpdated) {
                    return@withContext false
                }
                // Rereads the record that updateCredentials just saved, so the retry uses the new
                // credentials id.
                val deviceInfo = localDataSource.getLocalDeviceInformation()
                    ?: return@withContext false
                localDataSource.setLocalDeviceInformation(deviceInfo)
                var cri = deviceInfo.deviceCredentialsId!!
                remoteDataSource.sendDeviceV1Telemetry(
                    cri,
                    json
                )
            }
        } catch (ex: Exception) {
            return@withContext false
        }
        return@withContext true
    }

    /**
     * Fetches the credentials id again and writes it into the stored device record. It returns
     * true only when the server gave an id and a local record exists; every other outcome is
     * logged and gives false.
     */
    suspend fun updateCredentials(deviceId: String): Boolean {
        return try {
            val credentialsId = getCredentials(deviceId)
            if (credentialsId != null) {
                val current = localDataSource.getLocalDeviceInformation()
                if (current != null) {
                    localDataSource.setLocalDeviceInformation(
                        current.copy(deviceCredentialsId = credentialsId)
                    )
                    true
                } else {
                    LoggerApp.error(TAG, "Credentials data could not be retrieved from the server")
                    false
                }
            } else {
                LoggerApp.error(TAG, "Credentials data could not be retrieved from the server")
                false
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Failed to update Device Credentials: ${e.message}")
            e.printStackTrace()
            false
        }
    }

    /**
     * A failure is recorded in lastException and gives false.
     */
    override suspend fun logout(): Boolean {
        try {
            remoteDataSource.logout()
        } catch (ex: Exception) {
            lastException = ex
            return false
        }
        return true
    }

    override suspend fun getLastException(): Exception? = lastException

    /**
     * Gives null both when the server returns no credentials and when the call fails. Only the
     * failure is recorded in lastException.
     */
    override suspend fun getCredentials(deviceId: String): String? = withContext(Dispatchers.IO) {
        try {
            return@withContext remoteDataSource.getDeviceCredentials(deviceId)?.credentialsId
        } catch (ex: Exception) {
            lastException = ex
            return@withContext null
        }
    }

    /**
     * Removes all relations of the device first, then adds the new ones. If the second call fails,
     * the device is left without relations and the method returns false.
     */
    suspend fun moveDeviceToRelations(selectedDevice: RemoteDeviceInformation, relations: List<AssetId>): Boolean {
        return try {
            remoteDataSource.removeDeviceRelations(selectedDevice.id)
            remoteDataSource.addNewDeviceRelation(selectedDevice.id, relations)
            true
        } catch (ex: Exception) {
            lastException = ex
            false
        }
    }

    /**
     * Clears the attached device through the local data source. Telemetry, attribute and RPC
     * methods rely on that stored record.
     */
    fun detachDevice() {
        localDataSource.detachDevice()
    }

    /**
     * Long-polls for an RPC request using the stored credentials id and passes the timeout through
     * unchanged. It returns null when no credentials id is stored or the call fails.
     */
    override suspend fun subscribeToRpc(timeout: Int): RpcRequest? {
        return try {
            val deviceCredential = localDataSource.getLocalDeviceInformation()?.deviceCredentialsId
                ?: return null
            remoteDataSource.subscribeToRpc(deviceCredential, timeout)
        } catch (e: Exception) {
            lastException = e
            null
        }
    }

    /**
     * Answers the RPC call identified by callId, using the stored credentials id. It returns false
     * when that id is missing or the send throws.
     */
    override suspend fun sendRpcResponse(callId: Int, json: String): Boolean {
        return try {
            val deviceCredential = localDataSource.getLocalDeviceInformation()?.deviceCredentialsId
                ?: return false
            remoteDataSource.sendRpcResponse(deviceCredential, callId, json)
            true
        } catch (e: Exception) {
            lastException = e
            false
        }
    }

    companion object {
        const val TAG = "ThingsboardHandler"

        const val PREFS_MONITORING_DEVICE_INFO = "monitoring_device_info"

        const val KEY_DEVICE_CREDENTIALS_ID = "device_credentials_id"
        const val KEY_DEVICE_NAME = "device_name"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_PROFILE_NAME = "profile_name"
        const val KEY_PROFILE_ID = "profile_id"

        /**
         * Asset type names. Within this class only REGION_ASSET_TYPE_NAME is used, by
         * getAllRegionAssets.
         */
        const val REGION_ASSET_TYPE_NAME = "Region"
        const val SHOP_FORMAT_ASSET_TYPE_NAME = "StoreFormat"
        const val DEPARTMENT_ASSET_TYPE_NAME = "Department"
    }
}
