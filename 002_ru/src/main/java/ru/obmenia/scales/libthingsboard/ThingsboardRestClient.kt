/*
 * Wraps a ThingsBoard-style REST API in suspend functions that return typed responses, and keeps
 * an access token valid without extra work from callers. reInit builds a RestClient and gives it a
 * token provider lambda. Before a request, that lambda either reuses the current token, refreshes
 * it, or logs in again with the stored credentials; a Mutex lets only one coroutine do this at a
 * time. Most API methods go through makeRequest, which logs in again and retries once on a server
 * auth error, and turns thrown exceptions into responses with code -1. Token, expiry and
 * clock-offset fields are shared by login, refresh and the provider, and clearLoginData resets
 * them all together.
 */
package ru.obmenia.scales.libthingsboard

import android.util.Log
import com.auth0.android.jwt.JWT
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.obmenia.ownthingsboardclienttest.model.ErrorResponse
import ru.obmenia.ownthingsboardclienttest.model.ThingsboardResponse
import ru.obmenia.scales.libthingsboard.model.api.Device
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.Alarm
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.Asset
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.DeviceCredentials
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.DeviceProfileInfo
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityRelation
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityRelationInfo
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityType
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.PageData
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.PageLink
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.RefreshTokenData
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.RelationTypeGroup
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.RpcRequest
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.User
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.AlarmId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.AssetId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.DeviceId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.EntityId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.UserId
import ru.obmenia.scales.ownthingsboardclienttest.model.api.LoginData
import ru.obmenia.scales.ownthingsboardclienttest.model.api.TokenData
import java.net.URLEncoder

/**
 * REST client with automatic token refreshing and EntityId type adapter
 */
class ThingsboardRestClient(
    private var baseURL: String
) {

    /**
     * Assigned only in reInit, which the init block calls, so it is set before any method can use
     * it.
     */
    private lateinit var client: RestClient

    private var username: String? = null
    private var password: String? = null
    private var mainToken: String? = null
    private var refreshToken: String? = null
    /**
     * Expiry times in epoch milliseconds, read from the JWTs; 0 means no token, so any time check
     * treats the token as expired.
     */
    private var mainTokenExpTs: Long = 0
    private var refreshTokenExpTs: Long = 0
    /**
     * Server clock minus local clock in milliseconds, added to local time before comparing with
     * the server-issued expiry times.
     */
    private var clientServerTimeDiff: Long = 0

    /**
     * Held only while a coroutine checks and renews tokens, so parallel requests with an expired
     * token do not all refresh or log in.
     */
    private var mutex = Mutex()

    /**
     * Declared before the init block because property initializers run in order, and reInit needs
     * gson to build the ResponseDeserializer.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(EntityId::class.java, entityIdTypeAdapter)
        .create()

    init {
        reInit(baseURL)
    }

    /**
     * Для смены baseUrl - данные авторизации сбрасываются
     */
    fun reInit(url: String) {
        val responseDeserializer = ResponseDeserializer(gson)
        client = RestClient(url, responseDeserializer) {
            // Server-adjusted time pushed AVG_REQUEST_TIMEOUT (15000 ms) ahead, so a token that
            // would expire during the request is renewed first. Example: local 100000, diff 2000,
            // expiry 110000 gives ts 117000 > 110000, so it renews.
            val ts = System.currentTimeMillis() + clientServerTimeDiff + AVG_REQUEST_TIMEOUT
            // Fast path without the lock; the check is repeated inside the lock because another
            // coroutine may have renewed the token while this one waited.
            if (ts <= mainTokenExpTs) {
                // nothing to refresh
                mainToken
            } else {
                // looks like we need to refresh the token
                mutex.withLock {
                    if (ts > mainTokenExpTs) {
                        // main token is still expired
                        if (ts < refreshTokenExpTs) {
                            // Only reached when ts < refreshTokenExpTs, which is above 0 only
                            // after setTokenInfo has stored a refresh token, so the non-null
                            // assertion inside refreshToken holds on this path.
                            refreshToken()
                            // refresh was done
                        } else {
                            // refreshToken is also expired, need to relogin
                            doLogin()
                        }
                    } // else everything was done by other thread
                }
                // Returned even when refresh or login failed; the request then goes out with
                // whatever token remains, which may be null or stale.
                mainToken
            }
        }

        // The new RestClient starts with no authorization; username and password are also cleared,
        // so a later forced relogin sends empty strings until login is called again.
        clearLoginData()
    }

    /**
     * ts is the local time taken just before the auth request, so the offset compares it with the
     * server's issue time. Example: ts 1000, issuedAt 3000 gives clientServerTimeDiff 2000.
     */
    private fun setTokenInfo(ts: Long, tokenInfo: TokenData) {
        mainToken = tokenInfo.token
        refreshToken = tokenInfo.refreshToken
        // Throws if either token is missing or lacks exp/iat claims; callers reach this only after
        // a successful response with a body.
        val mainTokenData = JWT(mainToken!!)
        val refreshTokenData = JWT(refreshToken!!)
        mainTokenExpTs = mainTokenData.expiresAt!!.time
        refreshTokenExpTs = refreshTokenData.expiresAt!!.time
        clientServerTimeDiff = mainTokenData.issuedAt!!.time - ts
    }

    private fun clearLoginData() {
        username = null
        password = null
        mainToken = null
        refreshToken = null
        mainTokenExpTs = 0
        refreshTokenExpTs = 0
        clientServerTimeDiff = 0
    }

    /**
     * Sends the stored refresh token to the token endpoint; on failure the old token state is
     * kept, and the provider's caller still gets the old mainToken.
     */
    suspend fun refreshToken() {
        val ts = System.currentTimeMillis()
        val response = client.post(
            "api/auth/token", gson.toJson(RefreshTokenData(refreshToken!!)),
            TokenData::class.java, true
        )

        if (response.isSuccess && response.body != null) {
            setTokenInfo(ts, response.body!!)
        }
    }

    /**
     * Wipes the previous session before storing new credentials, so a failed login leaves no old
     * tokens behind. Exceptions are printed and become null, unlike makeRequest, which returns a
     * -1 response.
     */
    suspend fun login(username: String, password: String): ThingsboardResponse<TokenData>? {
        return try {
            clearLoginData()
            this.username = username
            this.password = password
            doLogin()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Uses the credentials stored by login; null credentials are sent as empty strings. Token
     * fields change only on a successful response with a body; the raw response is returned either
     * way.
     */
    internal suspend fun doLogin(): ThingsboardResponse<TokenData> {
        val ts = System.currentTimeMillis()
        val response = client.post(
            "api/auth/login",
            gson.toJson(LoginData(username ?: "", password ?: "")),
            TokenData::class.java,
            true
        )

        if (response.isSuccess && response.body != null) {
            setTokenInfo(ts, response.body!!)
        }

        return response
    }

    suspend fun user(): ThingsboardResponse<User> {
        return makeRequest {
            val typeToken = object : TypeToken<User>() {}.type
            client.get("api/auth/user", typeToken)
        }
    }

    suspend fun getDeviceById(deviceId: String): ThingsboardResponse<Device> {
        return makeRequest {
            val typeToken = object : TypeToken<Device>() {}.type
            client.get("api/device/$deviceId", typeToken)
        }
    }

    suspend fun getDeviceCredentials(deviceId: String): ThingsboardResponse<DeviceCredentials> {
        return makeRequest {
            val typeToken = object : TypeToken<DeviceCredentials>() {}.type
            client.get("api/device/$deviceId/credentials", typeToken)
        }
    }

    /**
     * The ids are not URL-encoded before being added to the query string.
     */
    suspend fun getDevicesByIds(deviceIds: List<String>): ThingsboardResponse<Array<Device>> {
        // Ids are joined with commas. For example, ["a","b"] gives a,b.
        val urlParam = deviceIds.joinToString(",")
        return makeRequest {
            val typeToken = object : TypeToken<Array<Device>>() {}.type
            client.get("api/devices?deviceIds=$urlParam", typeToken)
        }
    }

    /**
     * Calls the client directly instead of through makeRequest, so there is no relogin retry and
     * exceptions reach the caller. Any non-true body, including null on failure, gives false.
     */
    suspend fun isUserTokenAccessEnabled(): Boolean {
        val typeToken = object : TypeToken<Boolean>() {}.type
        val response = client.get<Boolean>("api/user/tokenAccessEnabled", typeToken)
        return response.body == true
    }

    suspend fun getTenantDevices(type: String, pageLink: PageLink): ThingsboardResponse<PageData<Device>> {
        return makeRequest {
            // Only the type is encoded here; the paging parameters are built and encoded by
            // getUrlParams.
            val urlParam = "type=${URLEncoder.encode(type, "UTF-8")}&${getUrlParams(pageLink)}"
            val typeToken = object : TypeToken<PageData<Device>>() {}.type
            client.get("api/tenant/devices?$urlParam", typeToken)
        }
    }

    /**
     * Reads pages of 10 until hasNext is false, adding each page's data. The first failed page
     * makes the whole result null, so callers never get a partial list.
     */
    suspend fun getDevices(profileName: String): List<Device>? {
        val devices = mutableListOf<Device>()
        var pageLink = PageLink(10)
        Log.e("T", "getTenantDevices:")
        var result = getTenantDevices(profileName, pageLink)
        do {
            Log.e("T", result.body?.data?.toList()?.getOrNull(0)?.name ?: "-")
            if (!result.isSuccess) return null
            // Assumes a successful response has a body.
            val pageData = result.body!!
            devices.addAll(pageData.data)

            // The next link is built before hasNext is checked; it is simply unused after the last
            // page.
            pageLink = pageLink.nextPageLink()
            if (pageData.hasNext) {
                Log.e("T", "getTenantDevices:")
                result = getTenantDevices(profileName, pageLink)
            } else {
                break
            }
        } while (true)

        return devices
    }

    suspend fun getDefaultDeviceProfile(): ThingsboardResponse<DeviceProfileInfo> {
        return makeRequest {
            val typeToken = object : TypeToken<DeviceProfileInfo>() {}.type
            client.get("api/deviceProfileInfo/default", typeToken)
        }
    }

    suspend fun getTenantAssets(type: String, pageLink: PageLink): ThingsboardResponse<PageData<Asset>> {
        return makeRequest {
            val urlParam = "type=${URLEncoder.encode(type, "UTF-8")}&${getUrlParams(pageLink)}"
            val typeToken = object : TypeToken<PageData<Asset>>() {}.type
            client.get("api/tenant/assets?$urlParam", typeToken)
        }
    }

    /**
     * Same paging loop as getDevices with pages of 30: null on any failed page, otherwise all
     * assets in server order.
     */
    suspend fun getAllAssets(assetType: String) : List<Asset>? {
        val assets = mutableListOf<Asset>()
        var pageLink = PageLink(30)
        var result = getTenantAssets(assetType, pageLink)
        do {
            if (!result.isSuccess) return null
            val pageData = result.body!!
            assets.addAll(pageData.data)

            pageLink = pageLink.nextPageLink()
            if (pageData.hasNext) {
                result = getTenantAssets(assetType, pageLink)
            } else {
                break
            }
        } while (true)

        return assets
    }

    suspend fun getAsset(id: String): Asset? {
        // Null when the request fails or the body is empty; the error details are dropped.
        return getAssetById(id).body
    }

    suspend fun getAssetById(id: String): ThingsboardResponse<Asset> {
        return makeRequest {
            val typeToken = object : TypeToken<Asset>() {}.type
            client.get("api/asset/$id", typeToken)
        }
    }

    suspend fun getRelationsTo(fromAsset: Asset): List<EntityRelationInfo>? {
        return getRelationsTo(fromAsset.id)
    }

    /**
     * Covers only COMMON-group relations pointing to the entity; the result is null if the request
     * fails.
     */
    suspend fun getRelationsTo(assetId: EntityId): List<EntityRelationInfo>? {
        val relationsResult = findInfoByTo(assetId, RelationTypeGroup.COMMON)
        return relationsResult.body?.toList()
    }

    suspend fun findInfoByTo(assetId: EntityId, group: RelationTypeGroup): ThingsboardResponse<Array<EntityRelationInfo>> {
        return makeRequest {
            val typeToken = object : TypeToken<Array<EntityRelationInfo>>() {}.type
            // Both parts of the EntityId go into the query as they are, without URL encoding.
            val findInfoUrl = "api/relations/info?toId=${assetId.id}&toType=${assetId.entityTypeInfo}&relationTypeGroup=${group.name}"
            client.get(findInfoUrl, typeToken)
        }
    }

    suspend fun getRelationsFrom(assetId: EntityId): List<EntityRelationInfo>? {
        val relationsResult = findInfoByFrom(assetId, RelationTypeGroup.COMMON)
        return relationsResult.body?.toList()
    }

    /**
     * Mirrors findInfoByTo, but queries relations that start from the given entity.
     */
    suspend fun findInfoByFrom(assetId: EntityId, group: RelationTypeGroup): ThingsboardResponse<Array<EntityRelationInfo>> {
        return makeRequest {
            val typeToken = object : TypeToken<Array<EntityRelationInfo>>() {}.type
            val findInfoUrl = "api/relations/info?fromId=${assetId.id}&fromType=${assetId.entityTypeInfo}&relationTypeGroup=${group.name}"
            client.get(findInfoUrl, typeToken)
        }
    }

    suspend fun saveDevice(device: Device): ThingsboardResponse<Device> {
        val deviceJson = gson.toJson(device)
        return makeRequest {
            client.post("api/device", deviceJson, Device::class.java)
        }
    }

    suspend fun saveRelation(relation: EntityRelation): ThingsboardResponse<Unit> {
        val relationJson = gson.toJson(relation)
        return makeRequest {
            client.post("api/relation", relationJson, Unit::class.java)
        }
    }

    /**
     * Creates the device first; if that fails, no relations are attempted and null is returned.
     */
    suspend fun createNewDevice(name: String, relationTo: List<AssetId>): Device? {
        val newDevice = Device(name = name)
        val saveResponse = saveDevice(newDevice)
        if (!saveResponse.isSuccess) return null

        // Each relation has the asset as source and the new device as target. Results of
        // saveRelation are ignored, so a failed relation still returns the device.
        relationTo.forEach { asset ->
            val relationWithAsset = EntityRelation(
                asset,
                saveResponse.body!!.id!!,
                "Contains"
            )
            saveRelation(relationWithAsset)
        }
        return saveResponse.body
    }

    suspend fun removeRelations(id: EntityId): ThingsboardResponse<Boolean> {
        return makeRequest {
            // Removes every relation of the entity in one call, using the same id and type fields
            // as the relation info queries.
            val deleteUrl = "api/relations?entityId=${id.id}&entityType=${id.entityTypeInfo}"
            client.delete(deleteUrl)
        }
    }

    suspend fun removeDeviceRelations(id: DeviceId): Boolean {
        val response = removeRelations(id)
        return response.isSuccess
    }

    /**
     * Here the device is the source and the asset the target, the reverse of createNewDevice; each
     * saveRelation result is discarded.
     */
    suspend fun addNewDeviceRelation(deviceId: DeviceId, relations: List<AssetId>) {
        relations.forEach { assetId ->
            val relation = EntityRelation(
                    deviceId,
                    assetId,
                    "Contains"
                )
            saveRelation(relation)
        }
    }

    suspend fun sendDeviceAttributes(deviceId: String, jsonAttributes: String): ThingsboardResponse<Unit> {
        return makeRequest {
            // Writes the JSON as attributes of the device in SHARED_SCOPE.
            client.post("api/plugins/telemetry/$deviceId/$SHARED_SCOPE", jsonAttributes, Unit::class.java)
        }
    }

    suspend fun sendDeviceV1Telemetry(deviceCredentials: String, json: String): ThingsboardResponse<Unit> {
        return makeRequest {
            // The device credentials value is part of the path; makeRequest still wraps the call,
            // so a 401 with code 15 triggers a user relogin and a retry.
            client.post("api/v1/${deviceCredentials}/telemetry", json, Unit::class.java)
        }
    }

    suspend fun sendTelemetry(entityId: String, entityType: EntityType, json: String): ThingsboardResponse<Unit> {
        return makeRequest {
            // The entity type is put into the path through its string form.
            client.post("api/plugins/telemetry/${entityType}/${entityId}/timeseries/ANY?scope=ANY", json, Unit::class.java)
        }
    }

    suspend fun getAlarmById(alarmId: AlarmId): ThingsboardResponse<Alarm> {
        return makeRequest {
            val typeToken = object : TypeToken<Alarm>() {}.type
            client.get( "api/alarm/${alarmId}", typeToken)
        }
    }

    suspend fun saveAlarm(alarm: Alarm): ThingsboardResponse<Alarm> {
        val alarmJson = gson.toJson(alarm)
        return makeRequest {
            client.post("api/alarm", alarmJson, Alarm::class.java)
        }
    }

    suspend fun deleteAlarm(alarmId: AlarmId): ThingsboardResponse<Boolean> {
        return makeRequest {
            client.delete("api/alarm/${alarmId}")
        }
    }

    suspend fun ackAlarm(alarmId: AlarmId): ThingsboardResponse<Unit> {
        return makeRequest {
            // ack, clear and assign are posts with a null body; only the path names the action.
            client.post("api/alarm/${alarmId}/ack", null, Unit::class.java)
        }
    }

    suspend fun clearAlarm(alarmId: AlarmId): ThingsboardResponse<Unit> {
        return makeRequest {
            client.post("api/alarm/${alarmId}/clear", null, Unit::class.java)
        }
    }

    suspend fun assignAlarm(alarmId: AlarmId, userId: UserId): ThingsboardResponse<Unit> {
        return makeRequest {
            client.post("api/alarm/${alarmId}/assign/${userId}", null, Unit::class.java)
        }
    }

    suspend fun unassignAlarm(alarmId: AlarmId): ThingsboardResponse<Boolean> {
        return makeRequest {
            // Removes the current assignee; the server answer is parsed as Boolean, as in
            // deleteAlarm.
            client.delete("api/alarm/${alarmId}/assign")
        }
    }

    /**
     * timeout (20000 ms by default) is sent to the server in the query; the RestClient call
     * receives the same trailing true flag as the login calls.
     */
    suspend fun subscribeToRpc(accessToken: String, timeout: Int = 20000): ThingsboardResponse<RpcRequest> {
        return makeRequest {
            val typeToken = object : TypeToken<RpcRequest>() {}.type
            client.get("api/v1/${accessToken}/rpc?timeout=${timeout}", typeToken, true)
        }
    }

    suspend fun sendRpcResponse(
        accessToken: String,
        id: Int,
        response: String
    ): ThingsboardResponse<Unit> {
        return makeRequest {
            client.post("api/v1/${accessToken}/rpc/${id}", response, Unit::class.java)
        }
    }

    /**
     * Builds the paging query from the PageLink. Example: pageSize 10, page 0, no search, no sort
     * gives "pageSize=10&page=0". Only textSearch is URL-encoded; the sort property and direction
     * are added as they are.
     */
    private fun getUrlParams(pageLink: PageLink): String {
        val builder = mutableListOf<String>()
        builder.add("pageSize=" + pageLink.pageSize)
        builder.add("page=" + pageLink.page)
        // An empty search string is left out, so the server does not receive an empty filter.
        if (!pageLink.textSearch.isNullOrEmpty()) {
            builder.add("textSearch=" + URLEncoder.encode(pageLink.textSearch.orEmpty(), "UTF-8"))
        }
        pageLink.sortOrder?.let {
            builder.add("sortProperty=" + it.property)
            builder.add("sortOrder=" + it.direction)
        }
        return builder.joinToString("&")
    }

    /**
     * Runs the request; on an authentication error (401, error code 15) logs in again and repeats it once.
     */
    internal suspend fun <T> makeRequest(request: suspend () -> ThingsboardResponse<T>): ThingsboardResponse<T> {
        // The request lambda may run twice, so it must be safe to repeat; lambdas here serialize
        // their JSON outside the lambda and only build the URL inside it.
        return try {
            val response = request()

            // Only this exact pair, HTTP 401 with ThingsBoard error code 15, triggers a relogin;
            // other 401s are returned unchanged.
            if (response.code == 401 && response.errorBody != null
                && response.errorBody!!.errorCode == 15
            ) {
                // A relogin with the stored credentials, not a refresh-token call; if it fails,
                // the original 401 response is returned.
                val authResponse = doLogin()
                if (authResponse?.isSuccess == true) {
                    // The retry's result is returned as is, even if it fails again, so there is at
                    // most one extra attempt.
                    request()
                } else {
                    response
                }
            } else {
                response
            }
        } catch (e: Exception) {
            val errorBody = ErrorResponse(
                -1, e.message ?: "Error when executing the request", -1, null, null
            )
            // Exceptions from the request or from doLogin become a response with code -1 and no
            // body, so callers test isSuccess instead of catching.
            ThingsboardResponse<T>(-1, null, errorBody)
        }
    }


    /**
     * Only local state is cleared; no request is sent to the server.
     */
    suspend fun logout() {
        clearLoginData()
    }

    companion object {

        /**
         * A getter, so each access builds a new EntityIdTypeAdapter; gson reads it once when the
         * client is created.
         */
        val entityIdTypeAdapter: TypeAdapter<EntityId>
            get() = EntityIdTypeAdapter()

        const val SHARED_SCOPE = "SHARED_SCOPE"

        /**
         * Safety margin in milliseconds added to the current time in the token provider, so tokens
         * are renewed this long before they expire.
         */
        const val AVG_REQUEST_TIMEOUT = 15000
    }

}
