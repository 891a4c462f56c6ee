/*
 * Backs a settings screen that links this scale to a remote monitoring service. Lists of store
 * regions, store types, stores, departments and remote devices are fetched on the IO dispatcher
 * through the ObmeniaMonitoringHandler taken from Monitoring, then published as LiveData for the
 * view to observe. The view picks rows by index, and those selections feed later requests. Region
 * and type filter the store query, while store and department filter the device query and set the
 * target of create and move. Each list load registers a LoadingPart so one shared isLoading flag
 * covers overlapping requests. Failed list, create, move and attribute calls post the handler's
 * last exception to error, and a successful attach, create or move pushes scale information to the
 * service.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.obmeniaMonitoring

import android.os.Looper
import android.util.Log

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ModelScales
import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.common.ui.base.ErrorState
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.settings.SettingsManagerImpl
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.main.settings.base.getSerialNumber
import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.monitoring.MonitoringType
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringDeviceData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.ObmeniaMonitoringHandler
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device.ObmeniaMonitoringApiDeviceData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiMinItemData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiStoreData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringConnectionSettings
import ru.obmenia.scales.service.repository.ScaleInformationRepository

/**
 * Built by injection: SettingsManagerImpl supplies this scale's serial number and model,
 * Monitoring supplies the active handler, and the repository supplies the scale information sent
 * as attributes.
 */
class ObmeniaMonitoringSettingsViewModel @Inject constructor(
    private val settingsManagerImpl: SettingsManagerImpl,
    private val monitoring: Monitoring,
    private val scaleInformationRepository: ScaleInformationRepository
): BaseViewModel() {

    companion object {
        const val TAG = "ObmeniaMonitoringSettingsViewModel"

        sealed class LoginResult {
            object Success: LoginResult()
        }
    }


    /**
     * Holds the last exception reported by the handler after a failed request. Values are posted,
     * so observers see them later on the main thread, and quick successive failures may collapse
     * into the last one.
     */
    private val _error = MutableLiveData<Exception?>()
    var error: LiveData<Exception?> = _error

    /**
     * Holds the requests currently in flight, guarded by synchronizing on the set itself because
     * loads run concurrently on IO threads. Being a set, two concurrent requests of the same part
     * count once, so the first to finish removes it while the other is still running.
     */
    private val loadingParts = mutableSetOf<LoadingPart>()
    /**
     * Remembers the last value posted to _isLoading, so a post happens only when the set goes from
     * empty to non-empty or back, not on every add or remove.
     */
    private var isLoadingPosted = false

    enum class LoadingPart {
        GET_STORE_REGION,
        GET_STORE_TYPE,
        GET_STORE,
        GET_STORE_DEPARTMENT,
        GET_ALL_DEVICES,
        GET_ATTACHED_DEVICE_DATA,
        GET_CURRENT_DEVICE_DATA_ON_REMOTE_SERVICE
    }

    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    var isLoading: LiveData<Boolean> = _isLoading

    private val _settings = MutableLiveData<ObmeniaMonitoringConnectionSettings>()
    var settings: LiveData<ObmeniaMonitoringConnectionSettings> = _settings

    private val _attachedDeviceData: MutableLiveData<MonitoringDeviceData?> = MutableLiveData()
    var attachedDeviceData: LiveData<MonitoringDeviceData?> = _attachedDeviceData

    private val _foundedCurrentDeviceData: MutableLiveData<ObmeniaMonitoringApiDeviceData?> = MutableLiveData()
    var foundedCurrentDeviceData: LiveData<ObmeniaMonitoringApiDeviceData?> = _foundedCurrentDeviceData

    private val _modelScales: MutableLiveData<ModelScales> = MutableLiveData()
    var modelScales: LiveData<ModelScales> = _modelScales

    private val _serialNumber: MutableLiveData<String?> = MutableLiveData()
    var serialNumber: LiveData<String?> = _serialNumber

    /**
     * Id of the device row chosen in the view's list. attachToSelectedDevice looks it up in
     * deviceList, and attachToFoundRemoteDevice sets it when the found device appears there.
     */
    var selectedViewDeviceId: String? = null

    private val _deviceList = MutableLiveData<List<ObmeniaMonitoringApiDeviceData>>()
    var deviceList: LiveData<List<ObmeniaMonitoringApiDeviceData>> = _deviceList


    private val _storeRegionList = MutableLiveData<List<ObmeniaMonitoringApiMinItemData>?>()
    var storeRegionList: LiveData<List<ObmeniaMonitoringApiMinItemData>?> = _storeRegionList

    /**
     * Selections are (index, item) pairs. The index is -1 and the item null when the requested
     * index has no row, so the view can clear its choice.
     */
    private val _selectedRegionItem = MutableLiveData<Pair<Int, ObmeniaMonitoringApiMinItemData?>?>()
    var selectedRegionItem: LiveData<Pair<Int, ObmeniaMonitoringApiMinItemData?>?> = _selectedRegionItem

    private val _storeTypeList = MutableLiveData<List<ObmeniaMonitoringApiMinItemData>>()
    var storeTypeList: LiveData<List<ObmeniaMonitoringApiMinItemData>> = _storeTypeList

    private val _selectedStoreTypeItem = MutableLiveData<Pair<Int, ObmeniaMonitoringApiMinItemData?>?>()
    var selectedStoreTypeItem: LiveData<Pair<Int, ObmeniaMonitoringApiMinItemData?>?> = _selectedStoreTypeItem

    private val _storeList = MutableLiveData<List<ObmeniaMonitoringApiStoreData>?>()
    var storeList: LiveData<List<ObmeniaMonitoringApiStoreData>?> = _storeList

    private val _selectedStoreItem = MutableLiveData<Pair<Int, ObmeniaMonitoringApiStoreData?>?>()
    var selectedStoreItem: LiveData<Pair<Int, ObmeniaMonitoringApiStoreData?>?> = _selectedStoreItem

    private val _storeDepartmentList = MutableLiveData<List<ObmeniaMonitoringApiMinItemData>>()
    var storeDepartmentList: LiveData<List<ObmeniaMonitoringApiMinItemData>> = _storeDepartmentList

    private val _selectedDepartmentItem = MutableLiveData<Pair<Int, ObmeniaMonitoringApiMinItemData?>?>()
    var selectedDepartmentItem: LiveData<Pair<Int, ObmeniaMonitoringApiMinItemData?>?> = _selectedDepartmentItem


    /**
     * An unloaded list, or an index outside the loaded list (including -1 from a failed
     * indexOfFirst), yields Pair(-1, null). For example, with three regions, index 5 gives (-1,
     * null) and index 1 gives (1, second region).
     */
    fun selectStoreRegion(itemIndex: Int) {
        val item = _storeRegionList.value?.getOrNull(itemIndex)
        _selectedRegionItem.setOrPost(Pair(if (item == null) -1 else itemIndex, item))
    }
    fun selectStoreType(itemIndex: Int) {
        val item = _storeTypeList.value?.getOrNull(itemIndex)
        _selectedStoreTypeItem.setOrPost(Pair(if (item == null) -1 else itemIndex, item))
    }

    /**
     * On the main thread the value is set at once, so a read right after sees it. From other
     * threads it is posted and appears later.
     */
    private fun <T> MutableLiveData<T>.setOrPost(newValue: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) value = newValue else postValue(newValue)
    }
    /**
     * Unlike region and type, store and department selections are always posted. Even on the main
     * thread, the new pair is not readable until the posted update runs.
     */
    fun selectStore(itemIndex: Int) {
        val item = _storeList.value?.getOrNull(itemIndex)
        _selectedStoreItem.postValue(Pair(if (item == null) -1 else itemIndex, item))
    }
    fun selectStoreDepartment(itemIndex: Int) {
        val item = _storeDepartmentList.value?.getOrNull(itemIndex)
        _selectedDepartmentItem.postValue(Pair(if (item == null) -1 else itemIndex, item))
    }

    private fun loadingPartStarted(loadingPart: LoadingPart) {
        synchronized(loadingParts) {
            loadingParts.add(loadingPart)
            updateIsLoadingState()
        }
    }

    private fun loadingPartFinished(loadingPart: LoadingPart) {
        synchronized(loadingParts) {
            loadingParts.remove(loadingPart)
            updateIsLoadingState()
        }
    }

    /**
     * Must be called while holding the loadingParts lock, as both callers do, so the check and the
     * flag update happen together. Example: GET_STORE starts (post true), GET_STORE_TYPE starts
     * (no post), GET_STORE finishes (no post), GET_STORE_TYPE finishes (post false).
     */
    private fun updateIsLoadingState() {
        if (loadingParts.isNotEmpty()) {
            if (!isLoadingPosted) {
                isLoadingPosted = true
                _isLoading.postValue(true)
            }
        } else {
            if (isLoadingPosted) {
                isLoadingPosted = false
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Sets the shared base state directly through value rather than posting it.
     */
    fun setErrorState(@StringRes errorDescriptionId: Int) {
        get_state().value = ErrorState(errorDescriptionId)
    }

    /**
     * Returns the active handler only when the monitoring type is OBMENIA_MONITORING. Otherwise it
     * records an unknown-error state and returns null, and callers in this class unwrap the result
     * with !!.
     */
    private fun getMonitoringHandler(): ObmeniaMonitoringHandler? {
        return if (monitoring.monitoringType == MonitoringType.OBMENIA_MONITORING) {
            // The cast throws ClassCastException if the handler is not a ObmeniaMonitoringHandler,
            // even when the type matches.
            monitoring.monitoringHandler as ObmeniaMonitoringHandler
        } else {
            setErrorState(R.string.error_unknown)
            null
        }
    }

    /**
     * First searches the remote service for this scale by serial number and model, and publishes
     * the match (or null) as foundedCurrentDeviceData. Then it reads the locally stored attached
     * device id and publishes the remote record for that id as attachedDeviceData. A missing local
     * record passes a null id to getRemoteDeviceData.
     */
    private fun loadAttachedDeviceData() = viewModelScope.launch(Dispatchers.IO) {
        loadingPartStarted(LoadingPart.GET_ATTACHED_DEVICE_DATA)
        _foundedCurrentDeviceData.postValue(findCurrentDevice())
        val data = getMonitoringHandler()!!.getLocalAttachedDeviceData()?.deviceId
        _attachedDeviceData.postValue(
            getMonitoringHandler()!!.getRemoteDeviceData(data)
        )
        loadingPartFinished(LoadingPart.GET_ATTACHED_DEVICE_DATA)
    }

    /**
     * Runs only after some store selection exists. The check is on the pair itself, so a (-1,
     * null) selection still triggers a load, with empty store filters. A failed fetch publishes an
     * empty list.
     */
    private fun loadingDevices() = viewModelScope.launch(Dispatchers.IO) {
        if (selectedStoreItem.value != null) {
            loadingPartStarted(LoadingPart.GET_ALL_DEVICES)
            _deviceList.postValue(getDevices() ?: listOf())
            loadingPartFinished(LoadingPart.GET_ALL_DEVICES)
        }
    }

    /**
     * Asks for a single row on page 1 filtered by the current serial number and model name, then
     * keeps it only if both fields match exactly. A null response, an empty page or a row that
     * differs gives null, and no error is posted here.
     */
    private suspend fun findCurrentDevice(): ObmeniaMonitoringApiDeviceData? {
        val currentSerialNumber = settingsManagerImpl.getSerialNumber()
        val currentModelName = settingsManagerImpl.getModelScales().modelName
        return getMonitoringHandler()!!.getDevicesOnPage(
            pageNumber = 1,
            serialNumber = currentSerialNumber,
            modelTitle = currentModelName,
            rowsPerPage = 1
        )?.firstOrNull() {
            it.serialNumber == currentSerialNumber && it.model?.name == currentModelName
        }
    }

    /**
     * Filters by the selected store's name and address and the selected department's name,
     * substituting empty strings for anything not chosen.
     */
    private suspend fun getDevices(): List<ObmeniaMonitoringApiDeviceData>? {
        val handler = getMonitoringHandler()!!
        val allDevices = handler.getAllDevices(
            _selectedStoreItem.value?.second?.name ?: "",
            _selectedStoreItem.value?.second?.address ?: "",
            _selectedDepartmentItem.value?.second?.name ?: ""
        )
        if (allDevices == null) {
            _error.postValue(handler.getLastException())
        }
        return allDevices
    }

    /**
     * A failed fetch publishes an empty list, so the view gets no stale entries; the cause reaches
     * error through getStoreRegions.
     */
    private fun loadStoreRegions() = viewModelScope.launch(Dispatchers.IO) {
        LoggerApp.info(TAG, "loadStoreRegions")
        loadingPartStarted(LoadingPart.GET_STORE_REGION)
        _storeRegionList.postValue(getStoreRegions() ?: emptyList())
        loadingPartFinished(LoadingPart.GET_STORE_REGION)
    }

    /**
     * Returns null on failure after posting the handler's last exception, and the load functions
     * turn that null into an empty list. getStoreTypes, getDepartments and getStores follow the
     * same pattern.
     */
    private suspend fun getStoreRegions(): List<ObmeniaMonitoringApiMinItemData>? {
        val handler = getMonitoringHandler()!!
        val regions = handler.getStoreRegions()
        if (regions == null) {
            _error.postValue(handler.getLastException())
        }
        return regions
    }

    private fun loadStoreTypes() = viewModelScope.launch(Dispatchers.IO) {
        LoggerApp.info(TAG, "loadStoreTypes")
        loadingPartStarted(LoadingPart.GET_STORE_TYPE)
        _storeTypeList.postValue(getStoreTypes() ?: emptyList())
        loadingPartFinished(LoadingPart.GET_STORE_TYPE)
    }

    private suspend fun getStoreTypes(): List<ObmeniaMonitoringApiMinItemData>? {
        val handler = getMonitoringHandler()!!
        val types = handler.getStoreTypes()
        if (types == null) {
            _error.postValue(handler.getLastException())
        }
        return types
    }

    /**
     * Unlike the other loaders, it logs on the caller's thread before launching. It returns the
     * Job so loadAllData can wait for it.
     */
    private fun loadStoreDepartments(): Job {
        LoggerApp.info(TAG, "loadStoreDepartments")
        return viewModelScope.launch(Dispatchers.IO) {
            loadingPartStarted(LoadingPart.GET_STORE_DEPARTMENT)
            _storeDepartmentList.postValue(getDepartments() ?: emptyList())
            loadingPartFinished(LoadingPart.GET_STORE_DEPARTMENT)
        }
    }

    private suspend fun getDepartments(): List<ObmeniaMonitoringApiMinItemData>? {
        val handler = getMonitoringHandler()!!
        val storeDepartments = handler.getStoreDepartments()
        if (storeDepartments == null) {
            _error.postValue(handler.getLastException())
        }
        return storeDepartments
    }

    /**
     * Filters by the names of the selected region and store type, using empty strings when none is
     * chosen. The list is assigned on the main dispatcher instead of posted, so once this Job is
     * joined, _storeList.value already holds the result; attachToFoundRemoteDevice relies on that.
     */
    fun loadStores() = viewModelScope.launch(Dispatchers.IO) {
        loadingPartStarted(LoadingPart.GET_STORE)
        LoggerApp.info(TAG, "loadStores")
        val stores = getStores(
            selectedRegionItem.value?.second?.name ?: "",
            selectedStoreTypeItem.value?.second?.name ?: ""
        ) ?: emptyList()
        withContext(Dispatchers.Main) { _storeList.value = stores }
        loadingPartFinished(LoadingPart.GET_STORE)
    }

    private suspend fun getStores(selectedRegionName: String, selectedStoreTypeName: String): List<ObmeniaMonitoringApiStoreData>? {
        val handler = getMonitoringHandler()!!
        val regions = handler.getStores(selectedRegionName, selectedStoreTypeName)
        if (regions == null) {
            _error.postValue(handler.getLastException())
        }
        return regions
    }

    /**
     * Returns the whole locally stored attached device record, not only its id, straight from the
     * handler without touching LiveData.
     */
    suspend fun getAttachedDeviceId(): MonitoringDeviceData? {
        return getMonitoringHandler()!!.getLocalAttachedDeviceData()
    }

    /**
     * Runs on viewModelScope's default main dispatcher, and does nothing when no row id is chosen
     * or the id is not in the current deviceList. A missing id, serial or model becomes an empty
     * string, while missing region, type, store and department ids stay null.
     */
    fun attachToSelectedDevice() {
        viewModelScope.launch {
            selectedViewDeviceId?.let { deviceId->
                deviceList.value?.firstOrNull() {
                    it.id == deviceId
                }?.let {
                    val handler = getMonitoringHandler()!!
                    val monitoringDeviceData = MonitoringDeviceData(
                        it.id ?: "",
                        it.serialNumber ?: "",
                        it.model?.name ?: "",
                        it.store?.region?.id,
                        it.store?.type?.id,
                        it.store?.id,
                        it.department?.id
                    )
                    handler.setLocalAttachedDeviceData(
                        monitoringDeviceData
                    )

                    _attachedDeviceData.postValue(monitoringDeviceData)
                    sendBaseAttributes()
                }
            }
        }
    }

    /**
     * Attaches to the device found by serial number and model in loadAttachedDeviceData; if none
     * was found, every string becomes empty. Unlike attachToSelectedDevice, missing region, type
     * and store ids become empty strings rather than null.
     */
    fun attachToFoundRemoteDevice() {
        viewModelScope.launch(Dispatchers.IO) {
            LoggerApp.info(TAG, "attach to the remote device ${_foundedCurrentDeviceData.value}")
            val handler = getMonitoringHandler()!!

            val monitoringDeviceDataOnRemoteService = MonitoringDeviceData(
                _foundedCurrentDeviceData.value?.id ?: "",
                _foundedCurrentDeviceData.value?.serialNumber ?: "",
                _foundedCurrentDeviceData.value?.model?.name ?: "",
                _foundedCurrentDeviceData.value?.store?.region?.id ?: "",
                _foundedCurrentDeviceData.value?.store?.type?.id ?: "",
                _foundedCurrentDeviceData.value?.store?.id ?: "",
                _foundedCurrentDeviceData.value?.department?.id
            )

            handler.setLocalAttachedDeviceData(monitoringDeviceDataOnRemoteService)

            _attachedDeviceData.postValue(monitoringDeviceDataOnRemoteService)

            // Marks the found device as the chosen row only if the device list is already loaded
            // and contains its id.
            if (deviceList.value?.any {
                it.id == _foundedCurrentDeviceData.value?.id
            } == true) {
                this@ObmeniaMonitoringSettingsViewModel.selectedViewDeviceId = _foundedCurrentDeviceData.value?.id
            }

            // Type and region are selected on the main thread through setOrPost, so their values
            // are set synchronously before loadStores below reads their names as filters; the
            // department selection is posted. An id missing from a list gives index -1 and a
            // cleared selection.
            withContext(Dispatchers.Main) {
                _storeTypeList.value?.let { list ->
                    selectStoreType(list.indexOfFirst {
                        it.id == _foundedCurrentDeviceData.value?.store?.type?.id
                    })
                }

                _storeDepartmentList.value?.let { list ->
                    selectStoreDepartment(list.indexOfFirst {
                        it.id == _foundedCurrentDeviceData.value?.department?.id
                    })
                }

                _storeRegionList.value?.let { list ->
                    selectStoreRegion(list.indexOfFirst {
                        it.id == _foundedCurrentDeviceData.value?.store?.region?.id
                    })
                }
            }

            // Without a loaded store list, load it first and then select the store
            _storeList.value?.let { list ->
                selectStore(list.indexOfFirst {
                    it.id == _foundedCurrentDeviceData.value?.store?.id
                })
            } ?: run {
                // join waits until loadStores has assigned _storeList on the main dispatcher, so
                // the reread below sees the fresh list, filtered by the region and type just
                // selected.
                loadStores().join()

                _storeList.value?.let { list ->
                    selectStore(list.indexOfFirst {
                        it.id == _foundedCurrentDeviceData.value?.store?.id
                    })
                }
            }

            sendBaseAttributes()
        }
    }

    /**
     * Runs the handler's detach synchronously on the calling thread and sends no attributes.
     * Clearing the chosen row id means attachToSelectedDevice does nothing until a new row is
     * picked.
     */
    fun detachDevice() {
        getMonitoringHandler()!!.detachDevice()
        _attachedDeviceData.postValue(null)
        selectedViewDeviceId = null
    }

    /**
     * Needs the serial number and model loaded by loadAllData, plus a selected store; the
     * department is optional. storeAddress holds the selected store's id, and missing data only
     * logs and returns.
     */
    fun createNewDevice() {
        viewModelScope.launch(Dispatchers.IO) {
            val serialNumberX = _serialNumber.value
            val modelScales = _modelScales.value?.modelName
            val storeAddress = _selectedStoreItem.value?.second?.id
            val departmentId = _selectedDepartmentItem.value?.second?.id

            if (
                serialNumberX == null ||
                modelScales == null ||
                storeAddress == null
            ) {
                Log.e(TAG, "There are no required data to create the device.")
                return@launch
            }
            val handler = getMonitoringHandler()!!
            // A null result means the service created no device: its exception goes to error and
            // nothing is stored locally. Otherwise the returned id is saved as the local
            // attachment.
            val createNewDevice = handler.createNewDevice(
                serialNumber = serialNumberX,
                modelTitle = modelScales,
                storeId = storeAddress,
                departmentId = departmentId
            )
            createNewDevice ?: run {
                _error.postValue(handler.getLastException())
                return@launch
            }
            handler.setLocalAttachedDeviceData(
                MonitoringDeviceData(
                    deviceId = createNewDevice,
                    serialNumber = serialNumberX,
                    modelName = modelScales
                )
            )
            // Joined so the attached and found device data are refreshed before the device list
            // reload and the attribute push.
            loadAttachedDeviceData().join()
            startDevicesUpdating()
            sendBaseAttributes()
        }
    }

    /**
     * Requires an attached device. With none, or with no store selected, no change is sent, but
     * the attached data and device list are still reloaded. A failed change posts the error and
     * ends the coroutine without reloading.
     */
    fun moveDevice() {
        viewModelScope.launch(Dispatchers.IO) {
            val storeId = selectedStoreItem.value?.second?.id
            val departmentId = selectedDepartmentItem.value?.second?.id
            attachedDeviceData.value?.let { currentValue ->
                storeId ?: return@let
                val handler = getMonitoringHandler()!!
                handler.changeDevice(
                    deviceId = currentValue.deviceId,
                    serialNumber = currentValue.serialNumber,
                    modelTitle = currentValue.modelName,
                    storeId = storeId,
                    departmentId = departmentId
                ) ?: run {
                    _error.postValue(handler.getLastException())
                    return@launch
                }
                sendBaseAttributes()
            }
            loadAttachedDeviceData().join()
            startDevicesUpdating()
        }
    }

    /**
     * Posts this scale's model and serial number, then runs the loaders one after another, joining
     * each before the next, so their requests never overlap. Stores and devices are not loaded
     * here, since they wait for region, type and store selections.
     */
    fun loadAllData() {
        viewModelScope.launch(Dispatchers.IO) {
            _modelScales.postValue(settingsManagerImpl.getModelScales())
            _serialNumber.postValue(settingsManagerImpl.getSerialNumber())
            loadAttachedDeviceData().join()
            loadStoreTypes().join()
            loadStoreDepartments().join()
            loadStoreRegions().join()
        }
    }

    /**
     * Starts one device list load, which is skipped when no store selection exists.
     */
    fun startDevicesUpdating() {
        loadingDevices()
    }

    /**
     * Delegates to Monitoring and returns its result unchanged.
     */
    suspend fun login() = monitoring.login()

    /**
     * Pushes the repository's scale information through the handler. A false result posts the
     * handler's last exception and logs, without stopping the caller.
     */
    private suspend fun sendBaseAttributes() {
        val handler = getMonitoringHandler()!!
        val scalesInformation = scaleInformationRepository.getScalesInformation()
        val sendDeviceInformationAttributes = handler.sendDeviceInformationAttributes(scalesInformation)
        if (!sendDeviceInformationAttributes) {
            _error.postValue(handler.getLastException())
            Log.e(TAG, "sendDeviceInformation error")
        }
    }

}
