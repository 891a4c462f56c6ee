/*
 * Links the current scale to a device record in the monitoring service. It logs in first, then
 * uses view-model LiveData to drive four cascading spinners (region, store type, store,
 * department), a device list and five action buttons. Spinner listeners pass positions to the view
 * model shifted down by one, because position 0 of every spinner is a placeholder entry. The view
 * model publishes the chosen items as pairs, and the observers here re-sync spinner selections,
 * reload stores or devices, and recompute which buttons and labels are shown. Every observer and
 * click listener is registered only after a successful login, and loadAllData runs after all of
 * them are in place.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.obmeniaMonitoring

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.databinding.FragmentObmeniaMonitoringBinding
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringDeviceData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.device.ObmeniaMonitoringApiDeviceData
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiMinItem
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.api.store.ObmeniaMonitoringApiStoreData
import ru.obmenia.scales.service.ui.base.BaseFragment
import ru.obmenia.scales.service.ui.settings.main.monitoring.model.MonitoringRvDevice
import ru.obmenia.scales.service.ui.settings.main.monitoring.model.MonitoringRvDeviceSelectionAdapter

class ObmeniaMonitoringSettingsFragment : BaseFragment() {

    private var _binding: FragmentObmeniaMonitoringBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the non-null
     * assertion throws. The observers below use viewLifecycleOwner, so they stop before the
     * binding is cleared.
     */
    private val binding get() = _binding!!

    val TAG = "ObmeniaMonitoringSettingsFragment"

    /**
     * Created on first access with the factory supplied by BaseFragment and scoped to this
     * fragment, so the same instance serves every observer registered below.
     */
    override val viewModel: ObmeniaMonitoringSettingsViewModel by lazy {
        ViewModelProvider(this, factory).get(
            ObmeniaMonitoringSettingsViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager inserts the returned view into the
        // container itself.
        _binding = FragmentObmeniaMonitoringBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here because the fragment instance can outlive its view, and holding the binding
        // would keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Установка слушателей
        binding.spinnerRegion.onItemSelectedListener = onRegionSelectedListener
        // The listeners are attached before login, so a selection made before the lists load still
        // reaches the view model as index -1 from the placeholder.
        binding.spinnerStoreType.onItemSelectedListener = onStoreTypeSelectedListener
        binding.spinnerStore.onItemSelectedListener = onStoreSelectedListener
        binding.spinnerDepartment.onItemSelectedListener = onDepartmentSelectedListener
        // Проверка авторизации пользователя
        // The login runs off the main thread, and the screen is set up once it has answered.
        viewLifecycleOwner.lifecycleScope.launch {
            // login() is called on the IO dispatcher, and its Boolean result decides whether the
            // rest of the screen is wired up at all.
            val isLogged = withContext(Dispatchers.IO) {
                viewModel.login()
            }

            // On refusal the screen is left and a toast is shown, and return@launch skips every
            // observer and button handler below, so none of them are registered.
            if (isLogged.not()) {
                activity?.onBackPressed()
                Toast.makeText(requireContext(), "There is no access to the service", Toast.LENGTH_LONG)
                    .show()
                return@launch
            }

            // Установка наблюдателей
            setModelScalesObserver()
            setSerialNumberObserver()

            // Null values are skipped through the safe call, so the view model can clear the error
            // without producing a toast. A throwable without a message falls back to a generic
            // text for both the log and the toast.
            viewModel.error.observe(viewLifecycleOwner) { throwable ->
                throwable
                    ?.apply {
                        LoggerApp.error(TAG, message ?: "Something went wrong.")
                        Toast.makeText(requireContext(), message ?: "Something went wrong.", Toast.LENGTH_LONG).show()
                    }
            }

            // The label shows the serial number and model name on two lines, with blanks when no
            // device is attached. The adapter is told the new attached id so the highlighted row
            // follows it. Detach is enabled only while something is attached.
            viewModel.attachedDeviceData.observe(viewLifecycleOwner) {
                Log.e("TEST", "viewModel.remoteDeviceInformation.observe")
                binding.tvSelectedDevice.text =
                    "${it?.serialNumber ?: ""}\n${it?.modelName ?: ""}"

                // Передача идентификатора подключенного прибора
                val spinnerDepartment = binding.spinnerRegion
                (binding.rvDeviceSelection.adapter as MonitoringRvDeviceSelectionAdapter?)
                    ?.notifyNewDeviceSelection(it?.deviceId)

                // Управление кнопками подключения
                binding.detachDeviceButton.isEnabled = it != null
                // Recomputes the found-device, create and attach states, and through
                // updateMoveAbility also the move button, since all of them compare against the
                // attached device.
                updateDeviceSearchView()
            }

            viewModel.foundedCurrentDeviceData.observe(viewLifecycleOwner) { device ->
                Log.e("TEST", "viewModel.foundedCurrentDeviceInformation.observe")

                // Управление состоянием вьюх
                updateDeviceSearchView()
            }

            // Each selection arrives as a pair whose second element is the chosen item or null for
            // the placeholder. When a region is chosen, the spinner is re-synced and stores are
            // reloaded. If loadStores returns null, the store spinner is reset to an adapter that
            // holds only the placeholder.
            viewModel.selectedRegionItem.observe(viewLifecycleOwner) { region ->

                if (region.second != null) {
                    updateRegionSpinnerSelection()

                    viewModel.loadStores()
                        ?: run { binding.spinnerStore.adapter = getStoreDataSpinnerAdapter(null) }
                } else {
                    binding.spinnerStore.adapter = getStoreDataSpinnerAdapter(null)
                }
                updateMoveAbility()
            }

            // A store-type change reloads stores only when a region is already chosen; without a
            // region the store spinner is reset to the placeholder alone.
            viewModel.selectedStoreTypeItem.observe(viewLifecycleOwner) { storeType ->

                if (viewModel.selectedRegionItem.value?.second != null) {
                    updateStoreTypeSpinnerSelection()

                    viewModel.loadStores()
                        ?: run { binding.spinnerStore.adapter = getStoreDataSpinnerAdapter(null) }
                } else {
                    binding.spinnerStore.adapter = getStoreDataSpinnerAdapter(null)
                }
            }

            // Choosing a store starts device updating. Clearing the store replaces the list with
            // an empty adapter that has no callbacks, so no stale rows stay selectable.
            viewModel.selectedStoreItem.observe(viewLifecycleOwner) {
                if (it.second != null) {
                    updateStoreSpinnerSelection()

                    // Загрузка доступных устройств
                    startDevicesUpdating()

                } else {
                    binding.rvDeviceSelection.adapter =
                        getRvDeviceAdapter(emptyList(), null, null, null)
                    binding.rvDeviceSelection.adapter?.notifyDataSetChanged()
                }
                updateMoveAbility()
            }

            // Every department change, including a change back to the placeholder, restarts device
            // updating whenever a store is chosen.
            viewModel.selectedDepartmentItem.observe(viewLifecycleOwner) { storeDepartment ->
                if (viewModel.selectedDepartmentItem.value?.second != null) {
                    updateDepartmentSpinnerSelection()
                }

                if (viewModel.selectedStoreItem.value?.second != null) {
                    // Обновление списка прибора
                    startDevicesUpdating()
                }
                updateMoveAbility()
            }

            // The adapter is rebuilt with an empty placeholder at position 0. The selection is
            // taken from the attached device first, so on first load the spinner shows where that
            // device currently sits.
            viewModel.storeRegionList.observe(viewLifecycleOwner) { regionList ->
                // Установка спинера регионов
                val adapter = getStoreDataSpinnerAdapter(regionList)
                binding.spinnerRegion.adapter = adapter

                // Обновление значения спинера
                updateRegionSpinnerSelection(viewModel.attachedDeviceData.value)
            }

            // Store type and department use "ALL" as the placeholder text, while region and store
            // use an empty one; in every case the placeholder maps to index -1.
            viewModel.storeTypeList.observe(viewLifecycleOwner) { storeTypeList ->
                // Установка спинера типа магазина
                val adapter = getStoreDataSpinnerAdapter(storeTypeList, firstElementName = "ALL")
                binding.spinnerStoreType.adapter = adapter

                // Обновление значения спинера
                updateStoreTypeSpinnerSelection(viewModel.attachedDeviceData.value)
            }

            viewModel.storeList.observe(viewLifecycleOwner) { storeList ->
                // Установка спинера списка магазинов
                val adapter = getStoreSpinnerAdapter(storeList)
                binding.spinnerStore.adapter = adapter

                // Обновление значения спинера
                updateStoreSpinnerSelection(viewModel.attachedDeviceData.value)
            }

            viewModel.storeDepartmentList.observe(viewLifecycleOwner) { storeDepartmentList ->

                // Установка спинера отдела магазина
                val adapter = getStoreDataSpinnerAdapter(storeDepartmentList, firstElementName = "ALL")
                binding.spinnerDepartment.adapter = adapter

                // Обновление значения спинера
                updateDepartmentSpinnerSelection(viewModel.attachedDeviceData.value)
            }

            // The layout manager and adapter are replaced on every emission. runBlocking waits on
            // the calling thread for the attached device id, which is used to flag the matching
            // row.
            viewModel.deviceList.observe(viewLifecycleOwner) { deviceList ->

                // Установка списка устройств
                binding.rvDeviceSelection.layoutManager = LinearLayoutManager(requireContext())
                binding.rvDeviceSelection.adapter = getRvDeviceAdapter(
                    deviceList,
                    selectedDeviceId = runBlocking { viewModel.getAttachedDeviceId()?.deviceId },
                    onSelectionChanged = {
                        try {
                            // Attaching to the chosen row is enabled only when a row is chosen and
                            // it differs from the attached device; failures in this callback are
                            // logged under TAG.
                            viewModel.selectedViewDeviceId = it

                            binding.attachToSelectedDeviceButton.isEnabled =
                                viewModel.attachedDeviceData.value?.deviceId != it
                                        && viewModel.selectedViewDeviceId != null
                        } catch (e: Exception) {
                            Log.e(TAG, e.message ?: "binding.rvDeviceSelection.adapter onSelectionChanged error")
                        }
                    },
                    onAttachedDeviceChanged = { position ->
                        //подскролить к фокус устройству
                        if (position > 0) {
                            // Position 0 is already at the top, so only later positions are
                            // scrolled to.
                            binding.rvDeviceSelection.scrollToPosition(position)
                        }
                    }
                )

                // Управление состоянием вьюх
                updateDeviceSearchView()
            }

            // Установка слушателей команд
            binding.moveDeviceButton.setOnClickListener {
                // Each button forwards straight to the view model. Their enabled state is decided
                // by updateDeviceSearchView, updateMoveAbility and the attached-device observer.
                viewModel.moveDevice()
            }
            binding.attachToFoundDeviceButton.setOnClickListener {
                viewModel.attachToFoundRemoteDevice()
            }
            binding.createDeviceButton.setOnClickListener {
                viewModel.createNewDevice()
            }
            binding.attachToSelectedDeviceButton.setOnClickListener {
                viewModel.attachToSelectedDevice()
            }
            binding.detachDeviceButton.setOnClickListener {
                viewModel.detachDevice()
            }

            // Загрузка данных
            viewModel.loadAllData()
        }
    }

    /**
     * Shows the move button and target text only when a region and store are chosen, a device is
     * attached, and the chosen store or department differs from the attached one. For example, if
     * the device is attached to store s1 with department d1 and the user picks store s1 with the
     * "ALL" department, d1 is compared with null, so the move is offered.
     */
    private fun updateMoveAbility() {
        val region = viewModel.selectedRegionItem.value?.second
        val store = viewModel.selectedStoreItem.value?.second
        val department = viewModel.selectedDepartmentItem.value?.second
        val attachedData = viewModel.attachedDeviceData.value

        // Without both a region and a store there is no target location, so the button is disabled
        // and the text hidden whatever else is chosen.
        if (region == null || store == null) {
            binding.moveDeviceButton.isEnabled = false
            binding.tvMoveIn.visibility = View.INVISIBLE
            return
        }

        var isMoveIn = false

        if (attachedData != null
            && ((attachedData.storeId != store.id)
                    || (attachedData.departmentId != department?.id))
        ) {
            isMoveIn = true
            // Builds the location text as "region, store[, department]" on the first line and the
            // store address on the second; the department part is left out when the placeholder is
            // chosen.
            val moveInLocationInfo = buildString {
                append("${region.name}, ${store.name}")
                if (department != null) {
                    append(", ${department.name}")
                }
                append("\n${store.address}")
            }

            binding.tvMoveIn.text = moveInLocationInfo
        }

        binding.tvMoveIn.visibility =
            if (isMoveIn) View.VISIBLE else View.INVISIBLE
        binding.moveDeviceButton.isEnabled = isMoveIn
    }

    /**
     * Position 0 is the placeholder, so position - 1 turns it into -1, the same value sent when
     * nothing is selected. Position 3 becomes index 2 in storeRegionList.
     */
    private val onRegionSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            viewModel.selectStoreRegion(position - 1)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            viewModel.selectStoreRegion(-1)
        }
    }

    private val onStoreTypeSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            viewModel.selectStoreType(position - 1)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            viewModel.selectStoreType(-1)
        }
    }

    private val onStoreSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            viewModel.selectStore(position - 1)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            viewModel.selectStore(-1)
        }
    }

    private val onDepartmentSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            viewModel.selectStoreDepartment(position - 1)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            viewModel.selectStoreDepartment(-1)
        }
    }

    private fun startDevicesUpdating() {
        viewModel.startDevicesUpdating()
    }

    /**
     * The attached device's region wins over the current selection. The method returns without
     * changes if neither exists or the list has not loaded. For the list [A, B, C] and the id of
     * B, indexOfFirst gives 1 and the spinner is set to position 2, with the +1 covering the
     * placeholder. An id not in the list gives -1 and leaves the spinner unchanged.
     */
    private fun updateRegionSpinnerSelection(attachedData: MonitoringDeviceData? = null) {
        val selectedRegionId = attachedData?.regionId
            ?: (viewModel.selectedRegionItem.value?.second?.id ?: return)

        val selectedRegionPosition =
            (viewModel.storeRegionList.value ?: return)
                .indexOfFirst { it.id == selectedRegionId }

        if (selectedRegionPosition >= 0
            && binding.spinnerRegion.count > selectedRegionPosition + 1
        ) {
            binding.spinnerRegion.setSelection(selectedRegionPosition + 1)
        }
    }

    /**
     * Follows the same pattern as the region spinner, using the attached device's storeTypeId
     * first and then the current store-type selection.
     */
    private fun updateStoreTypeSpinnerSelection(attachedData: MonitoringDeviceData? = null) {
        val selectedStoreTypeId = attachedData?.storeTypeId
            ?: (viewModel.selectedStoreTypeItem.value?.second?.id ?: return)

        val selectedStoreTypePosition =
            (viewModel.storeTypeList.value ?: return)
                .indexOfFirst { it.id == selectedStoreTypeId }

        if (selectedStoreTypePosition >= 0
            && binding.spinnerStoreType.count > selectedStoreTypePosition + 1
        ) {
            binding.spinnerStoreType.setSelection(selectedStoreTypePosition + 1)
        }
    }

    /**
     * Positions are looked up in storeList, the same list getStoreSpinnerAdapter builds the
     * spinner from, so index + 1 lands on the matching row.
     */
    private fun updateStoreSpinnerSelection(attachedData: MonitoringDeviceData? = null) {
        val selectedStoreId = attachedData?.storeId
            ?: (viewModel.selectedStoreItem.value?.second?.id ?: return)

        val selectedStorePosition =
            (viewModel.storeList.value ?: return)
                .indexOfFirst { it.id == selectedStoreId }

        if (selectedStorePosition >= 0
            && binding.spinnerStore.count > selectedStorePosition + 1
        ) {
            binding.spinnerStore.setSelection(selectedStorePosition + 1)
        }
    }

    /**
     * Follows the same pattern for departments; a device attached with no department id falls back
     * to the current selection.
     */
    private fun updateDepartmentSpinnerSelection(attachedData: MonitoringDeviceData? = null) {
        val selectedDepartmentId = attachedData?.departmentId
            ?: (viewModel.selectedDepartmentItem.value?.second?.id ?: return)

        // Обновление значения спинера
        val selectedStoreDepartmentPosition =
            (viewModel.storeDepartmentList.value ?: return)
                .indexOfFirst { it.id == selectedDepartmentId }

        if (selectedStoreDepartmentPosition >= 0
            && binding.spinnerDepartment.count > selectedStoreDepartmentPosition + 1
        ) {
            binding.spinnerDepartment.setSelection(selectedStoreDepartmentPosition + 1)
        }
    }

    /**
     * Builds a spinner adapter with the placeholder first and one entry per item, using an empty
     * string for a null name. For example, items [Moscow, unnamed] with "ALL" give ["ALL",
     * "Moscow", ""]. Null items give the placeholder alone, which the selection updaters treat as
     * too short to select into.
     */
    private fun getStoreDataSpinnerAdapter(
        items: List<ObmeniaMonitoringApiMinItem>?,
        firstElementName: String = ""
    ): ArrayAdapter<String> {
        if (items != null) {
            return ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                listOf(
                    firstElementName,
                    *items
                        .map { it.name ?: "" }
                        .toTypedArray()
                )
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        } else {
            return ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                listOf(firstElementName)
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        }
    }

    /**
     * Store entries show the name and the address on two lines. Null fields become empty strings,
     * so every item still gets a row and the positions stay aligned with storeList.
     */
    private fun getStoreSpinnerAdapter(
        items: List<ObmeniaMonitoringApiStoreData>?,
        firstElementName: String = ""
    ): ArrayAdapter<String> {
        if (items != null) {
            return ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                listOf(
                    firstElementName,
                    *items
                        .map { "${it.name ?: ""}\n${it.address ?: ""}" }
                        .filter { it != "" }
                        .toTypedArray()
                )
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        } else {
            return ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                listOf(firstElementName)
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        }
    }

    /**
     * The serial number and model observers write the label only when both values are present, so
     * whichever value arrives second fills it in. Both then refresh the search view.
     */
    private fun setSerialNumberObserver() {
        viewModel.serialNumber.observe(viewLifecycleOwner) {

            if (it != null
                && viewModel.modelScales.value != null
            ) {
                binding.currentDeviceInformation.text = buildString {
                    append(viewModel.serialNumber.value)
                    append("\n")
                    append(viewModel.modelScales.value?.modelName ?: "")
                }
            }

            updateDeviceSearchView()
        }
    }

    private fun setModelScalesObserver() {
        viewModel.modelScales.observe(viewLifecycleOwner) {
            if (viewModel.serialNumber.value != null
                && it != null
            ) {
                binding.currentDeviceInformation.text = buildString {
                    append(viewModel.serialNumber.value)
                    append("\n")
                    append(it.modelName)
                }
            }

            updateDeviceSearchView()
        }
    }

    /**
     * Derives every visibility and enabled flag of the device-search area from the view-model
     * state. The found-device block is shown only when a found device exists and is not the
     * attached one. The create block is shown only when no device was found, and creating also
     * needs a region and a store. For example, if attached id 7 matches found id 7, the found
     * block is hidden and create is hidden too.
     */
    private fun updateDeviceSearchView() {
        val foundedNotAttachedDevice = viewModel.foundedCurrentDeviceData.value != null

        val isRegionLoaded = viewModel.selectedRegionItem.value?.second != null
        val isStoreLoaded = viewModel.selectedStoreItem.value?.second != null

        val isDeviceSelected = viewModel.selectedViewDeviceId != null

        val isFoundDeviceNotCurrent = if (foundedNotAttachedDevice) {
            // With nothing attached, the null attached id differs from any non-null found id, so a
            // found device is offered for attaching.
            viewModel.attachedDeviceData.value?.deviceId != viewModel.foundedCurrentDeviceData.value?.id
        } else {
            false
        }

        // Compares possibly-null ids: with nothing attached and a row chosen, the result is true;
        // when both are null, isDeviceSelected already keeps the button disabled.
        val isSelectedDeviceNotAttachedDevice = viewModel.attachedDeviceData.value?.deviceId != viewModel.selectedViewDeviceId

        binding.foundDeviceTitle.visibility = if (isFoundDeviceNotCurrent)
            View.VISIBLE else View.INVISIBLE

        binding.foundDeviceInformation.text = viewModel.foundedCurrentDeviceData.value?.previewName
        binding.foundDeviceInformation.visibility = if (isFoundDeviceNotCurrent)
            View.VISIBLE else View.INVISIBLE

        binding.attachToFoundDeviceButton.visibility = if (isFoundDeviceNotCurrent)
            View.VISIBLE else View.INVISIBLE
        binding.attachToFoundDeviceButton.isEnabled = isFoundDeviceNotCurrent

        binding.notCreatedCurrentDeviceTitle.visibility = if (foundedNotAttachedDevice)
            View.INVISIBLE else View.VISIBLE
        binding.currentDeviceInformation.visibility = if (foundedNotAttachedDevice)
            View.INVISIBLE else View.VISIBLE

        binding.createDeviceButton.visibility = if (foundedNotAttachedDevice)
            View.INVISIBLE else View.VISIBLE
        binding.createDeviceButton.isEnabled =
            !foundedNotAttachedDevice
                    && isStoreLoaded
                    && isRegionLoaded

        binding.attachToSelectedDeviceButton.isEnabled =
            isDeviceSelected
                    && isSelectedDeviceNotAttachedDevice

        // Called last so the move button also reflects the selections and attached device read
        // above.
        updateMoveAbility()
    }

    /**
     * Maps API devices to list rows, turning null fields into empty strings. Each row is flagged
     * as attached when its id equals selectedDeviceId. Both callbacks are passed through unchanged
     * and may be null.
     */
    private fun getRvDeviceAdapter(
        devices: List<ObmeniaMonitoringApiDeviceData>,
        selectedDeviceId: String?,
        onSelectionChanged: ((String) -> Unit)?,
        onAttachedDeviceChanged: ((Int) -> Unit)?
    ) = MonitoringRvDeviceSelectionAdapter(
        requireContext(),
        devices.map {
            MonitoringRvDevice(
                deviceId = it.id ?: "",
                serialNumber = it.serialNumber ?: "",
                modelName = it.model?.name ?: "",
                isAttachedDevice = (it.id ?: "") == selectedDeviceId
            )
        },
        onDeviceSelectedListener = onSelectionChanged,
        onAttachedDeviceChangedListener = onAttachedDeviceChanged
    )
}
