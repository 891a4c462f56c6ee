/*
 * Wraps a REST client for the remote monitoring server and turns its responses into plain return
 * values or exceptions for the rest of the app. Almost every public call first checks connectivity
 * through isNetworkAvailable, then calls the client, and returns the cast body on success. On a
 * null or failed response it throws IllegalStateException, using the error body's message when
 * there is one. The client is built from settings in reinitClient, which init runs once with
 * default settings, so client is set before any other call. List methods gather server pages
 * through PageLink, and relation methods link assets to devices with the "Contains" type.
 */
package ru.obmenia.scales.service.monitoring.thingsboard

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.libthingsboard.ThingsboardRestClient
import ru.obmenia.scales.libthingsboard.model.api.Device
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.Asset
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.DeviceCredentials
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.DeviceProfileInfo
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityRelation
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityRelationInfo
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityType
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.PageData
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.PageLink
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.RelationTypeGroup
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.RpcRequest
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.User
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.AssetId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.DeviceId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.EntityId
import ru.obmenia.scales.service.monitoring.thingsboard.model.ThingsboardConnectionSettings

/**
 * Gets an Android Context, used only to read connectivity state, and holds one client at a time
 * that reinitClient replaces whole.
 */
class ThingsboardRemoteDataSource @Inject constructor(private val context: Context) {
    /**
     * Public to read but set only by reinitClient; login validates its own argument and never
     * stores it here.
     */
    var settings = ThingsboardConnectionSettings()
        private set
    /**
     * Must be assigned before any request method runs; the init block ensures that.
     */
    private lateinit var client: ThingsboardRestClient

    init {
        // reinitClient is a suspend function, so the constructor has to bridge with runBlocking,
        // which blocks the constructing thread until the client exists.
        runBlocking {
            reinitClient(settings)
        }
    }

    /**
     * Stores the new settings first, then builds a client for settings.address, so later calls go
     * to the new address through a new client instance.
     */
    suspend fun reinitClient(settings: ThingsboardConnectionSettings) {
        this.settings = settings
        client = ThingsboardRestClient(settings.address)
    }

    @Throws(IllegalStateException::class, Exception::class)
    suspend fun getUserInformation(): User {
        // Same guard as the other request methods: with no usable transport, no request is
        // attempted.
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        val response = client.user()
        // A null response and a non-success response both take the error branch.
        if (response != null && response.isSuccess) {
            return response.body as User
        } else {
            if (response?.errorBody != null) {
                // If the error body exists but its message is null, toString on the nullable value
                // gives the text "null", and that becomes the exception message.
                throw IllegalStateException(response.errorBody?.message.toString())
            }
            throw IllegalStateException("The request could not be completed")
        }
    }

    /**
     * Validates the settings passed in, but sends the request through the current client, whose
     * address comes from the stored settings; only the emptiness of the passed address is checked
     * here.
     */
    suspend fun login(settings: ThingsboardConnectionSettings) {
        // Thrown before the try block, so a missing network is not logged as an authorization
        // error.
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")
        LoggerApp.debug(TAG, "Authorization attempt")
        try {
            if (settings.address.isEmpty()) {
                throw IllegalStateException("Invalid address")
            }
            // Null and empty logins are rejected; a login made only of spaces passes this check.
            if (settings.login == null || settings.login!!.isEmpty()) {
                throw IllegalStateException("Invalid login")
            }
            if (settings.password == null || settings.password!!.isEmpty()) {
                throw IllegalStateException("Invalid password")
            }

            // The non-null assertions hold because both fields were checked just above.
            val response = client.login(settings.login!!, settings.password!!)
            if (response == null || !response.isSuccess) {
                if (response?.errorBody != null) {
                    throw IllegalStateException(response.errorBody?.message.toString())
                }
                throw IllegalStateException("The request could not be completed")
            }
            LoggerApp.debug(TAG, "Authorization was successful")
        } catch (e: Exception) {
            LoggerApp.warn(TAG, "Error during authorization: ${e.message}")
            throw e
        }
    }

    suspend fun getDeviceById(deviceId: String): Device {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        val response = client.getDeviceById(deviceId)
        if (response != null && response.isSuccess) {
            return response.body as Device
        } else {
            if (response?.errorBody != null) {
                throw IllegalStateException(response.errorBody?.message.toString())
            }
            throw IllegalStateException("The request could not be completed")
        }
    }

    suspend fun getDevicesById(deviceIds: List<String>): List<Device> {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        // The whole id list goes in one request; the body is read as an array and copied into a
        // List.
        val response = client.getDevicesByIds(deviceIds)
        if (response != null && response.isSuccess) {
            val body = response.body as Array<Device>
            return body.toList()
        } else {
            if (response?.errorBody != null) {
                throw IllegalStateException(response.errorBody?.message.toString())
            }

            throw IllegalStateException("The request could not be completed")
        }
    }

    suspend fun getDeviceCredentials(deviceId: String): DeviceCredentials {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        val response = client.getDeviceCredentials(deviceId)
        if (response != null && response.isSuccess) {
            return response.body as DeviceCredentials
        } else {
            if (response?.errorBody != null) {
                throw IllegalStateException(response.errorBody?.message.toString())
            }
            throw IllegalStateException("The request could not be completed")
        }
    }

    suspend fun isUserTokenAccessEnabled(): Boolean {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        // Returns the client's value as is, without the success and error-body handling used
        // elsewhere.
        return client.isUserTokenAccessEnabled()
    }

    suspend fun getDevices(profileName: String): List<Device> {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        // Pages are collected here and returned only after the last one; a failure on any page
        // throws and drops what was gathered.
        val listDevice = mutableListOf<Device>()
        // Page size 10. For example, 23 devices come back as pages of 10, 10 and 3; the third page
        // has hasNext false, so 23 devices are returned after three requests.
        var pageLink = PageLink(10)
        var response = client.getTenantDevices(profileName, pageLink)
        while (response != null && response.isSuccess) {
            val data: PageData<Device> = response.body as PageData<Device>
            listDevice.addAll(data.data)

            // Advanced before the hasNext test, so on the last page the new link is built but
            // never used.
            pageLink = pageLink.nextPageLink()
            if (!data.hasNext) {
                return listDevice
            }

            response = client.getTenantDevices(profileName, pageLink)
        }
        // Reached only when a page request returned null or did not succeed, whether on the first
        // page or a later one.
        if (response?.errorBody != null) {
            throw IllegalStateException(response.errorBody?.message.toString())
        }
        throw IllegalStateException("The request could not be completed")
    }

    suspend fun getDefaultDeviceProfile(): DeviceProfileInfo {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        val response = client.getDefaultDeviceProfile()
        if (response != null && response.isSuccess) {
            return response.body as DeviceProfileInfo
        } else {
            if (response?.errorBody != null) {
                throw IllegalStateException(response.errorBody?.message.toString())
            }
            throw IllegalStateException("The request could not be completed")
        }
    }

    suspend fun getAllAssets(assetType: String): List<Asset> {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        val listAssets = mutableListOf<Asset>()
        // Same paging as getDevices but with 30 per page, so 23 assets fit in one request.
        var pageLink = PageLink(30)
        var response = client.getTenantAssets(assetType, pageLink)
        while (response != null && response.isSuccess) {
            val data: PageData<Asset> = response.body as PageData<Asset>
            listAssets.addAll(data.data)

            pageLink = pageLink.nextPageLink()
            if (!data.hasNext) {
                return listAssets
            }

            response = client.getTenantAssets(assetType, pageLink)
        }
        if (response?.errorBody != null) {
            throw IllegalStateException(response.errorBody?.message.toString())
        }
        throw IllegalStateException("The request could not be completed")
    }

    suspend fun getAsset(id: String): Asset {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        val response = client.getAssetById(id)
        if (response != null && response.isSuccess) {
            return response.body as Asset
        } else {
            if (response?.errorBody != null) {
                throw IllegalStateException(response.errorBody?.message.toString())
            }
            throw IllegalStateException("The request could not be completed")
        }
    }

    suspend fun getRelationsTo(fromAsset: Asset): List<EntityRelationInfo> {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        // Delegates to the EntityId overload, which checks the network again.
        return getRelationsTo(fromAsset.id)
    }

    suspend fun getRelationsTo(assetId: EntityId): List<EntityRelationInfo> {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        // Asks for COMMON-group relations in which the given entity is the target.
        val response = client.findInfoByTo(assetId, RelationTypeGroup.COMMON)
        if (response != null && response.isSuccess) {
            val body = response.body as Array<EntityRelationInfo>
            return body.toList()
        } else {
            if (response?.errorBody != null) {
                throw IllegalStateException(response.errorBody?.message.toString())
            }
            throw IllegalStateException("The request could not be completed")
        }
    }

    suspend fun getRelationsFrom(assetId: EntityId): List<EntityRelationInfo> {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        // Mirror of getRelationsTo: COMMON-group relations in which the given entity is the
        // source.
        val response = client.findInfoByFrom(assetId, RelationTypeGroup.COMMON)
        if (response != null && response.isSuccess) {
            val body = response.body as Array<EntityRelationInfo>
            return body.toList()
        } else {
            if (response?.errorBody != null) {
                throw IllegalStateException(response.errorBody?.message.toString())
            }
            throw IllegalStateException("The request could not be completed")
        }
    }

    /**
     * Saves the device first, then links each given asset to it; with an empty relationTo list
     * only the device is created.
     */
    suspend fun createNewDevice(
        name: String, relationTo: List<AssetId>
    ): Device {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        val entity = Device(name = name)

        val deviceResponse = client.saveDevice(entity)
        if (deviceResponse != null && deviceResponse.isSuccess) {
            for (assetId in relationTo) {
                val relation = EntityRelation(
                    from = assetId,
                    to = (deviceResponse.body as Device).id!!,
                    type = "Contains"
                )
                val response = client.saveRelation(relation)
                // Stops at the first failed relation; the device and any relations saved before it
                // stay on the server while the method throws.
                if (response == null || !response.isSuccess) {
                    if (response?.errorBody != null) {
                        throw IllegalStateException(response.errorBody?.message.toString())
                    }
                    throw IllegalStateException("The request could not be completed")
                }
            }
        } else {
            if (deviceResponse?.errorBody != null) {
                throw IllegalStateException(deviceResponse.errorBody?.message.toString())
            }
            throw IllegalStateException("The request could not be completed")
        }

        // Reached only on a successful save, since every failure path above throws.
        return deviceResponse.body as Device
    }

    suspend fun removeDeviceRelations(id: DeviceId): Boolean {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        val response = client.removeRelations(id)
        if (response != null && response.isSuccess) {
            // A null or false body both give false; only a body of true gives true.
            return (response.body as Boolean?) == true
        } else {
            if (response?.errorBody != null) {
                throw IllegalStateException(response.errorBody?.message.toString())
            }
            throw IllegalStateException("The request could not be completed")
        }
    }

    /**
     * Creates one asset-to-device "Contains" relation per id in order; a failure stops the loop,
     * and relations already saved are kept.
     */
    suspend fun addNewDeviceRelation(
        deviceId: DeviceId,
        relations: List<AssetId>
    ) {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        for (assetId in relations) {
            val relation = EntityRelation(
                from = assetId,
                to = deviceId,
                type = "Contains"
            )
            val response = client.saveRelation(relation)
            if (response == null || !response.isSuccess) {
                if (response?.errorBody != null) {
                    throw IllegalStateException(response.errorBody?.message.toString())
                }
                throw IllegalStateException("The request could not be completed")
            }
        }
    }

    suspend fun sendDeviceAttributes(deviceId: String, json: String) {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        // Addressed by device id, with the JSON string passed through as is; success returns
        // nothing.
        val response = client.sendDeviceAttributes(deviceId, json)
        if (response != null && response.isSuccess) {
            return
        } else {
            if (response?.errorBody != null) {
                throw IllegalStateException(response.errorBody?.message.toString())
            }
            throw IllegalStateException("The request could not be completed")
        }
    }

    suspend fun sendDeviceV1Telemetry(deviceCredentials: String, json: String) {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        // Addressed by a device credentials string rather than a device id.
        val response = client.sendDeviceV1Telemetry(deviceCredentials, json)
        if (response != null && response.isSuccess) {
            return
        } else {
            if (response?.errorBody != null) {
                throw IllegalStateException(response.errorBody?.message.toString())
            }
            throw IllegalStateException("The request could not be completed")
        }
    }

    suspend fun sendDeviceTelemetry(deviceId: String, json: String) {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        // Sent as telemetry for an entity of type DEVICE, identified by deviceId.
        val response = client.sendTelemetry(deviceId, EntityType.DEVICE, json)
        if (response != null && response.isSuccess) {
            return
        } else {
            if (response?.errorBody != null) {
                throw IllegalStateException(response.errorBody?.message.toString())
            }
            throw IllegalStateException("The request could not be completed")
        }
    }

    /**
     * The timeout is handed to the client unchanged; a successful response must also carry a body,
     * or the method throws "Invalid response body".
     */
    suspend fun subscribeToRpc(deviceAccessToken: String, timeout: Int): RpcRequest {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        val response = client.subscribeToRpc(deviceAccessToken, timeout)
        if (response != null && response.isSuccess) {
            if (response.body != null) {
                return response.body as RpcRequest
            }
            throw IllegalStateException("Invalid response body")
        } else {
            if (response?.errorBody != null) {
                throw IllegalStateException(response.errorBody?.message.toString())
            }
            throw IllegalStateException("The request could not be completed")
        }
    }

    suspend fun sendRpcResponse(deviceAccessToken: String, callId: Int, json: String) {
        if (!isNetworkAvailable()) throw IllegalStateException("There is no network connection")

        // callId ties this response to the call from an earlier RpcRequest, and is sent with the
        // device access token.
        val response = client.sendRpcResponse(deviceAccessToken, callId, json)
        if (response != null && response.isSuccess) {
            return
        } else {
            if (response?.errorBody != null) {
                throw IllegalStateException(response.errorBody?.message.toString())
            }
            throw IllegalStateException("The request could not be completed")
        }
    }

    /**
     * Decides by transport type alone: Wi-Fi, cellular or Ethernet count as available, and any
     * other transport, or no active network or capabilities, gives false.
     */
    @SuppressLint("MissingPermission")
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false

        return activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /**
     * Unlike the other calls, there is no network check here, and the client's result is not
     * inspected.
     */
    suspend fun logout() {
        client.logout()
    }

    companion object {
        /**
         * Log tag used by login's debug and warning messages.
         */
        const val TAG = "ThingsboardClient"
    }
}
