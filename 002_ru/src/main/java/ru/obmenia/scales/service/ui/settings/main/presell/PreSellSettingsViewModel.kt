/*
 * Builds and saves the pre-sale settings screen: the serial number, the scales model, the Wi-Fi
 * country code and regrev values, a read-only summary of the scales and printer, and actions for
 * loading a modification, uploading a scenario and viewing modification information. initAllItems
 * reads the stored values into the saved and selected fields, composes the summary text and hands
 * the item array to the base class. The items' callbacks only change the selected fields. saveData
 * compares the selected fields with the saved ones, writes only what changed, and then reapplies
 * the metrological and printer settings. It then calls initAllItems again, so the screen and the
 * saved fields match storage.
 */
package ru.obmenia.scales.service.ui.settings.main.presell

import android.content.Context
import android.text.InputType
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ModelScales
import ru.obmenia.scales.common.PrinterCalibration
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.external.handlers.ExternalAppSnmp
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.hardware.scales.impl.balance.BalanceScales
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.config.SystemWiFiConfig
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemDeviceInfo
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterCalibrationSettings
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.repository.ScaleInformationRepository
import ru.obmenia.scales.service.security.protection.ScenarioProtection
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.BaseSimpleSettingHolder
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemTextField

/**
 * Keeps a saved and a selected copy of the model and Wi-Fi values, so UI edits stay in memory
 * until saveData writes them. The lateinit fields are set inside a coroutine, so saveData must not
 * run before the first initAllItems has finished.
 */
class PreSellSettingsViewModel @Inject constructor(
    private val gson: Gson,
    val scenarioProtection: ScenarioProtection,
    private val scaleInformationRepository: ScaleInformationRepository,
    settingsManager: ISettingsManager,
    userScales: UserScales,
    validatorSettings: IValidatorSettings,
    private val scalesSettingsManager: IScalesSettingsManager,
    private val printerSettingsManager: IPrinterSettingsManager,
    private val scalesHolder: IScalesHolder,
    private val printerHolder: IPrinterHolder,
    private val systemSettingsRepository: SettingRepositorySystemDeviceInfo,
    val context: Context,
    private val externalAppManager: ExternalAppManager,
) : ViewModelBaseSimpleSettings(settingsManager, validatorSettings, userScales) {

    /**
     * Read from scalesSettingsManager when the items are built.
     */
    private var usedSettingsScales: HardwareSettingsScalesHolder? = null
    /**
     * Holder from BalanceSettings.getFromStorage; its division, minWeight and maxWeight feed the
     * weight part of the summary text.
     */
    private var savedBalanceSettingsScales: HardwareSettingsScalesHolder? = null

    /**
     * Changed by the model chooser's onChange; compared with savedModelScales in saveData.
     */
    lateinit var selectedModelScales: ModelScales
    lateinit var savedModelScales: ModelScales
    /**
     * Updated after the serial number item saves itself, so it follows the last value written.
     */
    private var savedSerialNumber: String = ""
    /**
     * Starts as a copy of savedWifiConfig and is replaced with copy(...) on each edit, so
     * savedWifiConfig is never changed in place.
     */
    lateinit var selectedWifiSettings: SystemWiFiConfig
    lateinit var savedWifiConfig: SystemWiFiConfig

    /**
     * Item building starts as soon as the view model is created.
     */
    init {
        initAllItems()
    }

    /**
     * Runs on viewModelScope and reloads every saved value from storage, so calling it again after
     * a save resets the selections to what was written.
     */
    private fun initAllItems() {
        viewModelScope.launch {
            // MODEL_SCALES is stored as a decimal string of the model code, so it is parsed to Int
            // before the lookup.
            savedModelScales =
                ModelScales.getByCode((settingsManager.get(SettingType.MODEL_SCALES) as String).toInt())
            selectedModelScales = savedModelScales
            savedSerialNumber = settingsManager.get(SettingType.SERIAL_NUMBER) as String
            usedSettingsScales = scalesSettingsManager.getScalesSettings()
            savedBalanceSettingsScales = BalanceSettings.getFromStorage(gson, systemSettingsRepository)
            // One choice per ModelScales constant, with the code as the value and modelName as the
            // label.
            val modelScalesList = ModelScales.values()
                .map { ChooseItem(value = it.code, viewValue = it.modelName) }
            val systemWiFiConfigStr = settingsManager.get(SettingType.SYSTEM_WIFI) as String
            // SYSTEM_WIFI holds the config as JSON text, and Gson turns it into a
            // SystemWiFiConfig.
            savedWifiConfig = gson.fromJson(systemWiFiConfigStr, SystemWiFiConfig::class.java)
            // A separate copy, so edits to the selection leave the baseline used for change
            // detection untouched.
            selectedWifiSettings = savedWifiConfig.copy()
            // Fixed list of ccode choices. If the saved ccode is not in this list,
            // currentSelectedItem becomes null.
            val ccList = listOf("CA", "CH", "BR", "GB", "RU")
                .map { ChooseItem(value = it, viewValue = it) }
            val scaleInformation = scaleInformationRepository.getScalesInformation()
            // Null when there is no stored holder or its settings are not BalanceSettings.
            val division =
                (savedBalanceSettingsScales?.scalesSettings as? BalanceSettings)?.division
            // Without stored settings this looks up DUAL_RANGE with weights 0.0 and 0.0. A null
            // result makes every metrological part of the summary print "-".
            val metrologic = BalanceScales.TypeMetrologic.getByParam(
                division = division ?: BalanceScales.TypeDivision.DUAL_RANGE,
                maxWeight = savedBalanceSettingsScales?.scalesSettings?.maxWeight ?: 0.0,
                minWeight = savedBalanceSettingsScales?.scalesSettings?.minWeight ?: 0.0,
            )
            // Диапазон веса, тип деления и дискретность
            val scalesData = "${metrologic?.minWeight ?: "-"}/${metrologic?.maxWeight ?: "-"} " +
                    (division?.run { "${context.getString(nameRes)}. " } ?: "- ") +
                    context.getString(
                        R.string.discreteness,
                        metrologic?.let { buildDiscretenessString(it) } ?: "-"
                    )

            // Получаем сохраненные параметры калибровки принтера
            val headSensorLen = settingsManager.get(SettingType.PRINTER_HEAD_SENSOR_LENGTH).toIntOrNull()
            // toIntOrNull gives null for a blank or non-numeric stored value, and that selects the
            // fallback printer text below.
            val paperAdjust = settingsManager.get(SettingType.PRINTER_PAPER_ADJUST).toIntOrNull()
            // Fallback calibration entry for the selected model, used only when either stored
            // calibration value is missing.
            val printerInfo = PrinterCalibration.getByCode(selectedModelScales.typePrinterCalibration)
            val settings = printerSettingsManager.getPrinterSettings()
            val printerType = settings.printerSettings.type
            // The first part of the pair is the weight, division and discreteness text. The second
            // part is the printer text, for example the printer type name followed by "40/12" when
            // headSensorLen is 40 and paperAdjust is 12.
            val scales = scalesData to
                    if (headSensorLen != null && paperAdjust != null) {
                        context.getString(printerType.resourceId) + " " + "$headSensorLen/$paperAdjust"
                    } else {
                        context.getString(printerInfo.printerInfo)
                    }
            // When the printer is on, the summary has the model, scales data, printer line and
            // network info on separate lines. When it is off, the printer line is left out.
            val stringScaleInformation = if (printerSettingsManager.getPrinterIsOn()) {
                "${scaleInformation.scaleModel}${System.lineSeparator()}" +
                        "${scales.first} ${System.lineSeparator()}${scales.second} " +
                        "${System.lineSeparator()}${
                            scaleInformation.networkInfo?.joinToString(transform = NetworkLabelWithPrinter)
                        }"
            } else {
                "${scaleInformation.scaleModel}${System.lineSeparator()}${scales.first} " +
                        "${System.lineSeparator()}${
                            scaleInformation.networkInfo?.joinToString(transform = NetworkLabelWithoutPrinter)
                        }"
            }
            // Item order here is the order shown. Each item's rule controls who may use it:
            // Manufacturer for the editable items and actions, Admin for the information text.
            setAllItems(
                arrayOf(
                    settingItemTextField(
                        itemId = R.string.serial_number,
                        definition = R.string.serial_number_definition,
                        settingsManager = settingsManager,
                        settingType = SettingType.SERIAL_NUMBER
                    ),

                    ItemChooseBase(
                        name = R.string.scales_model,
                        definition = R.string.scales_model_definition,
                        items = modelScalesList,
                        currentItem = modelScalesList.firstOrNull { it.value == selectedModelScales.code },
                        onChangeCurrentItemListener = ModelScalesChanged(this@PreSellSettingsViewModel),
                        handlerItemUI = HandlerItemUI(
                            changed = SettingItemsChanged(
                                viewModel = this@PreSellSettingsViewModel
                            )
                        ),
                        ruleSetting = RuleSetting.Manufacturer
                    ),
                    ItemChooseBase(
                        name = R.string.ccode,
                        items = ccList,
                        currentItem = ccList.firstOrNull { it.value == savedWifiConfig.ccode },
                        onChangeCurrentItemListener = CcodeSelected(this@PreSellSettingsViewModel),
                        handlerItemUI = HandlerItemUI(
                            changed = CcodeChanged(
                                viewModel = this@PreSellSettingsViewModel
                            )
                        ),
                        ruleSetting = RuleSetting.Manufacturer
                    ),
                    ItemTextFieldBase(
                        name = R.string.regrev,
                        currentValue = (savedWifiConfig.regrev ?: 0).toString(),
                        onChangeListener = { newText: String ->
                            val newRegRevValue = newText.toIntOrNull() ?: 0
                            selectedWifiSettings = selectedWifiSettings.copy(
                                regrev = if (newRegRevValue == (savedWifiConfig.regrev
                                        ?: 0)
                                ) savedWifiConfig.regrev else newRegRevValue
                            )
                        },
                        handlerItemUI = HandlerItemUI(
                            changed = RegrevChanged(
                                viewModel = this@PreSellSettingsViewModel
                            )
                        ),
                        ruleSetting = RuleSetting.Manufacturer,
                        inputType = InputType.TYPE_CLASS_NUMBER
                    ),
                    ItemTextView(
                        name = R.string.scales_information,
                        currentValue = stringScaleInformation,
                        rule = RuleSetting.Admin
                    ),
                    SettingItemButtonAction(
                        name = R.string.load_modification,
                        action = ModificationFileChooser(
                            si = scaleInformation,
                            viewModel = this@PreSellSettingsViewModel,
                            scope = this
                        ),
                        rule = RuleSetting.Manufacturer
                    ),
                    SettingItemButtonAction(
                        name = R.string.upload_and_encrypt_scenario,
                        action = ScriptFileClickHandler(
                            viewModel = this@PreSellSettingsViewModel,
                            scope = this
                        ),
                        rule = RuleSetting.Manufacturer
                    ),
                    SettingItemButtonAction(
                        name = R.string.modification_information,
                        action = ModificationClick(viewModel = this@PreSellSettingsViewModel),
                        rule = RuleSetting.Manufacturer
                    )

                )
            )
        }
    }

    /**
     * setItems always runs on Dispatchers.Main, even when this is called from the IO coroutine
     * through saveData and initAllItems.
     */
    private fun setAllItems(newSet: Array<ItemUI>) {
        viewModelScope.launch(Dispatchers.Main) {
            setItems(newSet)
        }
    }

    /**
     * Joins the enabled discreteness flags in fixed order 1, 2, 5, 10 with "/". For example, flags
     * 1 and 5 give "1/5", and no flags give an empty string.
     */
    fun buildDiscretenessString(metrological: BalanceScales.TypeMetrologic): String {
        val result = ArrayList<String>()
        if (metrological.discreteness1)
            result.add("1")
        if (metrological.discreteness2)
            result.add("2")
        if (metrological.discreteness5)
            result.add("5")
        if (metrological.discreteness10)
            result.add("10")
        return result.joinToString(separator = "/")
    }

    /**
     * Runs on Dispatchers.IO and saves in order: serial number, model, SNMP notice, Wi-Fi,
     * metrological settings, printer calibration. It ends by rebuilding the items.
     */
    fun saveData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Sets the base-class loading state before any writes.
            setLoadState()
            var ruleChangeSerialNumber = false
            
            // 1. Сохраняем серийный номер (если изменен)
            getItems()?.filterIsInstance<BaseSimpleSettingHolder>()
                ?.firstOrNull { it.settingType == SettingType.SERIAL_NUMBER }
                ?.run {
                    // Only an edited serial number item is saved, and only then does it count
                    // towards the SNMP notice.
                    if (changed) {
                        saveSetting()
                        savedSerialNumber = this.valueSetting
                        ruleChangeSerialNumber = true
                    }
                }
            
            // 2. Сохраняем модель весов (если изменена)
            val modelScalesChanged = selectedModelScales != savedModelScales
            // The model code is written back in the same string form that initAllItems parses.
            if (modelScalesChanged) {
                settingsManager[SettingType.MODEL_SCALES] = selectedModelScales.code.toString()
            }
            
            // Уведомляем SNMP об изменении параметров весов
            if (ruleChangeSerialNumber || modelScalesChanged) {
                // Sent once even if both the serial number and the model changed.
                notifySnmpScaleInfoUpdated()
            }
            
            // 3. Сохраняем настройки WiFi (если изменены)
            if (selectedWifiSettings == savedWifiConfig) {
                // Equality of the two configs means no Wi-Fi write. The regrev onChange keeps the
                // saved value when the entry matches it, so this check holds after a no-op edit.
                LoggerApp.info(TAG, "WiFi settings unchanged; save skipped: $savedWifiConfig")
            } else {
                LoggerApp.info(
                    TAG,
                    "WiFi settings changed; requesting save: $savedWifiConfig -> $selectedWifiSettings"
                )
                // Stored as JSON, matching what initAllItems reads back.
                settingsManager[SettingType.SYSTEM_WIFI] = gson.toJson(selectedWifiSettings)
                // Resets the baseline, so a second saveData without edits skips this write.
                savedWifiConfig = selectedWifiSettings.copy()
            }
            
            // 4. Сохраняем настройки весов (метрологические параметры)
            val balanceConfig = BalanceScales.TypeMetrologic.getByCode(selectedModelScales.typeMetrologic)
            // Read again from storage instead of reusing savedBalanceSettingsScales, so the
            // comparison uses the current stored state.
            val storedSettingsHolder = BalanceSettings.getFromStorage(gson, systemSettingsRepository)
            
            // Применяем метрологические параметры только при изменении
            val settings = storedSettingsHolder?.scalesSettings
            // True when nothing is stored, when the stored settings are not BalanceSettings, or
            // when min weight, max weight or division differs from the model's values.
            val settingsChanged = settings !is BalanceSettings
                    || settings.minWeight != balanceConfig.minWeight
                    || settings.maxWeight != balanceConfig.maxWeight
                    || settings.division != balanceConfig.divisionType
            if (settingsChanged) {
                // With nothing stored, the default holder is filled in and saved.
                val settingsHolder = storedSettingsHolder ?: HardwareSettingsScalesHolder.getDefault()
                settingsHolder.scalesSettings.minWeight = balanceConfig.minWeight
                settingsHolder.scalesSettings.maxWeight = balanceConfig.maxWeight
                (settingsHolder.scalesSettings as BalanceSettings).division =
                    balanceConfig.divisionType
                // The setting is saved before the scales are reopened, so open gets the same
                // holder that was stored.
                scalesSettingsManager.setScalesSetting(settingsHolder)
                // The scales are only reopened when they are switched on. Otherwise only the
                // stored settings change.
                if (scalesSettingsManager.getScalesIsOn()) {
                    scalesHolder.open(settingsHolder)
                }
                // Logged at warn level after each metrological change, with the class of the
                // active scales service (none while the scales are off).
                LoggerApp.warn(
                    TAG,
                    "Scales settings changed. CurrentScalesType: ${if (scalesHolder.isOpened) scalesHolder.currentService.javaClass.simpleName else null}"
                )
            }
            // 5. Сохраняем настройки принтера
            val printerSettings = printerSettingsManager.getPrinterSettings()
            // The calibration values come from the selected model and are written on every save,
            // which overwrites any stored headSensorLen and paperAdjust.
            val calibration = PrinterCalibration.getByCode(selectedModelScales.typePrinterCalibration)
            // Stored as strings. initAllItems parses them with toIntOrNull to build the printer
            // line.
            settingsManager[SettingType.PRINTER_HEAD_SENSOR_LENGTH] = calibration.headSensorLen.toString()
            settingsManager[SettingType.PRINTER_PAPER_ADJUST] = calibration.paperAdjust.toString()
            
            // Переинициализируем принтер с новыми настройками
            val calibrationSettings = PrinterCalibrationSettings(
                calibration.headSensorLen,
                calibration.paperAdjust
            )
            // The printer is only re-initialised when it is switched on. Its holder settings are
            // passed as they are, together with the new calibration.
            if (printerSettingsManager.getPrinterIsOn()) {
                printerHolder.tryReInit(printerSettings, calibrationSettings)
            }
            // Reloads the saved fields and rebuilds the items from the values just written.
            initAllItems()
        }
    }

    /**
     * Gets the SNMP handler on the main thread. It only sends the update command when the handler
     * exists and reports isConnected. Any exception is logged and not rethrown, so saveData
     * continues.
     */
    private suspend fun notifySnmpScaleInfoUpdated() {
        try {
            val snmpHandler = withContext(Dispatchers.Main) {
                externalAppManager.getHandler(ExternalAppType.SNMP) as? ExternalAppSnmp
            }
            
            // A missing handler, or one of another type, gives null through the safe cast, and
            // nothing is sent.
            if (snmpHandler != null && snmpHandler.isConnected) {
                // Отправляем команду обновления SNMP OIDs
                snmpHandler.sendUpdateScaleInfoOidsCommand()
                LoggerApp.debug(TAG, "SNMP scale info OIDs update requested")
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error notifying SNMP scale info update: ${e.message}", e)
        }
    }

    companion object {
        /**
         * Log tag used by every LoggerApp call in this class.
         */
        const val TAG = "PreSellSettingsViewModel"
    }
}
