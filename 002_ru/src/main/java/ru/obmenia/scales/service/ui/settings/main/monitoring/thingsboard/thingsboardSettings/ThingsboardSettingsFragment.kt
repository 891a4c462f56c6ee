/*
 * Lets the user choose a region, shop format, shop and department from ThingsBoard asset lists in
 * four spinners, then create, attach, detach or move the scale's remote device. Each spinner's row
 * 0 is a placeholder, so spinner position p maps to asset index p - 1, and the view model receives
 * -1 when nothing real is chosen. onViewCreated sets the spinner listeners, leaves the screen if
 * checkToken fails, registers every LiveData observer and only then calls loadAllData, so the
 * first emissions already have observers. Selections go into the view model, which loads the
 * dependent lists (shops for a region and format, devices for a shop); those lists come back
 * through observers that rebuild adapters and restore spinner positions. The device name used for
 * search and creation is "shortModelName: serialNumber", built from two LiveData values.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard.thingsboardSettings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.libthingsboard.model.api.Device
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.Asset
import ru.obmenia.scales.service.databinding.FragmentThingsboardBinding
import ru.obmenia.scales.service.ui.base.BaseFragment
import ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard.thingsboardSettings.model.DeviceItem
import ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard.thingsboardSettings.model.RvDeviceSelectionAdapter

class ThingsboardSettingsFragment : BaseFragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentThingsboardBinding? = null
    /**
     * The !! makes any access before onCreateView or after onDestroyView throw, so binding may
     * only be touched while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Created on first access and scoped to this fragment by ViewModelProvider with the inherited
     * factory, so it outlives configuration changes.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, factory).get(ThingsboardSettingsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentThingsboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here so that the destroyed
        // view hierarchy is not kept.
        _binding = null
    }

    private val onRegionItemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            viewModel.selectRegion(position - 1)
        }
    /**
     * Subtracting 1 skips the placeholder row: position 3 selects region index 2, and picking the
     * placeholder sends -1, the same value as onNothingSelected.
     */
    private val onRegionSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            viewModel.selectRegion(position - 1)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            viewModel.selectRegion(-1)
        }
    }
    private val onShopFormatItemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            viewModel.selectShopFormat(position - 1)
        }
    /**
     * Same placeholder offset as the region listener; position 0, the "ALL" row, reaches the view
     * model as -1.
     */
    private val onShopFormatSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            viewModel.selectShopFormat(position - 1)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            viewModel.selectShopFormat(-1)
        }
    }
    private val onShopItemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            viewModel.selectShop(position - 1)
        }
    /**
     * Same placeholder offset; shopPosition 1 is the first shop, index 0.
     */
    private val onShopSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, shopPosition: Int, id: Long) {
            viewModel.selectShop(shopPosition - 1)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            viewModel.selectShop(-1)
        }
    }
    private val onDepartmentItemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            viewModel.selectDepartment(position - 1)
        }
    /**
     * Same placeholder offset; position 0, the "ALL" row, reaches the view model as -1.
     */
    private val onDepartmentSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            viewModel.selectDepartment(position - 1)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            viewModel.selectDepartment(-1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Устанавливаем слушатели списков
        with(binding) {
            // Listeners are attached before any adapter exists. A Spinner can report position 0
            // when an adapter is set later, and that reaches the view model as -1.
            spinnerRegion.onItemSelectedListener = onRegionSelectedListener
            spinnerShopFormat.onItemSelectedListener = onShopFormatSelectedListener
            spinnerShop.onItemSelectedListener = onShopSelectedListener
            spinnerDepartment.onItemSelectedListener = onDepartmentSelectedListener
        }

        // runBlocking holds the main thread until checkToken returns. On false the screen is left
        // and the method returns before any observer is registered or loadAllData runs.
        if (!runBlocking { viewModel.checkToken() }) {
            activity?.onBackPressed()
            Toast.makeText(requireContext(), "There is no access to the service", Toast.LENGTH_LONG)
                .show()
            return
        }

        setUserInformationObserver()
        setModelScalesObserver()
        setSerialNumberObserver()

        // Кнопка перемещения
        binding.buttonMoveDevice.setOnClickListener {
            // Whether this button is enabled is decided only by updateMoveAbility.
            viewModel.moveDevice()
        }
        // Следим за выбранным регионом
        viewModel.selectedRegionAsset.observe(viewLifecycleOwner) { selectedRegion ->
            selectedRegion.second?.let {
                // The pair's second is the chosen region asset or null. Shops are reloaded for
                // that region, filtered by the current shop format id, which is null while the
                // format placeholder is chosen.
                viewModel.loadShop(it.id, viewModel.selectedShopFormat.second?.id)
            } ?: run {
                // With no region the shop spinner is reset to a single empty placeholder row.
                binding.spinnerShop.adapter = getAssetsSpinnerAdapter(null)
            }
            updateMoveAbility()
        }
        // Следим за обработкой ошибки
        viewModel.error.observe(viewLifecycleOwner) {
            // A null value carries no error and is skipped, so no empty toast is shown.
            if (it == null) {
                return@observe
            }
            LoggerApp.error("ThingsboardSettings", it.message ?: "Something went wrong.")
            Toast.makeText(requireContext(), it.message ?: "Something went wrong.", Toast.LENGTH_LONG).show()
        }
        // Следим за выбранным форматом магазина
        viewModel.selectedShopFormatAssets.observe(viewLifecycleOwner) { selectedShopFormat ->
            viewModel.selectedRegion.second?.let {
                // This reloads shops with the new format and the region currently held by the view
                // model; without a region the shop list is cleared instead.
                viewModel.loadShop(it.id, selectedShopFormat.second?.id)
            } ?: run {
                binding.spinnerShop.adapter = getAssetsSpinnerAdapter(null)
            }
        }
        viewModel.selectedShopAsset.observe(viewLifecycleOwner) { selectedShopAsset ->
            if (selectedShopAsset.second != null) {
                // Only a real shop starts device updates. Otherwise the list gets an empty adapter
                // with no selected id and no callbacks.
                startDevicesUpdating()
            } else {
                binding.rvDeviceSelection.adapter = getRvDeviceAdapter(emptyList(), null, null, null)
                binding.rvDeviceSelection.adapter?.notifyDataSetChanged()
            }
            updateMoveAbility()
        }
        viewModel.selectedDepartmentAsset.observe(viewLifecycleOwner) {
            // A department change refreshes devices only when a shop is already chosen, because
            // the device list depends on the shop.
            if (viewModel.selectedShop.second != null) {
                startDevicesUpdating()
            }
            updateMoveAbility()
        }
        viewModel.regionAssets.observe(viewLifecycleOwner) { regionAssets ->
            binding.spinnerRegion.adapter = getAssetsSpinnerAdapter(regionAssets)
            updateRegionSpinnerSelection()
        }
        viewModel.shopFormatAssets.observe(viewLifecycleOwner) { shopFormatAssets ->
            binding.spinnerShopFormat.adapter = getAssetsSpinnerAdapter(shopFormatAssets, "ALL")
            updateShopFormatSpinnerSelection()
        }
        viewModel.shopAssets.observe(viewLifecycleOwner) { shopAssets ->
            binding.spinnerShop.adapter = getAssetsSpinnerAdapter(shopAssets)
            updateShopSpinnerSelection()
        }
        viewModel.departmentAssets.observe(viewLifecycleOwner) { departmentAssets ->
            binding.spinnerDepartment.adapter = getAssetsSpinnerAdapter(departmentAssets, "ALL")
            updateDepartmentSpinnerSelection()
        }
        viewModel.assetDevices.observe(viewLifecycleOwner) { assetDevices ->
            binding.rvDeviceSelection.layoutManager = LinearLayoutManager(requireContext())
            // The row whose id matches the stored selected device id starts highlighted;
            // runBlocking reads that id on the main thread.
            binding.rvDeviceSelection.adapter = getRvDeviceAdapter(
                assetDevices,
                runBlocking { viewModel.getSelectedDeviceId()?.deviceId },
                { deviceId ->
                    viewModel.setSelectedViewDeviceId(deviceId)
                    // Attaching is allowed only when the row the user chose differs from the
                    // device already attached.
                    binding.buttonAttachDevice.isEnabled =
                        viewModel.remoteDeviceInformation.value?.id?.id?.toString() != deviceId
                },
                { deviceRvPosition ->
                    if (deviceRvPosition > 0) {
                        // The callback gets the adapter position of the attached device; row 0 is
                        // already visible, so only later rows are scrolled to.
                        binding.rvDeviceSelection.scrollToPosition(deviceRvPosition)
                    }
                }
            )
            // The found-device section depends on the device lists too, so it is recomputed after
            // each rebuild.
            updateDeviceSearchView()
        }
        viewModel.profileDevices.observe(viewLifecycleOwner) {
            updateDeviceSearchView()
        }
        // Подключиться к девайсу
        binding.foundDeviceButton.setOnClickListener {
            // All three values are needed to build the name to look for.
            if (viewModel.profileDevices.value == null || viewModel.modelScales.value == null || viewModel.serialNumber.value == null) {
                return@setOnClickListener
            }
            // For model "A" and serial "123" this gives "A: 123". The startsWith match below also
            // accepts "A: 123 (2)", and the first match in the list wins.
            val searchableDeviceName = "${viewModel.modelScales.value!!.shortModelName}: ${
                viewModel.serialNumber.value
            }"
            viewModel.profileDevices.value?.firstOrNull {
                it.name.startsWith(searchableDeviceName)
            }?.let { device ->
                viewModel.attachToRemoteDevice(device)
            }
        }
        // Создать с суффиксом
        binding.etDeviceSuffixToCreation.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The preview needs both model and serial; until both are known the typed suffix
                // does not change the label.
                if (viewModel.serialNumber.value == null || viewModel.modelScales.value == null) {
                    return
                }
                val deviceNameToCreate = "${viewModel.modelScales.value!!.shortModelName}: ${viewModel.serialNumber.value}"
                // An empty suffix shows the bare name; suffix "2" shows "A: 123 (2)".
                binding.tvDeviceNameToCreation.text = if (s.isNullOrEmpty()) {
                    deviceNameToCreate
                } else {
                    "$deviceNameToCreate ($s)"
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.buttonCreateAs.setOnClickListener {
            // Each spinner position is mapped back to an asset index. The placeholder gives -1,
            // getOrNull returns null, and listOfNotNull drops that level.
            val department = viewModel
                .departmentAssets
                .value
                ?.getOrNull(binding.spinnerDepartment.selectedItemPosition - 1)
                ?.id
            val region = viewModel
                .regionAssets
                .value
                ?.getOrNull(binding.spinnerRegion.selectedItemPosition - 1)
                ?.id
            val shopFormat = viewModel
                .shopFormatAssets
                .value
                ?.getOrNull(binding.spinnerShopFormat.selectedItemPosition - 1)
                ?.id
            val shop = viewModel
                .shopAssets
                .value
                ?.getOrNull(binding.spinnerShop.selectedItemPosition - 1)
                ?.id
            // Levels are passed in the order department, region, shop, shop format, and levels
            // left on the placeholder are omitted.
            val assetHierarchy = listOfNotNull(
                department,
                region,
                shop,
                shopFormat,
            )

            val deviceSuffix = binding.etDeviceSuffixToCreation.text.toString()
            viewModel.createNewDevice(
                deviceSuffix.ifBlank { null },
                assetHierarchy,
            )
        }
        // Привязать к устройству в thingsboard
        binding.buttonAttachDevice.setOnClickListener {
            // save attaches the device chosen in the list.
            viewModel.save()
        }
        // Отслеживаем изменение связей
        viewModel.deviceRelationsList.observe(viewLifecycleOwner) { relations ->
            binding.tvSelectedRelations.text = relations.reversed().joinToString {
                it.name
            }
            // A count above 1 means at least one real asset beyond the placeholder.
            if (binding.spinnerRegion.count > 1) {
                val regions = relations.map { it.id.id.toString() }
                // indexOfFirst gives -1 when no asset is among the relations, and plus(1) then
                // selects the placeholder. If the matching asset has index 2, row 3 is selected.
                val regionIndex = viewModel.regionAssets.value?.indexOfFirst {
                    regions.contains(it.id.id.toString())
                }
                regionIndex?.plus(1)?.let {
                    // Skips a row index that the adapter does not have.
                    if (binding.spinnerRegion.count > it) {
                        binding.spinnerRegion.setSelection(it)
                    }
                }
            }
            if (binding.spinnerShopFormat.count > 1) {
                // Same rule as for regions, applied to shop formats.
                val shopFormats = relations.map { it.id.id.toString() }
                val shopFormatIndex = viewModel.shopFormatAssets.value?.indexOfFirst {
                    shopFormats.contains(it.id.id.toString())
                }
                shopFormatIndex?.plus(1)?.let {
                    if (binding.spinnerShopFormat.count > it) {
                        binding.spinnerShopFormat.setSelection(it)
                    }
                }
            }
            if (binding.spinnerShop.count > 1) {
                // Same rule as for regions, applied to shops.
                val shops = relations.map { it.id.id.toString() }
                val shopIndex = viewModel.shopAssets.value?.indexOfFirst {
                    shops.contains(it.id.id.toString())
                }
                shopIndex?.plus(1)?.let {
                    if (binding.spinnerShop.count > it) {
                        binding.spinnerShop.setSelection(it)
                    }
                }
            }
            if (binding.spinnerDepartment.count > 1) {
                // Same rule as for regions, applied to departments.
                val departments = relations.map { it.id.id.toString() }
                val departmentIndex = viewModel.departmentAssets.value?.indexOfFirst {
                    departments.contains(it.id.id.toString())
                }
                departmentIndex?.plus(1)?.let {
                    if (binding.spinnerDepartment.count > it) {
                        binding.spinnerDepartment.setSelection(it)
                    }
                }
            }
        }
        viewModel.remoteDeviceInformation.observe(viewLifecycleOwner) {
            // A null value means no device is attached and clears the label.
            binding.tvSelectedDevice.text = it?.deviceName
            // Обновляем видимый список
            (binding.rvDeviceSelection.adapter as RvDeviceSelectionAdapter?)?.notifyNewDeviceSelection(it?.id?.id.toString())
            // Relations are reloaded for the new device, or for null when nothing is attached.
            viewModel.loadDeviceRelations(it)
            binding.buttonDetachDevice.isEnabled = it != null

            val searchableDeviceName = "${viewModel.modelScales.value!!.shortModelName}: ${
                viewModel.serialNumber.value
            }"
            // Если устройство уже на thingsboard
            val deviceInThingsboard = viewModel.profileDevices.value?.firstOrNull {
                it.name.startsWith(searchableDeviceName)
            }
            val selectedDeviceIdString = viewModel.remoteDeviceInformation.value?.id?.id.toString()
            // The found button is enabled only when a profile device matches the name and is not
            // the device already attached.
            binding.foundDeviceButton.isEnabled = deviceInThingsboard != null && selectedDeviceIdString != deviceInThingsboard.id?.id.toString()
        }
        binding.buttonDetachDevice.setOnClickListener {
            viewModel.detachDevice()
        }

        // Data is loaded last, after every observer is registered.
        viewModel.loadAllData()
    }

    /**
     * Moving needs both a region and a shop. It is offered when the chosen region, shop or (if
     * set) department is not yet among the device's relations. The label then reads, for example,
     * "North, Shop 5, Dairy".
     */
    private fun updateMoveAbility() {
        if (viewModel.selectedRegion.second == null || viewModel.selectedShop.second == null) {
            binding.buttonMoveDevice.isEnabled = false
            binding.tvMoveIn.visibility = View.INVISIBLE
            return
        }
        // With no relations loaded the list is empty, so any complete selection counts as new.
        val deviceRelations = viewModel.deviceRelationsList.value?.map { it.id.id } ?: emptyList()

        val isRegionSelectedNewOne = deviceRelations.contains(viewModel.selectedRegion.second!!.id.id).not()
        val isShopSelectedNewOne = deviceRelations.contains(viewModel.selectedShop.second!!.id.id).not()
        // A department left on "ALL" never counts as new.
        val isDepartmentSelectedNewOne = viewModel.selectedDepartment.second?.id?.id?.let {
            deviceRelations.contains(it).not()
        } ?: false

        if (isRegionSelectedNewOne || isShopSelectedNewOne || isDepartmentSelectedNewOne) {
            binding.buttonMoveDevice.isEnabled = true
            binding.tvMoveIn.visibility = View.VISIBLE

            var message = viewModel.selectedRegion.second!!.name + ", " + viewModel.selectedShop.second!!.name
            viewModel.selectedDepartment.second?.let {
                message += ", " + it.name
            }

            binding.tvMoveIn.text = message
        } else {
            binding.buttonMoveDevice.isEnabled = false
            binding.tvMoveIn.visibility = View.INVISIBLE
        }
    }

    /**
     * Thin wrapper that starts device updating in the view model.
     */
    private fun startDevicesUpdating() {
        viewModel.startDevicesUpdating()
    }

    /**
     * Restores the department spinner after its adapter is replaced. Relations of an attached
     * device take priority over the stored selection.
     */
    private fun updateDepartmentSpinnerSelection() {
        val selectedDepartmentAsset = viewModel.selectedDepartment
        val remoteDevice = viewModel.remoteDeviceInformation.value

        // When a device is attached and assets are loaded, the first asset found in its relations
        // is selected. With no match the index is -1 + 1 = 0, the placeholder row is chosen and
        // the result is still true.
        val spinnerSetByDeviceRelations = remoteDevice?.let {
            val deviceRelations =
                viewModel.deviceRelationsList.value?.map { it.id.id.toString() } ?: emptyList()
            val foundDepartmentAssetIndex = viewModel.departmentAssets.value?.indexOfFirst {
                deviceRelations.contains(it.id.id.toString())
            }?.plus(1)
            foundDepartmentAssetIndex?.let {
                if (binding.spinnerDepartment.count > it) {
                    binding.spinnerDepartment.setSelection(it)
                    true
                } else {
                    false
                }
            } ?: false
        } ?: false

        // The stored selection is used only when no device is attached, the asset list is missing,
        // or the row index is out of range.
        if (!spinnerSetByDeviceRelations) {
            viewModel.departmentAssets.value?.forEachIndexed { index, asset ->
                if (asset.id == selectedDepartmentAsset.second?.id && binding.spinnerDepartment.count > index + 1) {
                    binding.spinnerDepartment.setSelection(index + 1)
                }
            }
        }
    }

    /**
     * Same rule as updateDepartmentSpinnerSelection, applied to the shop spinner.
     */
    private fun updateShopSpinnerSelection() {
        val selectedShopAsset = viewModel.selectedShop
        val remoteDevice = viewModel.remoteDeviceInformation.value

        val spinnerSetByDeviceRelations = remoteDevice?.let {
            val deviceRelations =
                viewModel.deviceRelationsList.value?.map { it.id.id.toString() } ?: emptyList()
            val foundShopAssetIndex = viewModel.shopAssets.value?.indexOfFirst {
                deviceRelations.contains(it.id.id.toString())
            }?.plus(1)
            foundShopAssetIndex?.let {
                if (binding.spinnerShop.count > it) {
                    binding.spinnerShop.setSelection(it)
                    true
                } else {
                    false
                }
            } ?: false
        } ?: false

        if (!spinnerSetByDeviceRelations) {
            viewModel.shopAssets.value?.forEachIndexed { index, asset ->
                if (asset.id == selectedShopAsset.second?.id && binding.spinnerShop.count > index + 1) {
                    binding.spinnerShop.setSelection(index + 1)
                }
            }
        }
    }

    /**
     * Same rule as updateDepartmentSpinnerSelection, applied to the shop format spinner.
     */
    private fun updateShopFormatSpinnerSelection() {
        val selectedShopFormatAsset = viewModel.selectedShopFormat
        val remoteDevice = viewModel.remoteDeviceInformation.value

        val spinnerSetByDeviceRelations = remoteDevice?.let {
            val deviceRelations =
                viewModel.deviceRelationsList.value?.map { it.id.id.toString() } ?: emptyList()
            val foundShopFormatAssetIndex =
                viewModel.shopFormatAssets.value?.indexOfFirst {
                    deviceRelations.contains(it.id.id.toString())
                }?.plus(1)
            foundShopFormatAssetIndex?.let {
                if (binding.spinnerShopFormat.count > it) {
                    binding.spinnerShopFormat.setSelection(it)
                    true
                } else {
                    false
                }
            } ?: false
        } ?: false

        if (!spinnerSetByDeviceRelations) {
            viewModel.shopFormatAssets.value?.forEachIndexed { index, asset ->
                if (asset.id == selectedShopFormatAsset.second?.id && binding.spinnerShopFormat.count > index + 1) {
                    binding.spinnerShopFormat.setSelection(index + 1)
                }
            }
        }
    }

    /**
     * Same rule as updateDepartmentSpinnerSelection, applied to the region spinner.
     */
    private fun updateRegionSpinnerSelection() {
        val selectedRegionAsset = viewModel.selectedRegion
        val remoteDevice = viewModel.remoteDeviceInformation.value

        val spinnerSetByDeviceRelations = remoteDevice?.let {
            val deviceRelations =
                viewModel.deviceRelationsList.value?.map { it.id.id.toString() } ?: emptyList()
            val foundRegionAssetIndex =
                viewModel.regionAssets.value?.indexOfFirst {
                    deviceRelations.contains(it.id.id.toString())
                }?.plus(1)
            foundRegionAssetIndex?.let {
                if (binding.spinnerRegion.count > it) {
                    binding.spinnerRegion.setSelection(it)
                    true
                } else {
                    false
                }
            } ?: false
        } ?: false

        if (!spinnerSetByDeviceRelations) {
            viewModel.regionAssets.value?.forEachIndexed { index, asset ->
                if (asset.id == selectedRegionAsset.second?.id && binding.spinnerRegion.count > index + 1) {
                    binding.spinnerRegion.setSelection(index + 1)
                }
            }
        }
    }

    /**
     * Row 0 is always firstElementName, an empty string by default, and asset names follow, so row
     * = asset index + 1. Null assets give a spinner with only that row.
     */
    private fun getAssetsSpinnerAdapter(
        assets: List<Asset>?,
        firstElementName: String = ""
    ): ArrayAdapter<String> {
        return if (assets == null) {
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                listOf(firstElementName)
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        } else {
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                listOf(firstElementName) + assets.map { it.name },
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        }
    }

    /**
     * Updates the creation label once the serial and model are both known, and always refreshes
     * the found-device section.
     */
    private fun setSerialNumberObserver() {
        viewModel.serialNumber.observe(viewLifecycleOwner) { serialNumber ->
            if (serialNumber != null && viewModel.modelScales.value != null) {
                val searchableDeviceName = "${viewModel.modelScales.value!!.shortModelName}: $serialNumber"
                binding.tvDeviceNameToCreation.text = searchableDeviceName
            }
            updateDeviceSearchView()
        }
    }

    /**
     * Sets the same creation label as the serial observer, but does not refresh the found-device
     * section.
     */
    private fun setModelScalesObserver() {
        viewModel.modelScales.observe(viewLifecycleOwner) { model ->
            if (viewModel.serialNumber.value != null && model != null) {
                val newText = "${model.shortModelName}: ${viewModel.serialNumber.value}"
                binding.tvDeviceNameToCreation.text = newText
            }
        }
    }

    /**
     * Shows the signed-in user's name, or clears it when the value is null.
     */
    private fun setUserInformationObserver() {
        viewModel.userInformation.observe(viewLifecycleOwner) { userInformation ->
            binding.username.text = userInformation?.name
        }
    }

    /**
     * Does nothing until the profile devices, model and serial are all loaded. If a device name
     * starts with "shortModelName: serial", the found section is shown, creation is disabled, and
     * attaching is allowed only if that device is not the one already attached. With no match
     * attaching is disabled and a log line is written.
     */
    fun updateDeviceSearchView() {
        // Найдено ли на thingsboard
        if (viewModel.profileDevices.value == null || viewModel.modelScales.value == null || viewModel.serialNumber.value == null) {
            return
        }
        val searchableDeviceName = "${viewModel.modelScales.value!!.shortModelName}: ${viewModel.serialNumber.value}"
        val foundDevice = viewModel.profileDevices.value?.firstOrNull {
            it.name.startsWith(searchableDeviceName)
        }
        binding.foundDeviceButton.visibility =
            if (foundDevice == null) { View.INVISIBLE } else { View.VISIBLE }
        binding.foundDeviceTitle.visibility =
            if (foundDevice == null) { View.INVISIBLE } else { View.VISIBLE }
        binding.foundDeviceInformation.visibility =
            if (foundDevice == null) { View.INVISIBLE } else { View.VISIBLE }
        binding.buttonCreateAs.isEnabled = foundDevice == null
        binding.etDeviceSuffixToCreation.isEnabled = foundDevice == null
        binding.buttonAttachDevice.isEnabled =
            foundDevice?.let {
                viewModel.remoteDeviceInformation.value?.id?.id.toString() !=
                        foundDevice.id?.id.toString()
            } ?: false
        foundDevice?.let {
            binding.foundDeviceInformation.text = it.name
        } ?: Log.e("TEST!", "The $searchableDeviceName device not found")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Maps each Device to a DeviceItem. Every device must have a non-null id, or the !! throws.
     * Only the row whose id string equals selectedDeviceId is marked selected; a null
     * selectedDeviceId marks none.
     */
    fun getRvDeviceAdapter(
        deviceList: List<Device>,
        selectedDeviceId: String?,
        onSelectionChanged: ((String) -> Unit)?,
        onAttachedDeviceChanged: ((Int) -> Unit)?
    ): RvDeviceSelectionAdapter {
        val devices = deviceList.map {
            DeviceItem(
                deviceId = it.id!!.id.toString(),
                deviceName = it.name,
                isSelected = it.id!!.id.toString() == selectedDeviceId
            )
        }
        return RvDeviceSelectionAdapter(
            requireContext(),
            devices,
            onSelectionChanged,
            onAttachedDeviceChanged
        )
    }
}
