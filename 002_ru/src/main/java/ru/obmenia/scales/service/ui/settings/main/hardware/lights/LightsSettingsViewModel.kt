/*
 * Backs the lights hardware settings screen. It loads the stored light configuration, the on/off
 * flag, the light-state watcher flag and the polling interval, builds setting items around them,
 * and writes them back on save. Item listeners only change view-model fields, so rebuilding the
 * list keeps unsaved switch choices, and item handlers compare those fields with stored values to
 * mark changes. Saving first stores the watcher flag and interval. It then either switches the
 * lights off and closes them, or validates the items, opens the lights with the current
 * configuration and runs a short flashing test.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.lights

import android.content.Context
import android.text.InputType
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.lights.ILightsHolder
import ru.obmenia.scales.service.hardware.lights.LightType
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.hardware.lights.DefaultLightsSettings
import ru.obmenia.scales.service.main.settings.hardware.lights.FakeLightSettings
import ru.obmenia.scales.service.main.settings.hardware.lights.HardwareSettingsLightsHolder
import ru.obmenia.scales.service.main.settings.hardware.lights.LightsSettingsType
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidatedUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.main.hardware.base.HardwareViewModelBase

/**
 * Settings managers and the lights holder come from injection. The item list is built once in init
 * and again each time the light type changes.
 */
class LightsSettingsViewModel @Inject constructor(
    private val settingsManager: ILightsSettingsManager,
    private val lightsHolder: ILightsHolder,
    private val scope: CoroutineScope,
    private val iSettingsManager: ISettingsManager,
    userScales: UserScales,
    context: Context
) : HardwareViewModelBase<HardwareSettingsLightsHolder>(userScales, context) {

    /**
     * Configuration as last stored. The type chooser compares against it to mark a change, and
     * save replaces it after a successful write.
     */
    override var firstSettings: HardwareSettingsLightsHolder

    /**
     * Working copy edited by the screen. It starts as a clone of firstSettings so that edits leave
     * the stored snapshot alone until save.
     */
    override var settings: HardwareSettingsLightsHolder

    private lateinit var itemSwitchEnable: ItemSwitchBase
    private lateinit var itemSwitchLightState: ItemSwitchBase

    /**
     * On/off flag as last persisted. The enable switch counts as changed while this differs from
     * currentSettingsLightsIsOn.
     */
    var savedSettingIsOn = false

    private var lightStatusMonitoring = false

    /**
     * Unsaved value of the watcher switch, written to WATCHER_LIGHT_STATE on every save.
     */
    private var currentLightStateMonitoringSettings = false

    /**
     * Unsaved value of the enable switch; save branches on it.
     */
    private var currentSettingsLightsIsOn = false

    /**
     * Unsaved polling interval text, written to TRAFFIC_LIGHT_WAITING_INTERVAL on every save.
     */
    private var waitingInterval = ""

    init {
        // Each read here runs under runBlocking, so construction waits on the creating thread
        // until the stored values arrive.
        firstSettings = runBlocking { settingsManager.getLightsSettings() }
        settings = firstSettings.clone()

        savedSettingIsOn = runBlocking {
            settingsManager.getLightsIsOn()
        }

        // Any stored value other than "true", ignoring case, reads as false.
        lightStatusMonitoring = runBlocking {
            iSettingsManager.get(SettingType.WATCHER_LIGHT_STATE).toBoolean()
        }

        currentLightStateMonitoringSettings = lightStatusMonitoring

        currentSettingsLightsIsOn = savedSettingIsOn

        waitingInterval = iSettingsManager.getWithRunBlocking(SettingType.TRAFFIC_LIGHT_WAITING_INTERVAL.toString())

        // Must come last, because the items read the fields set above.
        generateNewListSettings()
    }

    private val currentSettings: HardwareSettingsLightsHolder get() = settings

    /**
     * The watcher flag and interval are written before any branch, so they are stored even when
     * validation fails or the lights cannot be opened.
     */
    fun save(context: Context) {

        viewModelScope.launch(Dispatchers.Default) {

            iSettingsManager.set(SettingType.WATCHER_LIGHT_STATE, currentLightStateMonitoringSettings.toString())

            iSettingsManager.set(SettingType.TRAFFIC_LIGHT_WAITING_INTERVAL, waitingInterval)

            LoggerApp.debug(TAG, "save Lights settings, device is on: $currentSettings")

            // Switched off: the settings are stored without validation, and the lights are turned
            // off and closed.
            if (!currentSettingsLightsIsOn) {
                settingsManager.setLightsIsOn(currentSettingsLightsIsOn)
                savedSettingIsOn = currentSettingsLightsIsOn
                settingsManager.setLightsSetting(currentSettings)
                // Reloaded from the manager so the chooser's change mark compares against what was
                // actually stored.
                firstSettings = settingsManager.getLightsSettings()
                withContext(Dispatchers.Main) {
                    items?.forEach {
                        it.updateView()
                    }
                }

                // Runs as a separate coroutine, so the toast below may show before the lights are
                // closed.
                viewModelScope.launch {
                    // LightType.NO is sent only to an opened holder; close is called either way.
                    if (lightsHolder.isOpened()) {
                        lightsHolder.setLight(LightType.NO)
                    }

                    lightsHolder.close()
                }

                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        R.string.save_ok,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                return@launch
            }

            var isValidated = true

            // init has already built the list, so items is set by the time save runs.
            val localItems = items!!
            // Every validated item is checked rather than stopping at the first failure, so all
            // errors show together.
            localItems.filterIsInstance<ValidatedUI>().forEach {
                val validationResultScales = it.validate()
                if (!validationResultScales.success) {
                    isValidated = false
                    it.handlerItemUI?.setErrorRes(validationResultScales.error)
                    withContext(Dispatchers.Main) { it.updateView() }
                }
            }

            LoggerApp.debug(TAG, "settings is validated: $isValidated")

            if (!isValidated) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        R.string.validation_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@launch
            }

            // Runs on the main thread when opening fails. It turns the enable flag off in the
            // field, in storage and on the switch item.
            val noGoodAction = suspend {
                currentSettingsLightsIsOn = false

                settingsManager.setLightsIsOn(currentSettingsLightsIsOn)
                savedSettingIsOn = currentSettingsLightsIsOn

                itemSwitchEnable.checked = currentSettingsLightsIsOn
            }


            // The on flag is stored before the open attempt; if open fails, noGoodAction stores
            // false again.
            settingsManager.setLightsIsOn(true)
            if (lightsHolder.open(currentSettings)) {
                settingsManager.setLightsSetting(settings)
                settingsManager.setLightsIsOn(true)
                savedSettingIsOn = true

                // Cloned so that later edits to settings do not change the stored snapshot.
                firstSettings = settings.clone()

                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        R.string.save_ok,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Short test sequence on the freshly opened lights
                lightsHolder.setLight(LightType.GREEN_FLASHING)
                // No pause separates these calls. The 5000 ms wait comes after RED_FLASHING, and
                // then the lights are set to NO.
                lightsHolder.setLight(LightType.YELLOW_FLASHING)
                lightsHolder.setLight(LightType.RED_FLASHING)
                delay(5000)
                lightsHolder.setLight(LightType.NO)

            } else withContext(Dispatchers.Main){
                noGoodAction()
                Toast.makeText(
                    context,
                    R.string.error_initialization_device_it_is_off_auto,
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Reached after both open outcomes. On success this happens only after the 5-second
            // test, so the change marks update then.
            localItems.forEach {
                it.updateView()
            }
        }
    }

    /**
     * Rebuilds every item from the current fields, so it can run again after a type change without
     * losing unsaved switch values.
     */
    override fun generateNewListSettings() {

        // Each ChooseItem holds the type code as its value and the localized name as its label.
        val variablesLightSettings = LightsSettingsType.values().map { scalesType ->
            ChooseItem(scalesType.code, context.getString(scalesType.resourceId))
        }

        val localItems = mutableListOf<ItemUI>()
        // Kept in a field so that noGoodAction in save can uncheck it.
        itemSwitchEnable = ItemSwitchBase(
            R.string.lights_on,
            isChecked = currentSettingsLightsIsOn,
            handlerItemUI = HandlerItemUI({ currentSettingsLightsIsOn != savedSettingIsOn }),
            ruleSetting = RuleSetting.Service,
            onChangeListener = {
                currentSettingsLightsIsOn = it
            }
        )

        itemSwitchLightState = ItemSwitchBase(
            R.string.watch_lights_state,
            isChecked = currentLightStateMonitoringSettings,
            handlerItemUI = HandlerItemUI({
                // Reads the stored watcher flag on every change check, blocking until the read
                // returns.
                val oldValue = runBlocking {
                    iSettingsManager.get(SettingType.WATCHER_LIGHT_STATE).toBoolean()
                }
                currentLightStateMonitoringSettings != oldValue
            }, { true }),
            ruleSetting = RuleSetting.Service,
            onChangeListener = {
                currentLightStateMonitoringSettings = it
            }
        )

        // Accepts only whole numbers from 1 up. "250" passes; "0" or "-5" fail as not positive;
        // "12.5", empty text or a value past Long.MAX_VALUE fail to parse.
        val volumeValueValidator: suspend (String) -> ValidationResult = { value: String ->
            value.toLongOrNull()?.let {
                val result = LongRange(1, Long.MAX_VALUE).contains(it)
                if (result) ValidationResult.success()
                else ValidationResult.error(R.string.interval_must_be_a_positive_number)
            } ?: ValidationResult.error(R.string.cannot_parse_to_number)
        }

        // The text field starts from the stored interval, not from waitingInterval.
        val oldFrequencyMilliSecondsVauk = runBlocking {
            iSettingsManager.get(SettingType.TRAFFIC_LIGHT_WAITING_INTERVAL)
        }

        val frequencyMilliSeconds = ItemTextFieldBase(
            R.string.light_state_polling_frequency,
            null,
            R.string.light_state_polling_frequency_in_milliseconds,
            volumeValueValidator,
            oldFrequencyMilliSecondsVauk,
            { value ->
                viewModelScope.launch {
                    // The value round-trips through Long, so "0050" is kept as "50".
                    waitingInterval = value.toLong().toString()
                }
            },
            handlerItemUI = HandlerItemUI(
                { waitingInterval != runBlocking { iSettingsManager.get(SettingType.TRAFFIC_LIGHT_WAITING_INTERVAL) } },
                { true }),
            ruleSetting = RuleSetting.Admin,
            inputType = InputType.TYPE_CLASS_NUMBER
        )

        localItems.add(itemSwitchEnable)
        // Connection items from the base class sit between the enable switch and the type chooser.
        localItems.addAll(generateListConnectionSettings())

        // Preselects the entry whose code matches the current type, or none when settings has no
        // light settings.
        localItems.add(
            ItemChooseBase(
                R.string.lights_type,
                null,
                R.string.type_lights_definition,
                variablesLightSettings,
                variablesLightSettings.find { it.value == settings.lightSettings?.type?.code },
                handlerItemUI = HandlerItemUI({ firstSettings.lightSettings?.type != settings.lightSettings?.type }),
                ruleSetting = RuleSetting.Service,
                onChangeCurrentItemListener = { _, newObject ->
                    val newLightSettings = when (LightsSettingsType.getByCode(newObject.value as Int)) {
                        // A type change swaps in a fresh instance of the chosen type, so any
                        // earlier fields of the light settings are dropped, and then the whole
                        // list is rebuilt.
                        LightsSettingsType.DEFAULT -> DefaultLightsSettings()
                        LightsSettingsType.FAKE -> FakeLightSettings()
                    }
                    settings = currentSettings.copy(
                        lightSettings = newLightSettings
                    )

                    generateNewListSettings()
                }
            )
        )

        localItems.add(itemSwitchLightState)
        localItems.add(frequencyMilliSeconds)

        // Views are refreshed before the array is published to items.
        localItems.forEach { it.updateView() }
        items = localItems.toTypedArray()
    }

    companion object {
        const val TAG = "LightsMoodeSettingsViewModel"
    }
}
