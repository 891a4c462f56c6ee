/*
 * Backs the scales driver settings screen by keeping two copies of the scales settings holder:
 * firstSettings, the stored baseline, and settings, the working copy that the list items edit.
 * Construction loads both copies and the stored on/off flag with blocking calls, then builds the
 * item list from settings. Every item's unsaved indicator compares the working value against
 * firstSettings. save() branches on the desired on/off flag: when on, it validates the items,
 * opens the scales with the working settings, and persists only if opening succeeds; when off, it
 * persists directly. Changing the scales type swaps in that type's stored or default settings and
 * rebuilds the whole list.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ModelScales
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.RuleSetting.Admin
import ru.obmenia.scales.common.RuleSetting.Manufacturer
import ru.obmenia.scales.common.RuleSetting.Service
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.ConfirmDialog
import ru.obmenia.scales.service.common.SystemMessageDialog
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.external.handlers.ExternalAppSnmp
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.hardware.scales.impl.balance.BalanceScales.TypeMetrologic
import ru.obmenia.scales.service.hardware.scales.impl.balance.BalanceScales.TypeUnit
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemDeviceInfo
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.ScalesType
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.FakeEscaleSettings
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.Pos2MScalesSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidatedUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.ui.settings.main.hardware.base.HardwareViewModelBase

/**
 * View model for the driver screen; the base class supplies context, the item list
 * (getItems/setItems), getUserScales and the load/normal state calls used during save.
 */
class DriverScalesViewModel @Inject constructor(
    private val scalesSettingsManager: IScalesSettingsManager,
    private val scalesHolder: IScalesHolder,
    private val gson: Gson,
    private val settingRepositorySystemDeviceInfo: SettingRepositorySystemDeviceInfo,
    userScales: UserScales,
    context: Context,
    settingsManager: ISettingsManager,
    private val externalAppManager: ExternalAppManager
) : HardwareViewModelBase<HardwareSettingsScalesHolder>(
    userScales, context
) {

    companion object {
        const val TAG = "DriverScalesViewModel"
        const val SCALES_SETTINGS = "scalesSettings"
        const val CONNECTION_SETTINGS = "connectionSettings"
    }

    /**
     * Baseline for every unsaved indicator. A successful save replaces it, with a clone after the
     * scales open or with a reload from storage when switching off, and those indicators then
     * clear.
     */
    override var firstSettings: HardwareSettingsScalesHolder
    /**
     * Working copy that every item's setter and change handler writes into. It starts as a clone
     * of firstSettings and is replaced wholesale when a device path is accepted or the scales type
     * changes.
     */
    override var settings: HardwareSettingsScalesHolder

    /**
     * Becomes true only after the scales opened and the settings were persisted, and becomes false
     * in the switch-off branch of save. The enable switch compares it with currentSettingsScalesOn
     * to show its unsaved mark.
     */
    var savedSettingIsOn: Boolean = false
    //здесь храним сохраненное значение текущий режим въесов вкл или нет


    private var currentSettingsScalesOn: Boolean =
        false
    //здесь храниться желаемое значение данного изменяемое в бд. Переопределяется при изменении view


    private val modelScalesCode = settingsManager.getWithRunBlocking(SettingType.MODEL_SCALES.toString())
        .toInt()

    /**
     * Set when the user picks metrological characteristics that differ from the model's default,
     * and cleared when the default is picked. While it is true, each rebuild of the M_ER items
     * calls applyMetrologicalSettingsIfManufacturer before the items are created.
     */
    private var unsuitableMetrologicalCharacteristics = false

    /**
     * Setters post to this, possibly off the main thread, hence postValue. Observers get it
     * through the read-only showDialog.
     */
    private val mShowDialog =
        MutableLiveData<ConfirmDialog.ConfirmDialogLiveDataClass>()
    val showDialog: LiveData<ConfirmDialog.ConfirmDialogLiveDataClass> = mShowDialog

    private var weightPollingJob: Job? = null

    /**
     * The order here matters. Both settings copies and the saved flag must exist before
     * generateNewListSettings runs, because the items capture them and their indicators read them.
     */
    init {
        // runBlocking holds the constructing thread until the stored holder is loaded, so
        // firstSettings is never uninitialised.
        firstSettings =
            runBlocking {
                scalesSettingsManager.getScalesSettings()
            }
        // Cloning keeps the working copy a separate object, so item edits change settings while
        // firstSettings stays as loaded.
        settings = firstSettings.clone()

        savedSettingIsOn =
            runBlocking {
                scalesSettingsManager.getScalesIsOn()
            }

        // The switch starts at the stored state, so its unsaved mark is initially off.
        currentSettingsScalesOn = savedSettingIsOn
        // Runs on IO. Only when the scales are not open does it ask scalesHolder for a default
        // active configuration based on the working settings, and it offers any result through a
        // dialog on Main. It then refreshes every item view on Main whether or not anything was
        // found.
        viewModelScope.launch(Dispatchers.IO) {
            if (!scalesHolder.isOpened) {
                val foundedSettings = scalesHolder.getDefaultActiveScalesSettings(
                    settings
                )
                if (foundedSettings != null) {
                    withContext(Dispatchers.Main) {
                        showDialogForUpdatePath(foundedSettings)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // If no items have been set yet, the safe call makes this refresh do nothing.
                getItems()?.forEach { it.updateView() }
            }
        }
        // Builds the list synchronously in the constructor, while the IO coroutine above is still
        // pending.
        generateNewListSettings()
    }

    /**
     * Reads the current working holder. The field is reassigned often, so callers always get the
     * latest instance.
     */
    private fun getCurrentSettings() = settings

    /**
     * Expects the found holder's connection settings to be an RsSettingsConnection, because its
     * path is logged and shown.
     */
    private fun showDialogForUpdatePath(settings: HardwareSettingsScalesHolder) {
        LoggerApp.warn(TAG, "Found a device on the path: ${(settings.connectionSettings as RsSettingsConnection).path}")
        try {
            // The positive action only makes the found holder the working settings and rebuilds
            // the list. Nothing is persisted until save(). The negative action launches an empty
            // coroutine, leaving everything as it was.
            var dialog: AlertDialog? = SystemMessageDialog.createDialog(
                context,
                context.getString(R.string.path_to_device_found) + " " + (settings.connectionSettings as RsSettingsConnection).path,
                context.getString(R.string.do_you_want_to_use_it),
                { _ ->
                    viewModelScope.launch {
                        this@DriverScalesViewModel.settings = settings
                        generateNewListSettings()
                    }
                }
            ) { _ -> viewModelScope.launch { } }
            // Dismissal clears the local reference, so a show call that runs after a dismiss finds
            // null and does nothing.
            dialog?.setOnDismissListener { dialog = null }
            // Showing is posted to Main because this method can be reached from a coroutine.
            viewModelScope.launch(Dispatchers.Main) {
                dialog?.show()
            }
        } catch (ex: Exception) {
            // If building or showing the dialog throws, the found path is still reported to the
            // user through a short Toast, and the error is logged.
            Toast.makeText(
                context,
                context.getString(R.string.path_to_device_found) + " " + (settings.connectionSettings as RsSettingsConnection).path,
                Toast.LENGTH_SHORT
            ).show()
            Log.e(TAG, "Failed to open the Found Device Warning dialog")
            Log.e(TAG, ex.message, ex)
        }
    }

    /**
     * Reassigned on every generateNewListSettings call, so it always refers to the switch in the
     * current list.
     */
    private lateinit var itemSwitchEnable: ItemSwitchBase

    /**
     * Runs on the Default dispatcher. UI work such as Toasts is switched to Main explicitly, while
     * the item view updates and state calls run on the calling dispatcher.
     */
    fun save(context: Context) {
        viewModelScope.launch(Dispatchers.Default) {
            LoggerApp.debug(
                TAG,
                "save settings scales, scales is on: ${getCurrentSettings().toString()}"
            )
            // The on-branch is the only path that validates and opens the scales. The off-branch
            // persists without validating.
            if (currentSettingsScalesOn) {
                var result = true
                val items = getItems()!!
                // Every ValidatedUI is checked rather than stopping at the first failure, so each
                // invalid field gets its error text and a redraw in one pass.
                items.filterIsInstance<ValidatedUI>().forEach {
                    val validationResult =
                        it.validate()
                    if (!validationResult.success) {
                        LoggerApp.debug(TAG, "result.success === false")
                        result = false
                        it.handlerItemUI?.setErrorRes(validationResult.error)
                        withContext(Dispatchers.Main) { it.updateView() }
                    }
                }

                LoggerApp.debug(TAG, "settings is validated: $result")
                // On validation failure nothing is opened or persisted. Both the stored settings
                // and savedSettingIsOn stay unchanged.
                if (!result) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            R.string.validation_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    setNormalState()
                    return@launch
                }
                // Load state covers the blocking open call below. Each exit from this branch
                // returns to normal state.
                setLoadState()
                // Shared cleanup for the failure path, which only restores the normal state.
                val dialogBlock: suspend () -> Unit = {
                    setNormalState()
                }

                // The scales are opened with the working settings, not the stored ones. The
                // Boolean result decides whether anything is persisted.
                val scalesTurnedOn = scalesHolder.open(settings)

                LoggerApp.debug(TAG, "open scales if ScalesHolder success: $scalesTurnedOn")


                // Opening failed: the user sees the same validation_error Toast, and the stored
                // settings, flags and firstSettings stay untouched.
                if (!scalesTurnedOn) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            R.string.validation_error,
                            Toast.LENGTH_SHORT
                        ).show()
                        dialogBlock()
                    }
                } else {
                    // A weight read is made right after opening; its result is not used here.
                    scalesHolder.getWeightAndTare()
                    // the gravitational acceleration is kept from the stored settings
                    if (settings.scalesSettings.type == ScalesType.M_ER) {
                        // Storage is read before setScalesSetting overwrites it, so this still
                        // holds the previously stored gravitational value.
                        val oldSetting =
                            scalesSettingsManager.getScalesSettings().scalesSettings
                        val currentScalesSettings = settings.scalesSettings
                        // The value is copied only when both the working and the stored scales
                        // settings are BalanceSettings. Otherwise the working value is kept.
                        if (currentScalesSettings is BalanceSettings && oldSetting is BalanceSettings) {
                            currentScalesSettings.gravitational =
                                oldSetting.gravitational
                        }
                    }
                    // Persist first, then mark the scales on, then move the baseline. Taking a
                    // clone for firstSettings keeps later edits to settings from changing the
                    // baseline.
                    scalesSettingsManager.setScalesSetting(settings)
                    scalesSettingsManager.setScalesIsOn(true)
                    this@DriverScalesViewModel.firstSettings = settings.clone()
                    this@DriverScalesViewModel.savedSettingIsOn = true
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            R.string.settings_saved,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Normal state is restored after both the success and the failure path. Redrawing
                // the items then recomputes every unsaved indicator against the new baseline.
                setNormalState()
                items.forEach { it.updateView() }
                // Runs after both outcomes, so the SNMP side is told even when opening failed.
                notifySnmpScaleStatusUpdated()
            } else {
                // The off state is stored before the settings themselves, and the working settings
                // are persisted without item validation.
                scalesSettingsManager.setScalesIsOn(false)
                savedSettingIsOn = false
                // As in the on-branch, an M_ER working copy takes the gravitational value from
                // storage before it is written. Here the working settings are cast to
                // BalanceSettings without a type check.
                if (getCurrentSettings().scalesSettings.type == ScalesType.M_ER) {
                    val oldSetting =
                        scalesSettingsManager.getScalesSettings().scalesSettings
                    if (oldSetting is BalanceSettings) {
                        (getCurrentSettings().scalesSettings
                                as BalanceSettings).gravitational =
                            oldSetting.gravitational
                    }
                }

                scalesSettingsManager.setScalesSetting(getCurrentSettings())
                // The baseline is re-read from storage rather than cloned, so it reflects what the
                // settings manager actually stored.
                firstSettings = scalesSettingsManager.getScalesSettings()
                getItems()?.forEach { it.updateView() }
                // The notification runs in a separate coroutine on the view model's default
                // dispatcher, without waiting for it.
                viewModelScope.launch {
                    notifySnmpScaleStatusUpdated()
                }
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        R.string.settings_saved,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Notify SNMP handler about scale status update if the SNMP handler is available and connected
     */
    private fun notifySnmpScaleStatusUpdated() {
        // Any exception from getting or calling the handler is caught and logged, so a save never
        // fails because of SNMP.
        try {
            val snmpHandler = externalAppManager.getHandler(ExternalAppType.SNMP)
            // The command is sent only when the handler is the SNMP implementation and reports
            // itself connected. Otherwise this method does nothing.
            if (snmpHandler is ExternalAppSnmp && snmpHandler.isConnected) {
                snmpHandler.sendUpdateScaleStatusCommand()
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error notifying SNMP scale status: ${e.message}", e)
        }
    }


    /**
     * Rebuilds the entire item list from the current working settings. The order is: enable
     * switch, connection items, scales type, weight limits, type-specific items, reset-to-zero
     * items, show-any-weight, then the live weight display. Type-specific groups are empty for
     * some types, so the list length varies.
     */
    override fun generateNewListSettings() {
        // Local to one rebuild, so the show-any-weight confirmation can be posted at most once per
        // list instance. A rebuild creates a fresh flag.
        var correct = true
        // One choice per ScalesType, keyed by its code, which the type chooser below matches
        // against.
        val listTypeScales = ScalesType.values().map { type ->
            ChooseItem(type.code, context.getString(type.resourceId))
        }
        // Read-only weight display that the polling loop below keeps updating.
        val divisionItem =
            ItemTextView(
                name = R.string.current_weight, currentValue = "----",
                rule = Admin
            )
        // Starts a new polling loop in viewModelScope, replacing the loop of the previous list.
        weightPollingJob?.cancel()
        weightPollingJob = viewModelScope.launch {
            while (isActive) {
                val weightAndTare = scalesHolder.getWeightAndTare()

                // When showWeight is true, the weight is formatted with three decimals, so 1.2345
                // becomes "1.235". Otherwise, or when no reading is returned, the display shows
                // "----".
                val s = if (weightAndTare?.showWeight == true) {
                    String.format(
                        "%.3f",
                        weightAndTare?.weight
                    )
                } else {
                    "----"
                }
                divisionItem.currentValue = (
                    //todo такое возможно в string "nul", разобраться
                    if (s == "nul") {
                        "----"
                    } else {
                        s
                    }
                )
                // A 50 ms pause gives roughly twenty refreshes per second.
                delay(50)
            }
        }

        // The switch only records the desired state. Nothing reaches the scales or storage until
        // save().
        itemSwitchEnable =
            ItemSwitchBase(
                name = R.string.scales_on,
                isChecked = currentSettingsScalesOn,
                handlerItemUI = HandlerItemUI(changed = {
                    currentSettingsScalesOn != savedSettingIsOn
                }),
                onChangeListener = {
                    currentSettingsScalesOn =
                        it
                },
                ruleSetting = Admin
            )
        // The switch always comes first, followed by the connection items supplied by the base
        // class.
        val list: ArrayList<ItemUI> = arrayListOf(itemSwitchEnable)
        list.addAll(
            listOf(*generateListConnectionSettings())
        )

        // If no choice matches the current type code, null is passed as the current value.
        val item = listTypeScales.find { it.value == settings.scalesSettings.type.code }
        list.addAll(
            listOf(
                ItemChooseBase(
                    name = R.string.type_scales,
                    items = listTypeScales,
                    currentItem = item,
                    handlerItemUI = HandlerItemUI(changed = {
                        firstSettings.scalesSettings.type !=
                                settings.scalesSettings.type
                    }),
                    definition = R.string.type_scales_definition,
                    ruleSetting = Service,
                    onChangeCurrentItemListener = { _, newValue ->
                        viewModelScope.launch {
                            // Changing the type replaces both connection and scales settings and
                            // rebuilds the list, so any unsaved edits of the previous type are
                            // dropped.
                            reinitScaleSettingsBySelectedScaleType(
                                ScalesType.getByCode(
                                    newValue.value as Int
                                )
                            )
                        }
                    }
                )
            )
        )

        // Adds max/min weight fields for every type except M_ER, and nothing for M_ER.
        list.addAll(
            listOf(
                *getWeightSettings(
                    scaleSettings =
                        settings.scalesSettings
                )
            )
        )
        // Adds the type-specific items: none for FAKE_ESCALE, one field for POS2_M, and the
        // metrology group for M_ER.
        list.addAll(
            (listOf(
                *getListScaleSettings(
                    scaleSettings =
                        settings.scalesSettings
                )
            ))
        )
        // The two reset-to-zero fields are added for every type.
        list.addAll(
            (listOf(
                *getListResetToZeroSettings(
                    scaleSettings =
                        settings.scalesSettings
                )
            ))
        )
        // Turning this on asks for confirmation. The dialog's OK writes the value and Cancel
        // forces it back to false.
        list.addAll(
            (listOf(
                ItemSwitchBase(
                    name = R.string.show_any_weight,
                    isChecked = settings.scalesSettings.showAnyWeight,
                    handlerItemUI = HandlerItemUI(changed = {
                        settings.scalesSettings.showAnyWeight !=
                                firstSettings.scalesSettings.showAnyWeight
                    }),
                    onChangeListener = {
                        if (it) {
                            // Once the confirmation has been posted for this list, later attempts
                            // to switch it on post nothing and write nothing until the list is
                            // rebuilt.
                            if (correct) {
                                correct = false
                                mShowDialog.postValue(
                                    ConfirmDialog.ConfirmDialogLiveDataClass(
                                        title = context.getString(R.string.attention),
                                        text = context.getString(R.string.show_any_weight_definition),
                                        positiveAnswer = { settings.scalesSettings.showAnyWeight = true },
                                        negativeAnswer = { settings.scalesSettings.showAnyWeight = false },
                                        showDialog = true
                                    )
                                )
                            }
                        } else {
                            // Switching off is written straight away, with no dialog.
                            settings.scalesSettings.showAnyWeight = it
                        }
                    },
                    ruleSetting = Service
                )
                    )))
        // The live weight display is always the last item.
        list.add(divisionItem)
        val ret = list.toTypedArray()

        // Views are refreshed before the array is handed over, so the initial values and
        // indicators are drawn.
        ret.forEach { it.updateView() }
        setItems(ret)
    }


    /**
     * Replaces the current settings with the stored (or default) settings of the selected scales type
     * and rebuilds the list of settings
     */
    private suspend fun reinitScaleSettingsBySelectedScaleType(
        scalesType: ScalesType
    ) {
        // Looks up the stored or default holder for the chosen type, then copies the current
        // holder with only the connection and scales settings replaced, so the connection path can
        // change with the type.
        val hardwareSettingsScales =
            getHardwareSettingsScalesByScalesType(
                scalesType
            )
        settings =
            getCurrentSettings().copy(
                connectionSettings =
                    hardwareSettingsScales.connectionSettings,
                scalesSettings =
                    hardwareSettingsScales.scalesSettings
            )
        generateNewListSettings()
    }


    /**
     * Reads the per-type setting by a name derived from the type. A stored JSON string is
     * deserialised with the injected Gson; a missing value produces defaults.
     */
    private suspend fun getHardwareSettingsScalesByScalesType(
        scalesType: ScalesType
    ): HardwareSettingsScalesHolder {
        val name =
            SettingRepositorySystemDeviceInfo.getSettingScalesName(
                scalesType
            )
        val scalesSettingsString =
            settingRepositorySystemDeviceInfo.getSettingValueByName(
                setting = name
            )
        // A null value means nothing is stored for this type yet, which leads to the defaults
        // branch.
        return if (scalesSettingsString != null) {
            // JsonParser throws on malformed text, and asJsonObject throws when the text is not a
            // JSON object. The exception then propagates into the type chooser's coroutine.
            val settingsJson: JsonObject =
                JsonParser.parseString(
                    scalesSettingsString
                ).asJsonObject
            val scalesSettings =
                gson.fromJson(
                    settingsJson,
                    HardwareSettingsScalesHolder::class.java
                )
            LoggerApp.debug(
                TAG,
                "Deserialized object: $scalesSettings"
            )
            scalesSettings
        } else {
            //if not have settings for selected scale type we assign default settings - if it first time apply possible scales type
            val defaultScalesSettings =
                when (scalesType) {
                    // The when covers every ScalesType, so each type has exactly one default
                    // settings object.
                    ScalesType.FAKE_ESCALE ->
                        FakeEscaleSettings.getDefault()
                    ScalesType.POS2_M ->
                        Pos2MScalesSettings.getDefault()
                    ScalesType.M_ER ->
                        BalanceSettings.getDefault()
                }
            // Defaults always use this serial device path and the second constructor value shown,
            // whatever the type.
            val defaultConnectionSettings =
                RsSettingsConnection(
                    "/dev/ttyS5",
                    9600
                )
            HardwareSettingsScalesHolder(
                defaultConnectionSettings,
                defaultScalesSettings
            )
        }
    }

    /**
     * M_ER gets no free max/min fields, because for that type the limits are set through the
     * metrological choice and the parameter button.
     */
    private fun getWeightSettings(scaleSettings: BaseSettingsScales): Array<ItemUI> {
        return if (scaleSettings.type != ScalesType.M_ER) {
            arrayOf(
                ItemTextFieldBase(
                    name = R.string.maxWeight,
                    definition = R.string.maxWeight_definition,
                    validator = { value ->
                        if (value.toDoubleOrNull() != null) ValidationResult.success() else ValidationResult.error(R.string.validation_error)
                    },
                    currentValue = scaleSettings.maxWeight.toString(),
                    onChangeListener = { value ->
                        value.toDoubleOrNull()?.let { scaleSettings.maxWeight = it }
                    },
                    handlerItemUI =
                        HandlerItemUI(
                            changed = {
                                firstSettings.scalesSettings.maxWeight !=
                                        scaleSettings.maxWeight
                            }
                        ),
                    ruleSetting = Manufacturer,
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                ),
                ItemTextFieldBase(
                    name = R.string.minWeight,
                    definition = R.string.minWeight_definition,
                    validator = { value ->
                        if (value.toDoubleOrNull() != null) ValidationResult.success() else ValidationResult.error(R.string.validation_error)
                    },
                    currentValue = scaleSettings.minWeight.toString(),
                    onChangeListener = { value ->
                        value.toDoubleOrNull()?.let { scaleSettings.minWeight = it }
                    },
                    handlerItemUI =
                        HandlerItemUI(
                            changed = {
                                firstSettings.scalesSettings.minWeight !=
                                        scaleSettings.minWeight
                            }
                        ),
                    ruleSetting = Manufacturer,
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                )
            )
        } else {
            emptyArray()
        }
    }

    /**
     * Both reset-to-zero fields are built for every type. Each field writes into the scaleSettings
     * object passed in, which is the working copy.
     */
    private fun getListResetToZeroSettings(scaleSettings: BaseSettingsScales): Array<ItemUI> {
        // Only whole numbers pass validation, and unparseable text leaves the setting untouched.
        // For the deviation field, a stored 0.02 is shown as 20, and typing 25 stores 0.025.
        return arrayOf(
            ItemTextFieldBase(
                name =
                    R.string.timeout_for_reset_to_zero,
                definition =
                    R.string.timeout_for_reset_to_zero_definition,
                validator =
                    { value ->
                        if (value.toIntOrNull() != null) ValidationResult.success() else ValidationResult.error(R.string.validation_error)
                    },
                currentValue =
                    scaleSettings.timeoutForResetToZero.toString(),
                onChangeListener =
                    { value ->
                        value.toIntOrNull()?.let { scaleSettings.timeoutForResetToZero = it }
                    },
                handlerItemUI =
                    HandlerItemUI(
                        changed = {
                            firstSettings.scalesSettings.timeoutForResetToZero !=
                                    scaleSettings.timeoutForResetToZero
                        }
                    ),
                ruleSetting = Admin,
                inputType = InputType.TYPE_CLASS_NUMBER
            ),
            ItemTextFieldBase(
                name =
                    R.string.weight_deviation_for_reset_to_zero,
                definition =
                    R.string.weight_deviation_for_reset_to_zero_definition,
                validator =
                    { value ->
                        if (value.toIntOrNull() != null) ValidationResult.success() else ValidationResult.error(R.string.validation_error)
                    },
                currentValue =
                    (scaleSettings.weightDeviationForResetToZero * 1000).toInt()
                        .toString(),
                onChangeListener =
                    { value ->
                        // the field holds grams, the setting holds kilograms
                        value.toIntOrNull()?.let { scaleSettings.weightDeviationForResetToZero = it / 1000.0 }
                    },
                handlerItemUI =
                    HandlerItemUI(
                        changed = {
                            firstSettings.scalesSettings.weightDeviationForResetToZero !=
                                    scaleSettings.weightDeviationForResetToZero
                        }
                    ),
                ruleSetting = Admin,
                inputType = InputType.TYPE_CLASS_NUMBER
            )
        )
    }

    /**
     * Apply the default metrological characteristics of the scales model if User is Manufacturer
     */
    private fun applyMetrologicalSettingsIfManufacturer(
        rule: RuleSetting,
        scaleSettings: BaseSettingsScales
    ) {
        // The model's default characteristics are looked up before the rule check, so the lookups
        // run for every caller.
        val modelScales = ModelScales.getByCode(modelScalesCode)
        val defaultMetrologicCharacteristics = TypeMetrologic.getByCode(modelScales.typeMetrologic)
        // Only the Manufacturer rule overwrites anything. Every other rule leaves the settings as
        // they are.
        if (rule == Manufacturer) {
            // This statement cast smart-casts the parameter, so the BalanceSettings fields below
            // can be assigned.
            scaleSettings as BalanceSettings
            scaleSettings.division = defaultMetrologicCharacteristics.divisionType
            scaleSettings.maxWeight = defaultMetrologicCharacteristics.maxWeight
            scaleSettings.minWeight = defaultMetrologicCharacteristics.minWeight
        }
    }


    /**
     * Builds the type-specific items. Each item writes into the passed scaleSettings object and
     * compares against firstSettings, casting the baseline only after checking that the types
     * match.
     */
    private fun getListScaleSettings(scaleSettings: BaseSettingsScales): Array<ItemUI> {
        return when (scaleSettings.type) {
            // FAKE_ESCALE has no extra settings.
            ScalesType.FAKE_ESCALE -> emptyArray()
            ScalesType.POS2_M -> {
                // require throws IllegalArgumentException when the settings object does not match
                // POS2_M. After that, the parameter is smart-cast to Pos2MScalesSettings.
                require(
                    value = scaleSettings is Pos2MScalesSettings
                ) { "scales settings is not ${Pos2MScalesSettings::class.java.name}. ${scaleSettings::class.simpleName}" }
                arrayOf(
                    ItemTextFieldBase(
                        name = R.string.count_of_consecutive_weighings_for_stabilization,
                        definition = R.string.count_of_consecutive_weighings_for_stabilization_definition,
                        validator = { value ->
                            if (value.toIntOrNull() != null) ValidationResult.success() else ValidationResult.error(R.string.validation_error)
                        },
                        currentValue = scaleSettings.countOfConsecutiveWeighingsForStabilization.toString(),
                        onChangeListener = { value ->
                            value.toIntOrNull()?.let { scaleSettings.countOfConsecutiveWeighingsForStabilization = it }
                        },
                        handlerItemUI =
                            HandlerItemUI(
                                changed = {
                                    firstSettings.scalesSettings.type != scaleSettings.type
                                            || (firstSettings.scalesSettings as
                                            Pos2MScalesSettings).countOfConsecutiveWeighingsForStabilization !=
                                            (scaleSettings as
                                                    Pos2MScalesSettings).countOfConsecutiveWeighingsForStabilization
                                }
                            ),
                        ruleSetting = Admin,
                        inputType = InputType.TYPE_CLASS_NUMBER
                    )
                )
            }
            // The M_ER group contains the stabilisation count, metrological type, unit, a
            // navigation button and a button that loads stored parameters.
            ScalesType.M_ER -> {
                if (scaleSettings !is BalanceSettings)
                    throw IllegalArgumentException("scales settings is not ${BalanceSettings::class.java.name}")

                // After a non-default metrological choice, a rebuild resets division and the
                // weight limits to the model default, but only for the Manufacturer rule.
                if (unsuitableMetrologicalCharacteristics)
                    applyMetrologicalSettingsIfManufacturer(
                        rule =
                            getUserScales().ruleSetting!!,
                        scaleSettings
                    )

                // One choice per TypeMetrologic, keyed by its code.
                val listTypeMetrologic =
                    TypeMetrologic.values().map { metrologicalCharacteristics ->
                        ChooseItem(
                            metrologicalCharacteristics.code,
                            viewValue = context.getString(metrologicalCharacteristics.nameRes)
                        )
                    }

                // One choice per TypeUnit, keyed by its code. The current choice is found by the
                // unit's code.
                val listTypeUnit =
                    TypeUnit.values().map { typeUnit ->
                        ChooseItem(
                            typeUnit.code, viewValue =
                                context.getString(typeUnit.nameRes)
                        )
                    }

                // The stabilisation field behaves like the POS2_M one: whole numbers only, and a
                // type mismatch with the baseline counts as unsaved.
                arrayOf(
                    ItemTextFieldBase(
                        name =
                            R.string.count_of_consecutive_weighings_for_stabilization,
                        definition =
                            R.string.count_of_consecutive_weighings_for_stabilization_definition,
                        validator =
                            { value ->
                                if (value.toIntOrNull() != null) ValidationResult.success() else ValidationResult.error(R.string.validation_error)
                            },
                        currentValue =
                            scaleSettings.countOfConsecutiveWeighingsForStabilization
                                .toString(),
                        onChangeListener =
                            { value ->
                                value.toIntOrNull()?.let { scaleSettings.countOfConsecutiveWeighingsForStabilization = it }
                            },
                        handlerItemUI =
                            HandlerItemUI(
                                changed = {
                                    firstSettings.scalesSettings.type != scaleSettings.type
                                            || (firstSettings.scalesSettings as
                                            BalanceSettings).countOfConsecutiveWeighingsForStabilization !=
                                            (scaleSettings as
                                                    BalanceSettings).countOfConsecutiveWeighingsForStabilization
                                }
                            ),
                        ruleSetting =
                            Admin,
                        inputType = InputType.TYPE_CLASS_NUMBER
                    ), ItemChooseBase(
                        name = R.string.metrologic,
                        definition = R.string.metrologic_definition,
                        items = listTypeMetrologic,
                        currentItem = listTypeMetrologic.find {
                            // The current choice is the TypeMetrologic that getByParam derives
                            // from the stored division and limits. If no choice equals it, the
                            // chooser has no current value.
                            TypeMetrologic.getByCode(it.value as Int) ==
                                    TypeMetrologic.getByParam(
                                        division =
                                            (scaleSettings as BalanceSettings).division,
                                        maxWeight =
                                            scaleSettings.maxWeight,
                                        minWeight =
                                            scaleSettings.minWeight
                                    )
                        },
                        handlerItemUI =
                            HandlerItemUI(
                                changed = {
                                    firstSettings.scalesSettings.type != scaleSettings.type
                                            || (firstSettings.scalesSettings as
                                            BalanceSettings).division != (scaleSettings as
                                            BalanceSettings).division
                                            || (firstSettings.scalesSettings as
                                            BalanceSettings).maxWeight != scaleSettings.maxWeight
                                            || (firstSettings.scalesSettings as
                                            BalanceSettings).minWeight != scaleSettings.minWeight
                                }
                            ),
                        ruleSetting =
                            Manufacturer,
                        onChangeCurrentItemListener =
                            { _, newValue ->
                                if (newValue != ChooseItem.EMPTY_CHOOSE) {
                                    //update division if user select metrologic
                                    val selectedItemMetrologicCharacteristics =
                                        TypeMetrologic.getByCode(newValue.value as Int)
                                    // The model's default type is taken from the model code read
                                    // at construction, so it does not change during the screen's
                                    // lifetime.
                                    val typeMetrologicForThisScale =
                                        ModelScales.getByCode(
                                            modelScalesCode
                                        ).typeMetrologic
                                    // This is the same default that
                                    // applyMetrologicalSettingsIfManufacturer uses, so both places
                                    // agree on what counts as suitable.
                                    val defaultMetrologicCharacteristicsForThisScale =
                                        TypeMetrologic.getByCode(
                                            typeMetrologicForThisScale
                                        )
                                    scaleSettings as BalanceSettings
                                    // The selection writes division, max and min together. The
                                    // list is not rebuilt here.
                                    scaleSettings.division =
                                        selectedItemMetrologicCharacteristics.divisionType
                                    scaleSettings.maxWeight =
                                        selectedItemMetrologicCharacteristics.maxWeight
                                    scaleSettings.minWeight =
                                        selectedItemMetrologicCharacteristics.minWeight
                                    // Choosing anything other than the model default sets the flag
                                    // and warns with a Toast. Choosing the default clears the
                                    // flag.
                                    if (selectedItemMetrologicCharacteristics !=
                                        defaultMetrologicCharacteristicsForThisScale
                                    ) {
                                        //need show warning
                                        unsuitableMetrologicalCharacteristics = true
                                        Toast.makeText(
                                            context,
                                            R.string.these_metrological_characteristics_are_not_suitable_for_this_scale_model_,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        // Clearing the flag stops later rebuilds from overwriting
                                        // the values.
                                        unsuitableMetrologicalCharacteristics = false
                                    }
                                }
                            }
                    ),
                    ItemChooseBase(
                        name =
                            R.string.unit,
                        definition =
                            R.string.unit_definition,
                        items =
                            listTypeUnit,
                        currentItem =
                            listTypeUnit.find { it.value == (scaleSettings as BalanceSettings).unit.code },
                        onChangeCurrentItemListener =
                            { _, newValue ->
                                (scaleSettings as BalanceSettings).unit =
                                    TypeUnit.getByCode(newValue.value as Int)
                            },
                        handlerItemUI =
                            HandlerItemUI(
                                changed = {
                                    firstSettings.scalesSettings.type != scaleSettings.type
                                            || (firstSettings.scalesSettings as
                                            BalanceSettings).unit != (scaleSettings as
                                            BalanceSettings).unit
                                }
                            ),
                        ruleSetting =
                            Admin
                    ),
                    SettingItemButtonNav(
                        name =
                            R.string.gravitational_acceleration,
                        navAction =
                            R.id.action_DriverScalesFragment_to_GravitationalAccelerationFragment,
                        rule =
                            Service
                    ),
                    SettingItemButtonAction(
                        name =
                            R.string.get_params_from_scales,
                        action =
                            { _ ->
                                viewModelScope.launch {
                                    // Copies division and the weight limits from the stored
                                    // settings into the working copy. If the stored settings are
                                    // not BalanceSettings, nothing is copied.
                                    val storedScalesSettings =
                                        scalesSettingsManager.getScalesSettings().scalesSettings
                                    if (storedScalesSettings is BalanceSettings) {
                                        scaleSettings.division = storedScalesSettings.division
                                        scaleSettings.maxWeight = storedScalesSettings.maxWeight
                                        scaleSettings.minWeight = storedScalesSettings.minWeight
                                    }
                                    // The list is rebuilt either way, so the metrological chooser
                                    // re-derives its current value from the copied parameters.
                                    generateNewListSettings()
                                }
                            },
                        rule =
                            Manufacturer
                    ),
                )
            }
        }
    }

}
