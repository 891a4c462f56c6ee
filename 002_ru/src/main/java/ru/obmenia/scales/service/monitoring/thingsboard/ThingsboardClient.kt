/*
 * Wraps a ThingsboardRestClient so the app can log in to a ThingsBoard server and work with it:
 * read the user, devices, assets, device profiles and relations, create devices, link devices to
 * assets and push device attributes. Most public calls first check the active network through
 * isNetworkAvailable. They then call the REST client and turn a null or unsuccessful response into
 * an IllegalStateException that carries the error body's message or a fallback text. reinitClient
 * replaces the settings and the client together, and the constructor runs it once with default
 * settings, so every later call goes through the client built by the latest reinit. The two
 * listing calls loop with nextPageLink until the server reports no further page.
 */
package ru.obmenia.scales.service.monitoring.thingsboard

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.libthingsboard.ThingsboardRestClient
import ru.obmenia.scales.libthingsboard.model.api.Device
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.Asset
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.DeviceProfileInfo
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityRelation
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityRelationInfo
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.PageLink
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.RelationTypeGroup
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.User
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.AssetId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.DeviceId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.EntityId
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.common.ModelScales

/**
 * Built by injection; the Context is used only to reach the connectivity service, and the settings
 * manager only to read the scales model during reinitClient.
 */
class ThingsboardClient @Inject constructor(
    private val settingsManager: ISettingsManager,
    private val context: Context,
) {
    companion object {
        const val TAG = "ThingsboardClient"
    }

    /**
     * Always assigned before any method can run, because init calls reinitClient; each reinit
     * swaps in a new client for the new address.
     */
    private lateinit var client: ThingsboardRestClient
    /**
     * Holds the settings from the latest reinitClient call; login validates and sends its own
     * argument rather than this field.
     */
    private var settings: ThingsboardConnectionSettings
    /**
     * Refreshed from the settings manager on every reinitClient call.
     */
    private var modelScales: ModelScales? = null

    init {
        settings = ThingsboardConnectionSettings()
        // init cannot suspend, so this blocks the constructing thread until reinitClient,
        // including the suspending getModelScales read, has finished.
        runBlocking {
            reinitClient(settings)
        }

    }

    /**
     * Steps run in a fixed order: store the settings, read the scales model, then build a client
     * bound to settings.address.
     */
    suspend fun reinitClient(settings: ThingsboardConnectionSettings) {
        this.settings = settings
        modelScales = settingsManager.getModelScales()
        client = ThingsboardRestClient(settings.address)
    }

    /**
     * A null response and an unsuccessful one both end in IllegalStateException; a successful
     * response with a null body would fail with NullPointerException at the !! instead.
     */
    suspend fun getUserInformation(): User {
        if (isNetworkAvailable()) {
            val user = client.user()
            if (user?.isSuccess == true) {
                return user.body!!
            } else {
                // The error message goes through toString, so an error body whose message is null
                // yields the text "null" rather than the fallback.
                throw IllegalStateException(if (user?.errorBody != null) user.errorBody!!.message.toString() else "The request could not be completed")
            }
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    /**
     * Checks address, login and password in that order before any request, so the first empty
     * field decides the message; the address checked is the argument's, while the request goes to
     * the client from the last reinit.
     */
    suspend fun login(settings: ThingsboardConnectionSettings) {
        if (isNetworkAvailable()) {
            LoggerApp.debug(TAG, "Authorization attempt")
            // Validation and request failures are logged as warnings and rethrown, so callers
            // still see them; the no-network case sits outside this try and is not logged.
            try {
                if (settings.address.isEmpty()) throw IllegalStateException("Invalid address")
                if (settings.login.isNullOrEmpty()) throw IllegalStateException("Invalid login")
                if (settings.password.isNullOrEmpty()) throw IllegalStateException("Invalid password")

                val auth =
                    client.login(
                        username = settings.login!!,
                        password = settings.password!!,
                    )
                if (auth?.isSuccess == true) {
                    LoggerApp.debug(TAG, "Authorization was successful")
                } else {
                    throw IllegalStateException(if (auth?.errorBody != null) auth.errorBody!!.message.toString() else "The request could not be completed")
                }
            } catch (e: Exception) {
                LoggerApp.warn(TAG, "Error during authorization: ${e.message}")
                throw e
            }
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    suspend fun getDeviceById(deviceId: String): Device {
        if (isNetworkAvailable()) {
            val device = client.getDeviceById(deviceId)
            if (device?.isSuccess == true) {
                return device.body!!
            } else {
                throw IllegalStateException(if (device?.errorBody != null) device.errorBody!!.message.toString() else "The request could not be completed")
            }
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    /**
     * The request is sent even for an empty id list; the result is whatever the server returns,
     * copied into a List.
     */
    suspend fun getDevicesById(deviceIds: List<String>): List<Device> {
        if (isNetworkAvailable()) {
            val devices = client.getDevicesByIds(deviceIds)
            if (devices?.isSuccess == true) {
                return devices.body!!.toList()
            } else {
                throw IllegalStateException(if (devices?.errorBody != null) devices.errorBody!!.message.toString() else "The request could not be completed")
            }
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    /**
     * Unlike the other calls, the client's result is returned as is, with no success check.
     */
    suspend fun isUserTokenAccessEnabled(): Boolean {
        return if (isNetworkAvailable()) {
            client.isUserTokenAccessEnabled()
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    /**
     * Collects every device whose type equals profileName, 10 per page; for 25 matching devices
     * this makes three requests returning 10, 10 and 5, with the last reporting hasNext false.
     */
    suspend fun getDevices(profileName: String): List<Device> {
        if (isNetworkAvailable()) {
            val listDevices = ArrayList<Device>()
            // do-while guarantees at least one request; hasNext is overwritten by each successful
            // page.
            var hasNext = false
            var pageLink = PageLink(10)

            do {
                val response = client.getTenantDevices(
                    pageLink = pageLink,
                    type = profileName
                )

                if (response?.isSuccess == true) {
                    listDevices.addAll(response.body!!.data.toList())
                    hasNext = response.body!!.hasNext
                    // Advance the page only when more remain, so the loop ends on the page that
                    // reports none.
                    if (hasNext) pageLink = pageLink.nextPageLink()
                } else {
                    // A failure on any page throws, and devices gathered from earlier pages are
                    // dropped.
                    throw IllegalStateException(if (response?.errorBody != null) response.errorBody!!.message.toString() else "The request could not be completed")
                }
            } while (hasNext)
            return listDevices
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    suspend fun getDefaultDeviceProfile(): DeviceProfileInfo {
        if (isNetworkAvailable()) {
            val response = client.getDefaultDeviceProfile()

            if (response?.isSuccess == true) {
                return response.body!!
            } else {
                throw IllegalStateException(if (response?.errorBody != null) response.errorBody!!.message.toString() else "The request could not be completed")
            }
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    /**
     * Same paging loop as getDevices, with 30 assets per page filtered by assetType.
     */
    suspend fun getAllAssets(assetType: String): List<Asset> {
        if (isNetworkAvailable()) {
            val listAsset = ArrayList<Asset>()
            var hasNext = false
            var pageLink = PageLink(30)
            do {
                val response = client.getTenantAssets(
                    pageLink = pageLink,
                    type = assetType
                )

                if (response?.isSuccess == true) {
                    listAsset.addAll(response.body!!.data.toList())
                    hasNext = response.body!!.hasNext
                    if (hasNext) pageLink = pageLink.nextPageLink()
                } else {
                    throw IllegalStateException(if (response?.errorBody != null) response.errorBody!!.message.toString() else "The request could not be completed")
                }

            } while (hasNext)
            return listAsset
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    suspend fun getAsset(id: String): Asset {
        if (isNetworkAvailable()) {
            val response = client.getAssetById(id)

            if (response?.isSuccess == true) {
                return response.body!!
            } else {
                throw IllegalStateException(if (response?.errorBody != null) response.errorBody!!.message.toString() else "The request could not be completed")
            }
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    /**
     * Checks the network and then delegates to the EntityId overload, which checks it again.
     */
    suspend fun getRelationsTo(fromAsset: Asset): List<EntityRelationInfo> {
        if (isNetworkAvailable()) {
            return getRelationsTo(fromAsset.id)
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    /**
     * Returns relations in the COMMON group in which the given entity is the target.
     */
    suspend fun getRelationsTo(assetId: EntityId): List<EntityRelationInfo> {
        if (isNetworkAvailable()) {
            val response = client.findInfoByTo(
                entityId = assetId,
                relationTypeGroup = RelationTypeGroup.COMMON
            )

            if (response?.isSuccess == true) {
                return response.body!!.toList()
            } else {
                throw IllegalStateException(if (response?.errorBody != null) response.errorBody!!.message.toString() else "The request could not be completed")
            }
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    /**
     * Returns relations in the COMMON group in which the given entity is the source.
     */
    suspend fun getRelationsFrom(assetId: EntityId): List<EntityRelationInfo> {
        if (isNetworkAvailable()) {
            val response = client.findInfoByFrom(
                entityId = assetId,
                relationTypeGroup = RelationTypeGroup.COMMON
            )

            if (response?.isSuccess == true) {
                return response.body!!.toList()
            } else {
                throw IllegalStateException(if (response?.errorBody != null) response.errorBody!!.message.toString() else "The request could not be completed")
            }
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    /**
     * Saves a device carrying only its name, then adds one Contains relation from each asset to
     * the new device's id; with an empty list no relation call is made.
     */
    suspend fun createNewDevice(name: String, relationTo: List<AssetId>): Device {
        if (isNetworkAvailable()) {
            val response = client.saveDevice(
                device = Device(
                    name = name,
                )
            )

            if (response?.isSuccess != true) {
                throw IllegalStateException(if (response?.errorBody != null) response.errorBody!!.message.toString() else "The request could not be completed")
            }
            // A failing relation throws after the device and any earlier relations were already
            // saved; nothing here undoes them.
            for (assetId in relationTo) {
                val responseRelation = client.saveRelation(
                    EntityRelation(
                        from = assetId,
                        to = response.body!!.id!!,
                        type = "Contains"
                    )
                )

                if (responseRelation?.isSuccess != true) {
                    throw IllegalStateException(if (responseRelation?.errorBody != null) responseRelation.errorBody!!.message.toString() else "The request could not be completed")
                }
            }
            return response.body!!
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    /**
     * A successful response maps to true only when its body is exactly true; a null or false body
     * gives false.
     */
    suspend fun removeDeviceRelations(id: DeviceId): Boolean {
        if (isNetworkAvailable()) {
            val response = client.removeRelations(entityId = id)

            if (response?.isSuccess == true) {
                return response.body == true
            } else {
                throw IllegalStateException(if (response?.errorBody != null) response.errorBody!!.message.toString() else "The request could not be completed")
            }
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    /**
     * Uses the same asset-to-device Contains direction as createNewDevice and stops at the first
     * failed save, leaving earlier relations in place.
     */
    suspend fun addNewDeviceRelation(deviceId: DeviceId, relations: List<AssetId>) {
        if (isNetworkAvailable()) {
            for (rel in relations) {
                val response = client.saveRelation(
                    EntityRelation(
                        from = rel,
                        to = deviceId,
                        type = "Contains"
                    )
                )

                if (response?.isSuccess == true) {
                    continue
                } else {
                    throw IllegalStateException(if (response?.errorBody != null) response.errorBody!!.message.toString() else "The request could not be completed")
                }
            }
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    /**
     * The JSON text is passed through unchanged; only the success flag is checked, and the
     * response body is ignored.
     */
    suspend fun sendDeviceAttributes(
        deviceId: String,
        json: String
    ) {
        if (isNetworkAvailable()) {
            val attrResponse = client.sendDeviceAttributes(
                id = deviceId,
                json = json
            )

            if (attrResponse?.isSuccess != true) {
                throw IllegalStateException(if (attrResponse?.errorBody != null) attrResponse.errorBody!!.message.toString() else "The request could not be completed")
            }
        } else {
            throw IllegalStateException("There is no network connection")
        }
    }

    /**
     * Returns false when there is no active network or no capabilities for it, and true only for
     * Wi-Fi, cellular or Ethernet transports; it does not check whether that network actually
     * reaches the internet.
     */
    private fun isNetworkAvailable(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(activeNetwork) ?: return false

        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /**
     * Calls the client directly, with no network check and no check of the result.
     */
    suspend fun logout() {
        client.logout()
    }
}
