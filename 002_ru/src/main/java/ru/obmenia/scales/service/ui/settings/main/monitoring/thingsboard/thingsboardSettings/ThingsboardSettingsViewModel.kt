/*
 * Backs a settings screen that binds the scale to a remote device. Each load method launches an IO
 * coroutine that asks the monitoring handler for the user, asset lists, device lists or the
 * attached device, then posts the answer into a private MutableLiveData that is exposed as
 * LiveData. The loaded asset lists feed the index-based select methods, and the resulting
 * selections drive startDevicesUpdating and moveDevice. Overlapping loads register a LoadingPart
 * in a shared set, and isLoading changes only when that set becomes empty or non-empty. A handler
 * query that returns null counts as a failure: the handler's last exception is posted to error,
 * and callers substitute an empty list.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard.thingsboardSettings

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.common.ui.base.ErrorState
import ru.obmenia.scales.common.ui.base.LoadState
import ru.obmenia.scales.common.ui.base.NormalState
import ru.obmenia.scales.libthingsboard.model.api.Device
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.Asset
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.User
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.AssetId
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.EntityId
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.settings.SettingsManagerImpl
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.main.settings.base.getSerialNumber
import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.monitoring.MonitoringType
import ru.obmenia.scales.service.monitoring.thingsboard.ThingsboardMonitoringHandler
import ru.obmenia.scales.service.monitoring.thingsboard.model.LocalDeviceInformation
import ru.obmenia.scales.service.monitoring.thingsboard.model.RemoteDeviceInformation
import ru.obmenia.scales.service.monitoring.thingsboard.model.ThingsboardConnectionSettings
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.common.ModelScales
import ru.obmenia.scales.service.repository.ScaleInformationRepository

class ThingsboardSettingsViewModel @Inject constructor(
    private val settingsManagerImpl: SettingsManagerImpl,
    private val monitoring: Monitoring,
    private val scaleInformationRepository: ScaleInformationRepository
) : BaseViewModel() {
    /**
     * Tags for the tracked loads. A tag is added to loadingParts when its coroutine starts and
     * removed when it ends. Because loadingParts is a set, two overlapping loads with the same tag
     * share one entry. Both loadingDevices overloads use GET_ALL_DEVICES.
     */
    enum class LoadingPart {
        GET_REGION,
        GET_SHOP_FORMAT,
        GET_SHOP,
        GET_DEPARTMENT,
        GET_ALL_DEVICES,
        GET_REMOTE_DEVICE_DATA,
        GET_DEVICE_RELATIONS,

        GET_USER_INFO
    }

    /**
     * Read and written from several IO coroutines. Every access is wrapped in
     * synchronized(loadingParts).
     */
    private val loadingParts = mutableSetOf<LoadingPart>()

    private val _isLoading = MutableLiveData(false)
    /**
     * The last value handed to _isLoading. It is kept separately because postValue is
     * asynchronous, so _isLoading.value can lag behind. It is compared inside the lock, so each
     * transition is posted exactly once.
     */
    private var isLoadingPosted = false
    var isLoading: LiveData<Boolean> = _isLoading

    /**
     * save() compares this against the string form of each asset device's id.
     */
    var selectedViewDeviceId: String? = null
    private val _settings = MutableLiveData<ThingsboardConnectionSettings>()
    var settings: LiveData<ThingsboardConnectionSettings> = _settings
    private val _loginState = MutableLiveData<LoginResult>()
    var loginState: LiveData<LoginResult> = _loginState

    private val _error: MutableLiveData<Exception> = MutableLiveData()
    var error: LiveData<Exception> = _error

    private val _remoteDeviceInformation = MutableLiveData<RemoteDeviceInformation>()
    var remoteDeviceInformation: LiveData<RemoteDeviceInformation> = _remoteDeviceInformation

    private val _userInformation = MutableLiveData<User>()
    var userInformation: LiveData<User> = _userInformation

    private val _modelScales = MutableLiveData<ModelScales>()
    var modelScales: LiveData<ModelScales> = _modelScales
    private val _serialNumber = MutableLiveData<String>()
    var serialNumber: LiveData<String> = _serialNumber

    private val _profileDevices = MutableLiveData<List<Device>>()
    var profileDevices: LiveData<List<Device>> = _profileDevices

    private val _assetDevices = MutableLiveData<List<Device>>()
    var assetDevices: LiveData<List<Device>> = _assetDevices


    private val _regionAssets = MutableLiveData<List<Asset>>()
    var regionAssets: LiveData<List<Asset>> = _regionAssets

    private val _shopAssets = MutableLiveData<List<Asset>>()
    var shopAssets: LiveData<List<Asset>> = _shopAssets

    private val _shopFormatAssets = MutableLiveData<List<Asset>>()
    var shopFormatAssets: LiveData<List<Asset>> = _shopFormatAssets

    private val _departmentAssets = MutableLiveData<List<Asset>>()
    var departmentAssets: LiveData<List<Asset>> = _departmentAssets

    private val _selectedDeviceInformation = MutableLiveData<LocalDeviceInformation>()
    var selectedDeviceInformation: LiveData<LocalDeviceInformation> = _selectedDeviceInformation

    private val _deviceRelationsList = MutableLiveData<List<Asset>>()
    var deviceRelationsList: LiveData<List<Asset>> = _deviceRelationsList

    private val _devicePatternedName = MutableLiveData<String>()
    var devicePatternedName: LiveData<String> = _devicePatternedName

    /**
     * Each selection pair holds the index in the matching asset list and the asset at that index,
     * or (-1, null) when the index matched nothing.
     */
    private val _selectedShopFormatAsset = MutableLiveData<Pair<Int, Asset?>>()
    var selectedShopFormatAssets: LiveData<Pair<Int, Asset?>> = _selectedShopFormatAsset

    /**
     * Looks the index up in the current regionAssets. An index out of range, or a list not yet
     * loaded, posts (-1, null); for example, index 3 on a two-item list. Because postValue is
     * used, selectedRegion may still return the old pair immediately after this call.
     */
    fun selectRegion(itemIndex: Int) {
        _selectedRegionAsset.postValue(regionAssets.value?.getOrNull(itemIndex)?.let { itemIndex to it } ?: -1 to null)
    }

    fun selectShopFormat(itemIndex: Int) {
        _selectedShopFormatAsset.postValue(
            shopFormatAssets.value?.getOrNull(itemIndex)?.let { itemIndex to it } ?: -1 to null
        )
    }

    fun selectShop(itemIndex: Int) {
        _selectedShopAsset.postValue(
            shopAssets.value?.getOrNull(itemIndex)?.let { itemIndex to it } ?: -1 to null
        )
    }

    fun selectDepartment(itemIndex: Int) {
        _selectedDepartmentAsset.postValue(
            departmentAssets.value?.getOrNull(itemIndex)?.let { itemIndex to it } ?: -1 to null
        )
    }

    private val _selectedShopAsset = MutableLiveData<Pair<Int, Asset?>>()
    var selectedShopAsset: LiveData<Pair<Int, Asset?>> = _selectedShopAsset

    private val _selectedRegionAsset = MutableLiveData<Pair<Int, Asset?>>()
    var selectedRegionAsset: LiveData<Pair<Int, Asset?>> = _selectedRegionAsset

    private val _selectedDepartmentAsset = MutableLiveData<Pair<Int, Asset?>>()
    var selectedDepartmentAsset: LiveData<Pair<Int, Asset?>> = _selectedDepartmentAsset

    /**
     * These getters return (-1, null) until the first selection has been posted.
     */
    val selectedRegion get() = selectedRegionAsset.value ?: (-1 to null)

    val selectedShop get() = selectedShopAsset.value ?: (-1 to null)

    val selectedShopFormat get() = selectedShopFormatAssets.value ?: (-1 to null)

    val selectedDepartment get() = selectedDepartmentAsset.value ?: (-1 to null)

    fun setLoadState() {
        _state.postValue(LoadState)
    }

    fun setNormalState() {
        _state.postValue(NormalState)
    }

    /**
     * Must be paired with loadingPartFinished for the same part, or isLoading stays true.
     */
    private suspend fun loadingPartStarted(part: LoadingPart) {
        synchronized(loadingParts) { loadingParts.add(part) }
        updateIsLoadingState()
    }


    private suspend fun loadingPartFinished(part: LoadingPart) {
        synchronized(loadingParts) { loadingParts.remove(part) }
        updateIsLoadingState()
    }

    /**
     * Worked example: the set is {GET_REGION} and isLoadingPosted is false, so true is posted.
     * Adding GET_SHOP keeps loading true and posts nothing. Removing both parts posts false. The
     * current set is logged at error level on every call.
     */
    private suspend fun updateIsLoadingState() {
        synchronized(loadingParts) {
            val loading = loadingParts.isNotEmpty()
            if(loading != isLoadingPosted) {
                isLoadingPosted = loading
                _isLoading.postValue(loading)
            }
            Log.e(TAG, "loading: ${loadingParts.joinToString { it.name }}")
        }
    }

    /**
     * Sets the value directly rather than posting it, so this must be called on the main thread,
     * unlike the post-based setters.
     */
    fun setErrorState(error: Int) {
        _state.value = ErrorState(error)
    }

    /**
     * Re-evaluated on every access. When the monitoring type is not THINGSBOARD, it posts an
     * unknown-error state and returns null. Callers that apply !! then throw a
     * NullPointerException.
     */
    val thingsboardMonitoringHandler: ThingsboardMonitoringHandler? get() =
        if(monitoring.monitoringType == MonitoringType.THINGSBOARD)
            monitoring.monitoringHandler as ThingsboardMonitoringHandler
        else {
            _state.postValue(ErrorState(R.string.error_unknown))
            null
        }

    /**
     * Reads the locally stored device information and, when present, asks the handler for the
     * remote device with that id. When no local device is stored, null is posted, which clears the
     * remote information.
     */
    fun loadingRemoteDeviceData() = viewModelScope.launch(Dispatchers.IO){
        loadingPartStarted(LoadingPart.GET_REMOTE_DEVICE_DATA)
        _remoteDeviceInformation.postValue(getSelectedDeviceId()?.let { deviceInformation ->
            thingsboardMonitoringHandler!!.getDeviceByDeviceId(deviceInformation.id)
        })
        loadingPartFinished(LoadingPart.GET_REMOTE_DEVICE_DATA)
    }

    fun loadingUserInfo() = viewModelScope.launch(Dispatchers.IO){
        loadingPartStarted(LoadingPart.GET_USER_INFO)
        _userInformation.postValue(getUserInformation())
        loadingPartFinished(LoadingPart.GET_USER_INFO)
    }

    /**
     * Runs in the caller's coroutine. loadingUserInfo wraps it with the GET_USER_INFO part.
     */
    suspend fun getUserInformation() = thingsboardMonitoringHandler!!.getUserInformation()


    fun loadingScaleModel() = viewModelScope.launch(Dispatchers.IO){
        updateScaleModel()
    }

    /**
     * The posted model and serial number are later read from LiveData by createNewDevice to build
     * the device name.
     */
    suspend fun updateScaleModel() = _modelScales.postValue(settingsManagerImpl.getModelScales())


    fun loadingScaleSerialNumber() = viewModelScope.launch(Dispatchers.IO){
        updateSerialNumber()
    }

    suspend fun updateSerialNumber() = _serialNumber.postValue(settingsManagerImpl.getSerialNumber())

  /**
   * Fills profileDevices. The empty default profile name is passed to the handler unchanged.
   */
  fun loadingDevices(profileName: String = "") = viewModelScope.launch(Dispatchers.IO){
      loadingPartStarted(LoadingPart.GET_ALL_DEVICES)
      _profileDevices.postValue(getDevices(profileName) ?: emptyList())
      loadingPartFinished(LoadingPart.GET_ALL_DEVICES)
  }
    /**
     * Fills assetDevices, which is the list that save() searches for selectedViewDeviceId.
     */
    fun loadingDevices(parentAssetId: AssetId, filter: List<AssetId>) = viewModelScope.launch(Dispatchers.IO){
        loadingPartStarted(LoadingPart.GET_ALL_DEVICES)
        _assetDevices.postValue(getDevices(parentAssetId, filter) ?: emptyList())
        loadingPartFinished(LoadingPart.GET_ALL_DEVICES)
    }
    /**
     * A null result from the handler means failure. The handler's last exception is posted to
     * error and null is returned, and the launching wrappers turn that into an empty list.
     */
    suspend fun getDevices(profileName: String = ""): List<Device>? {
        val handler = thingsboardMonitoringHandler!!
        val devices = handler.getDevices(profileName)
        if(devices == null) {
            _error.postValue(handler.getLastException())
        }
        return devices
    }

    suspend fun getDevices(parentAssetId: AssetId, filter: List<AssetId>): List<Device>? {
        val handler = thingsboardMonitoringHandler!!
        val devices = handler.getAllDevicesRelatedFrom(parentAssetId, filter)
        if(devices == null) {
            _error.postValue(handler.getLastException())
        }
        return devices
    }

    /**
     * A failed query leaves regionAssets empty, so any earlier region selection index no longer
     * matches a list entry.
     */
    fun loadRegions() = viewModelScope.launch(Dispatchers.IO){
        loadingPartStarted(LoadingPart.GET_REGION)
        _regionAssets.postValue(getRegions() ?: emptyList())
        loadingPartFinished(LoadingPart.GET_REGION)
    }

    suspend fun getRegions(): List<Asset>? {
        val handler = thingsboardMonitoringHandler!!
        val regions = handler.getAllRegionAssets()
        if(regions == null) {
            _error.postValue(handler.getLastException())
        }
        return regions
    }

    /**
     * Unlike the no-argument overload, this registers no loading part, so isLoading does not
     * reflect it. Failures already arrive as an empty list from getRelationsFromByAsset.
     */
    fun loadShopFormat(parentAssetId: AssetId) = viewModelScope.launch(Dispatchers.IO){
        _shopFormatAssets.postValue(getRelationsFromByAsset(parentAssetId) )
    }

    fun loadShopFormat() = viewModelScope.launch(Dispatchers.IO){
        loadingPartStarted(LoadingPart.GET_SHOP_FORMAT)
        _shopFormatAssets.postValue(getShopFormat() ?: emptyList() )
        loadingPartFinished(LoadingPart.GET_SHOP_FORMAT)
    }

    /**
     * Fetches every asset of type "StoreFormat", independent of any current selection.
     */
    suspend fun getShopFormat(): List<Asset>? {
        val handler = thingsboardMonitoringHandler!!
        val assets = handler.getAllAssetsByType("StoreFormat")
        if(assets == null) {
            _error.postValue(handler.getLastException())
        }
        return assets

    }

    fun loadDepartments() = viewModelScope.launch(Dispatchers.IO){
        loadingPartStarted(LoadingPart.GET_DEPARTMENT)
        _departmentAssets.postValue(getDepartments() ?: emptyList())
        loadingPartFinished(LoadingPart.GET_DEPARTMENT)
    }

    /**
     * Fetches every asset of type "Department", independent of any current selection.
     */
    suspend fun getDepartments(): List<Asset>? {
        val handler = thingsboardMonitoringHandler!!
        val assets = handler.getAllAssetsByType("Department")
        if(assets == null) {
            _error.postValue(handler.getLastException())
        }
        return assets

    }

    fun loadShop(parentAssetId: AssetId, filter: AssetId?) = viewModelScope.launch(Dispatchers.IO){
        loadingPartStarted(LoadingPart.GET_SHOP)
        _shopAssets.postValue(getShops(parentAssetId, filter) ?: emptyList())
        loadingPartFinished(LoadingPart.GET_SHOP)
    }

    /**
     * Worked example: the parent yields shops [A, B, C] and the filter yields [B, C, D], so the
     * result is [B, C], in the parent's order. Assets are matched by their equals. If the filter
     * query fails, it yields an empty list rather than null, so the result is empty rather than
     * unfiltered.
     */
    suspend fun getShops(
        parentAssetId: AssetId,
        filter: AssetId?
    ): List<Asset> {
        val shopsByFilter =
            if(filter != null)
                getRelationsFromByAsset(filter)
            else null
        val shopsByParent = getRelationsFromByAsset(parentAssetId)
        // with a filter, only shops related from both assets are kept
        return if(shopsByFilter != null)
            shopsByParent.intersect(shopsByFilter).toList()
        else shopsByParent
    }

    /**
     * Registers no loading part, and replaces the list filled by loadDepartments.
     */
    fun loadDepartment(parentAssetId: AssetId) = viewModelScope.launch(Dispatchers.IO){
        _departmentAssets.postValue(getRelationsFromByAsset(parentAssetId) )
    }

    /**
     * A null device posts an empty list without querying the handler, but the loading part is
     * still toggled.
     */
    fun loadDeviceRelations(device: RemoteDeviceInformation?) = viewModelScope.launch(Dispatchers.IO){
        loadingPartStarted(LoadingPart.GET_DEVICE_RELATIONS)
        if(device == null) {
            _deviceRelationsList.postValue( emptyList())
        }
        else {
            _deviceRelationsList.postValue(getRelationsToByAsset(device.id))
        }
        loadingPartFinished(LoadingPart.GET_DEVICE_RELATIONS)
    }

    /**
     * Failure and "no related assets" both end as an empty list. They can be told apart only by
     * the value posted to error.
     */
    suspend fun getRelationsToByAsset(id: EntityId): List<Asset> {
        val handler = thingsboardMonitoringHandler!!
        val assets = handler.getAllAssetsRelatedTo(id)
        if(assets == null) {
        _error.postValue(handler.getLastException())
        }
        return assets ?: emptyList()
    }

    suspend fun getRelationsFromByAsset(id: EntityId): List<Asset> {
        val handler = thingsboardMonitoringHandler!!
        val assets =handler.getAllAssetsRelatedFrom(id)
        if(assets == null) {
            _error.postValue(handler.getLastException())
        }
        return assets ?: emptyList()

    }

    /**
     * Declared suspend, but it only launches a coroutine and returns its Job at once, without
     * waiting for the result.
     */
    suspend fun loadSelectedDeviceId() = viewModelScope.launch(Dispatchers.IO){
        _selectedDeviceInformation.postValue(getSelectedDeviceId())
    }

    /**
     * Returns the locally stored device information, or null when none is set;
     * loadingRemoteDeviceData relies on that null.
     */
    suspend fun getSelectedDeviceId() = thingsboardMonitoringHandler!!.getLocalDeviceInformation()

    /**
     * Runs on viewModelScope's default main dispatcher. If no asset device matches
     * selectedViewDeviceId, only the remote data is refreshed. Otherwise the device's credentials
     * are fetched, and local information is stored with its id, its name, the profile id string as
     * type and a null label. The remote data is then reloaded.
     */
    fun save() {
        viewModelScope.launch {
            val device = assetDevices.value?.firstOrNull {
                it.id!!.id.toString() == selectedViewDeviceId
            }
            if (device == null) {
                loadingRemoteDeviceData()
                return@launch
            }

            val handler = thingsboardMonitoringHandler!!
            val deviceCredentials =
                handler.getCredentials(device.id!!.id.toString())
            handler.setLocalDeviceInformation(
                LocalDeviceInformation(
                    id = device.id!!.id.toString(),
                    name = device.name,
                    type = device.deviceProfileId!!.id.toString(),
                    label = null,
                    credentialsId = deviceCredentials
                )
            )
            loadingRemoteDeviceData()
        }
    }

    /**
     * Performs the same steps as the matching branch of save(), for a device given directly.
     */
    private suspend fun attachToRemoteDeviceWithDeviceCredentials(device: Device) {
        LoggerApp.info(TAG, "attach to the remote device $device")
        val handler = thingsboardMonitoringHandler!!
        val deviceCredentials =
            handler.getCredentials(device.id!!.id.toString())
        handler.setLocalDeviceInformation(
            LocalDeviceInformation(
                id = device.id!!.id.toString(),
                name = device.name,
                type = device.deviceProfileId!!.id.toString(),
                label = null,
                credentialsId = deviceCredentials
            )
        )
        loadingRemoteDeviceData()
    }

    /**
     * Launched on the main dispatcher, so the handler's suspend calls decide their own threading.
     */
    fun attachToRemoteDevice(device: Device) {
        viewModelScope.launch {
            attachToRemoteDeviceWithDeviceCredentials(device)
        }
    }

    /**
     * Calls the handler synchronously on the caller's thread, then clears the remote device
     * information.
     */
    fun detachDevice() {
        thingsboardMonitoringHandler!!.detachDevice()
        _remoteDeviceInformation.postValue(null)
    }


    /**
     * Worked example: shortModelName "M1", serial "123" and suffix "A" give "M1: 123 (A)". A null
     * or empty suffix gives "M1: 123". If the model or serial has not loaded yet, buildString
     * appends the text "null" in its place.
     */
    fun createNewDevice(suffix: String?, relationTo: List<AssetId>) {
        viewModelScope.launch {
            val modelPart = buildString {
                append(modelScales.value?.shortModelName)
                append(": ")
                append(serialNumber.value)
            }
            val deviceName = if ((suffix != null) && suffix.isNotEmpty()) "$modelPart ($suffix)"
            else modelPart

            val handler = thingsboardMonitoringHandler!!
            val createDevice =
                handler.createNewDevice(deviceName, relationTo)
            // When creation fails, nothing is attached and no lists are reloaded; only the error
            // is posted.
            if (createDevice == null) {
                _error.postValue(handler.getLastException())
                return@launch
            }

            // Attaching already triggers one remote data reload. loadingDevices() then refreshes
            // the profile device list.
            attachToRemoteDeviceWithDeviceCredentials(createDevice)
            loadingDevices()

            val scaleInformation = scaleInformationRepository.getScalesInformation()
            val result = handler.sendDeviceInformation(scaleInformation)
            // A result of false or null counts as failure, so the final reload is skipped.
            if (result != true) {
                _error.postValue(handler.getLastException())
                Log.e(TAG, "sendDeviceInformation error")
                return@launch
            }
            loadingRemoteDeviceData()
        }

    }

    /**
     * Each load call launches its own job in viewModelScope as soon as it is evaluated, so the
     * eight jobs run concurrently. joinAll only waits for them, so the order in which their
     * LiveData values arrive is not fixed.
     */
    fun loadAllData() {
        viewModelScope.launch (Dispatchers.IO){
            val all = listOf(
                loadingUserInfo(),
                loadingRemoteDeviceData(),
                loadingScaleModel(),
                loadingScaleSerialNumber(),
                loadRegions(),
                loadShopFormat(),
                loadDepartments(),
                loadingDevices()
            )
            all.joinAll()
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * A move needs a remote device, a region and a shop; the department is optional. For example,
     * region R, shop S and no department move the device to [R.id, S.id], since listOfNotNull
     * drops the missing department. The remote data and the device list are refreshed even when
     * the move is skipped.
     */
    fun moveDevice() {
        viewModelScope.launch (Dispatchers.IO){
            val selectedRegion = selectedRegion.second
            val selectedShop = selectedShop.second
            val department = selectedDepartment.second
            val selectedDevice = remoteDeviceInformation.value
            if(selectedDevice != null && selectedRegion != null && selectedShop != null) {
                thingsboardMonitoringHandler!!.moveDeviceToRelations(selectedDevice, listOfNotNull(selectedRegion.id, selectedShop.id, department?.id))
            }
            loadingRemoteDeviceData()
            startDevicesUpdating()
        }
    }

    /**
     * Does nothing without a selected shop. For example, shop S, region R and department D call
     * loadingDevices(S.id, [R.id, D.id]).
     */
    fun startDevicesUpdating() {
        val selectedShop = selectedShop.second
        if(selectedShop != null) {
            val departmentId: MutableList<AssetId> = mutableListOf()
            selectedRegion.second?.id?.let {
                departmentId.add(it)
            }
            selectedDepartment.second?.id?.let {
                departmentId.add(it)
            }
            loadingDevices(selectedShop.id, departmentId)
        }
    }

    /**
     * Delegates directly to the monitoring instance; no loading part or error posting is involved.
     */
    suspend fun checkToken() = monitoring.validationToken()


    enum class LoginState{
        NO,
        LOGIN_SUCCESS,
        LOGIN_ERROR,
        LOGIN_PROCESSING
    }
    companion object {
        const val TAG = "ThingsboardLoginViewModel"

        /**
         * The value type of loginState. Only ConnectionError carries data: a message that may be
         * null.
         */
        sealed class LoginResult {
            object Success : LoginResult()
            object Processing : LoginResult()
            object AccessError : LoginResult()
            class ConnectionError(val message: String?) : LoginResult()
        }
    }
}
