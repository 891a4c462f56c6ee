/*
 * Backs the printer driver settings screen: it loads the saved printer configuration and switch
 * states once when it is built, then keeps a separate working copy that the UI edits. Each
 * settings item reports a change by comparing the working values against the loaded baseline
 * (`firstSettings`) or against the stored setting. `PrinterTypeSelectHandler` swaps in fresh
 * defaults for a newly chosen printer type and triggers a rebuild of the list.
 * `getListPrinterSettings` then builds the type-specific items, reading calibration defaults from
 * the configured scales model. Test printing runs on the caller's coroutine and reports the
 * outcome on the main thread, while an in-progress flag is held for its whole duration.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import android.content.Context
import android.text.InputType
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.hardware.printer.HardwareSettingsPrinterHolder
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterCalibrationSettings
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterType
import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.FakePrinterSettings
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.ZplPrinterSettings
import ru.obmenia.scales.service.sdk.printer.PrinterDensity
import ru.obmenia.scales.service.sdk.printer.PrinterMode
import ru.obmenia.scales.service.sdk.printer.PrinterPaperPeel
import ru.obmenia.scales.service.sdk.printer.PrinterSpeed
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidatedUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemChoose
import ru.obmenia.scales.service.ui.settings.main.hardware.base.HardwareViewModelBase

/**
 * The first four constructor parameters are plain parameters rather than properties. The two
 * printer collaborators are stored by the init block, and `userScales` and `context` go to the
 * base class.
 */
class DriverPrinterViewModel @Inject constructor(
    labelPrinterHolder: IPrinterHolder,
    printerSettingsManager: IPrinterSettingsManager,
    userScales: UserScales,
    context: Context,
    internal val settingsManager: ISettingsManager,
    private val externalAppManager: ExternalAppManager
) : HardwareViewModelBase<HardwareSettingsPrinterHolder>(userScales, context) {
    
    /**
     * Baseline loaded once in init. The `onChanged` checks compare the working copy against this
     * object, so it must not be edited through the UI.
     */
    override var firstSettings: HardwareSettingsPrinterHolder
    /**
     * Reads `settings` on every access, so it always reflects the latest reassignment made by
     * `PrinterTypeSelectHandler`, not the object present at construction.
     */
    internal val currentSettings: HardwareSettingsPrinterHolder
        get() = settings

    /**
     * Working copy edited by the UI. It starts as a clone of `firstSettings`, so edits do not leak
     * into the baseline used for change detection.
     */
    override var settings: HardwareSettingsPrinterHolder

    /**
     * Происходит ли в данный момент печать тестового чека.
     */
    internal var isTestPrintingInProgress = false

    /**
     * Сохранённое состояние включено ли использование принтера.
     */
    internal var savedPrinterIsOn = false

    // Сохранённое состояние включено ли активное отслеживание состояния принтера
    private var printerStatusMonitoring = false

    // Сохранено состояние включено ли активное отслеживание состояния принтера при отсутствии бумаги
    private var noPaperPrinterStatusMonitoring = false

    /**
     * Текущее состояние переключателя включено ли использование принтера.
     */
    internal var currentSettingsPrinterOn = false

    /**
     * Текущее состояние переключателя включено ли активное отслеживание состояния принтера.
     */
    internal var currentPrinterStatusMonitoringSettings = false

    /**
     * Текущее состояние переключателя включено ли активное отслеживание состояния принтера при отсутствии бумаги.
     */
    internal var currentSettingsForMonitoringPrinterNoPaperStatus = false

    // Интервал тайм-аута, в течение которого приложение ожидает выполнения команды у принтера при отсутствии бумаги
    internal lateinit var intervalForPrinterOutOfPaper: String

    // Интервал тайм-аута, в течение которого приложение ожидает выполнения команды у принтера
    internal lateinit var intervalForPrinter: String

    /**
     * Происходит ли в данный момент опрос подключения печатной головки.
     */
    internal var isPrintheadTestInProgress = false

    // Выбранные значения калибровки принтера
    var currentHeadSensorLength: Int? = null
    /**
     * Both calibration values are null when the stored setting is not an integer string, because
     * init parses them with `toIntOrNull`. The calibration items then treat null as a change.
     */
    var currentPaperAdjust: Int? = null

    /**
     * Итем переключатель для вкл/выкл печати
     */
    internal var itemSwitchEnable: ItemSwitchBase? = null

    /**
     * Итем переключатель состояния принтера
     */
    internal var itemSwitchPrinterState: ItemSwitchBase? = null

    /**
     * Итем переключатель состояния принтера при отсутствии бумаги
     */
    internal var itemSwitchNoPaperPrinterState: ItemSwitchBase? = null

    /**
     * Сохранение данных
     */
    fun save(context: Context, fragmentManager: FragmentManager) {
        // Runs in `viewModelScope`, so the save is cancelled if the ViewModel is cleared before it
        // finishes.
        viewModelScope.launch {
            saveSettings(context)
        }
    }

    /**
     * Уведомление SNMP о изменении статуса весов
     */
    internal fun notifySnmpScaleStatusUpdated() {
        // Any exception from looking up or calling the handler is logged and swallowed, so callers
        // never see a failed notification.
        try {
            val snmpHandler = externalAppManager.getHandler(ExternalAppType.SNMP)
            // The `&&` short-circuits, so `isConnected` is only called once the handler is known
            // to be an `ExternalAppSnmp`, and nothing is sent while it is disconnected.
            if (snmpHandler is ExternalAppSnmp && snmpHandler.isConnected) {
                snmpHandler.sendUpdateScaleStatusCommand()
            }
        } catch (e: Exception) {
            LoggerApp.error("DriverPrinterViewModel", "Error notifying SNMP scale status: ${e.message}", e)
        }
    }

    /**
     * Declared without an initializer and assigned from the constructor parameter of the same name
     * in init. This declaration precedes the init block, so it is set before anything in init can
     * read it.
     */
    internal val labelPrinterHolder: IPrinterHolder

    internal val printerSettingsManager : IPrinterSettingsManager

    init {
        this.labelPrinterHolder = labelPrinterHolder
        this.printerSettingsManager = printerSettingsManager

        // `runBlocking` holds the constructing thread until each load returns. All the fields
        // below are therefore populated before the ViewModel is handed out.
        firstSettings = runBlocking {
            loadFirstSettings()
        }

        // Must run after `firstSettings` is assigned. Cloning gives the UI its own object, so the
        // baseline stays intact for comparisons.
        settings = firstSettings.clone() as HardwareSettingsPrinterHolder

        // The saved switch states are loaded separately from the printer settings holder. They are
        // kept as the reference values for the switches.
        savedPrinterIsOn = runBlocking {
            loadSavedPrinterIsOn()
        }

        printerStatusMonitoring = runBlocking {
            loadPrinterStatusMonitoring()
        }

        noPaperPrinterStatusMonitoring = runBlocking {
            loadNoPaperPrinterStatusMonitoring()
        }

        // The current switch values start equal to the saved ones, so a freshly opened screen
        // shows no pending changes.
        currentSettingsPrinterOn = savedPrinterIsOn
        currentPrinterStatusMonitoringSettings = printerStatusMonitoring
        currentSettingsForMonitoringPrinterNoPaperStatus = noPaperPrinterStatusMonitoring

        // Both timeout intervals are kept as the raw strings returned by the settings manager,
        // without any parsing.
        intervalForPrinterOutOfPaper =
            settingsManager.getWithRunBlocking(SettingType.WAITING_INTERVAL_FOR_PRINTER_OUT_OF_PAPER.toString())
        intervalForPrinter =
            settingsManager.getWithRunBlocking(SettingType.WAITING_INTERVAL_FOR_PRINTER.toString())

        // `.name` is used here where the interval keys use `toString()`. The calibration values
        // are parsed leniently: for example, "200" becomes 200, while text that is not an integer
        // becomes null instead of throwing.
        currentHeadSensorLength =
            settingsManager.getWithRunBlocking(SettingType.PRINTER_HEAD_SENSOR_LENGTH.name).toIntOrNull()
        currentPaperAdjust =
            settingsManager.getWithRunBlocking(SettingType.PRINTER_PAPER_ADJUST.name).toIntOrNull()

        // Launched last, so it sees every field assigned above. It runs asynchronously after
        // construction returns.
        viewModelScope.launch {
            runInitialUpdates()
        }
    }

    // Создание нового списка настроек с учётом конфигурации.
    override fun generateNewListSettings() {
        // Each call launches a new rebuild in `viewModelScope`. Repeated calls can therefore
        // overlap, rather than being queued or merged.
        viewModelScope.launch {
            rebuildListSettings()
        }
    }

    /**
     * Слежение за событием выбора типа принтера
     */
    internal class PrinterTypeSelectHandler(
        private val model: DriverPrinterViewModel
    ) : (ChooseItem, ChooseItem) -> Unit {
        /**
         * Invoked with the choose item and the newly selected option. Only `newValue` is used.
         */
        override fun invoke(item: ChooseItem, newValue: ChooseItem) {
            // The option value is cast to Int, so the options of the type chooser must carry
            // integer codes.
            val newType = PrinterType.getByCode(newValue.value as Int)

            // As an expression over the enum without an `else`, this `when` covers exactly the
            // three printer types. A new type would have to be added here with its defaults.
            val printerSettings: BaseSettingsPrinter = when (newType) {
                // Choosing the MelreLix type always starts from these fixed defaults, not from the
                // previously saved MelreLix values.
                PrinterType.CN_MEET_POS -> MelreLixPrinterSettings(
                    PrinterMode.PRINT_MODE_PRE_FEED,
                    PrinterDensity.DENSITY_1,
                    PrinterPaperPeel.PAPER_PEEL_0,
                    PrinterSpeed.SPEED_80,
                    "bls/448/181/55"
                )

                PrinterType.FAKE_PRINTER -> FakePrinterSettings(false)
                PrinterType.ZPL_PRINTER -> ZplPrinterSettings(
                    PrinterMode.PRINT_MODE_NORMAL
                )
            }

            // Replaces the whole working holder with a copy carrying the new printer settings,
            // while `firstSettings` is untouched. Every item of the new type then reports a change
            // whenever its type differs from the baseline's.
            model.settings = model.currentSettings.copy(printerSettings = printerSettings)

            // Rebuilds the list so that the items match the newly chosen printer type.
            model.generateNewListSettings()
        }
    }

    /**
     * Получение списка настроек для определённого типа принтера
     */
    internal suspend fun getListPrinterSettings(printerSettings: BaseSettingsPrinter): Array<ItemUI?>? {

        // Looked up before the branch on type, so it runs even for types that do not use
        // calibration values.
        val printerCalibration = getPrinterCalibrationForCurrentScales()

        // The result is never null in these branches; ZPL yields an empty array.
        return when (printerSettings.type) {
            PrinterType.CN_MEET_POS -> {
                // Throws `IllegalArgumentException` if the `type` field and the actual class
                // disagree. It also smart-casts `printerSettings` for the rest of this branch.
                require(printerSettings is MelreLixPrinterSettings) {
                    "printer settings is not ${MelreLixPrinterSettings::class.java.name}"
                }

                // Modes and densities are labelled through their string resources, while peels and
                // speeds below are labelled with their numeric codes.
                val modes = PrinterMode.values().map {
                    ChooseItem(it.code, context.getString(it.nameRes))
                }

                val densities = PrinterDensity.values().map {
                    ChooseItem(it.code, context.getString(it.nameRes))
                }
                val peels = PrinterPaperPeel.values().map {
                    ChooseItem(it.code, it.code.toString())
                }
                val speeds = PrinterSpeed.values().map {
                    ChooseItem(it.code, it.code.toString())
                }

                // The first entry is the scales model's default, labelled with a "default" suffix.
                // For example, a default of 200 appears both as "200 (default)" and as a plain
                // "200" from the loop.
                val headSensorLenList = buildList {
                    add(
                        ChooseItem(
                            printerCalibration.headSensorLen,
                            "${printerCalibration.headSensorLen} (${context.getString(R.string.default_settings)})"
                        )
                    )
                    // Produces 170, 175, … 350, which is 37 values, or 38 entries with the
                    // default.
                    for (i in 170..350 step 5) {
                        add(
                            ChooseItem(
                                i,
                                i.toString()
                            )
                        )
                    }
                }

                // Built the same way as the head sensor list: the model default first, then the
                // numeric range.
                val paperAdjusts = buildList {
                    add(
                        ChooseItem(
                            printerCalibration.paperAdjust,
                            "${printerCalibration.paperAdjust} (${context.getString(R.string.default_settings)})"
                        )
                    )
                    // Produces 0, 2, … 150, which is 76 values, or 77 entries with the default.
                    for (i in 0..150 step 2) {
                        add(
                            ChooseItem(
                                i,
                                i.toString()
                            )
                        )
                    }
                }


                // Each chooser writes its selection straight into the passed `printerSettings`
                // object. Its `onChanged` reports true when the type differs from the baseline or
                // when the field differs; because `||` short-circuits, the cast of
                // `firstSettings.printerSettings` is evaluated only when both types match. The two
                // calibration items instead store the choice in `currentHeadSensorLength` or
                // `currentPaperAdjust` and compare it against the value held by the settings
                // manager, not against `firstSettings`.
                arrayOf(
                    ItemChooseBase(
                        R.string.mode_printer,
                        definition = R.string.mode_printer_definition,
                        items = modes,
                        currentItem = modes.find { it.value == printerSettings.printerMode.code },
                        onChangeCurrentItemListener = { _, newValue -> printerSettings.printerMode = PrinterMode.getByCode(newValue.value as Int) },
                        handlerItemUI = HandlerItemUI({
                            firstSettings.printerSettings.type != printerSettings.type ||
                                    (firstSettings.printerSettings as MelreLixPrinterSettings).printerMode != printerSettings.printerMode
                        }),
                        ruleSetting = RuleSetting.Admin
                    ),
                    ItemChooseBase(
                        name = R.string.printing_density,
                        definition = R.string.printing_density_definition,
                        items = densities,
                        currentItem = densities.find { it.value == printerSettings.density.code },
                        onChangeCurrentItemListener = { _, newValue -> printerSettings.density = PrinterDensity.getByCode(newValue.value as Int) },
                        handlerItemUI = HandlerItemUI({
                            firstSettings.printerSettings.type != printerSettings.type ||
                                    (firstSettings.printerSettings as MelreLixPrinterSettings).density != printerSettings.density
                        }),
                        ruleSetting = RuleSetting.Admin
                    ),
                    ItemChooseBase(
                        name = R.string.paper_peel,
                        definition = R.string.paper_peel_definition,
                        items = peels,
                        currentItem = peels.find { it.value == printerSettings.paperPeel.code },
                        onChangeCurrentItemListener = { _, newValue -> printerSettings.paperPeel = PrinterPaperPeel.getByCode(newValue.value as Int) },
                        handlerItemUI = HandlerItemUI({
                            firstSettings.printerSettings.type != printerSettings.type ||
                                    (firstSettings.printerSettings as MelreLixPrinterSettings).paperPeel != printerSettings.paperPeel
                        }),
                        ruleSetting = RuleSetting.Admin
                    ),
                    ItemChooseBase(
                        name = R.string.speed,
                        definition = R.string.speed_definition,
                        items = speeds,
                        currentItem = speeds.find { it.value == printerSettings.speed.code },
                        onChangeCurrentItemListener = { _, newValue -> printerSettings.speed = PrinterSpeed.getByCode(newValue.value as Int) },
                        handlerItemUI = HandlerItemUI({
                            firstSettings.printerSettings.type != printerSettings.type ||
                                    (firstSettings.printerSettings as MelreLixPrinterSettings).speed != printerSettings.speed
                        }),
                        ruleSetting = RuleSetting.Admin
                    ),

                    settingItemChoose(
                        R.string.head_sensor_len,
                        settingsManager = settingsManager,
                        handlerItemUI = HandlerItemUI({
                            val currentSettingValue = settingsManager.getWithRunBlocking(SettingType.PRINTER_HEAD_SENSOR_LENGTH.name).toIntOrNull()

                            currentHeadSensorLength == null || currentHeadSensorLength != currentSettingValue
                        }),
                        items = headSensorLenList,
                        settingType = SettingType.PRINTER_HEAD_SENSOR_LENGTH,
                        definition = R.string.calibration_settings_info,
                        onChange = { _, newValue -> currentHeadSensorLength = newValue.value as Int }),

                    settingItemChoose(
                        R.string.paper_feed_value,
                        settingsManager = settingsManager,
                        handlerItemUI = HandlerItemUI({
                            val currentSettingValue = settingsManager.getWithRunBlocking(SettingType.PRINTER_PAPER_ADJUST.name).toIntOrNull()

                            currentPaperAdjust == null || currentPaperAdjust != currentSettingValue
                        }),
                        items = paperAdjusts,
                        settingType = SettingType.PRINTER_PAPER_ADJUST,
                        definition = R.string.calibration_settings_info,
                        onChange = { _, newValue -> currentPaperAdjust = newValue.value as Int }),

                    ItemSwitchBase(
                        name = R.string.restrict_print_while_label_not_taken,
                        shortDefinition = R.string.restrict_print_while_label_not_taken_definition,
                        isChecked = printerSettings.isRestrictedPrinting,
                        handlerItemUI = HandlerItemUI({ firstSettings.printerSettings.type != printerSettings.type ||
                                    (firstSettings.printerSettings as MelreLixPrinterSettings).isRestrictedPrinting != printerSettings.isRestrictedPrinting
                        }),
                        ruleSetting = RuleSetting.Admin,
                        onChangeListener = { value ->
                            printerSettings.isRestrictedPrinting = value
                        })
                )
            }

            // The fake printer exposes a single switch, and it is gated by `RuleSetting.Service`
            // instead of the Admin rule used by the MelreLix items.
            PrinterType.FAKE_PRINTER -> {
                require(printerSettings is FakePrinterSettings) {
                    "printer settings is not ${FakePrinterSettings::class.java.name}"
                }

                // The trailing comma leaves this a one-element array.
                arrayOf(
                    ItemSwitchBase(
                        R.string.show_label_system_dialog,
                        isChecked = printerSettings.showSystemLabelDialog,
                        handlerItemUI = HandlerItemUI({
                            firstSettings.printerSettings.type != printerSettings.type ||
                                    (firstSettings.printerSettings as FakePrinterSettings).showSystemLabelDialog != printerSettings.showSystemLabelDialog
                        }),
                        ruleSetting = RuleSetting.Service,
                        onChangeListener = { value -> printerSettings.showSystemLabelDialog = value }),
                )
            }

            // The ZPL type has no driver-specific items, so the result is an empty, non-null
            // array.
            PrinterType.ZPL_PRINTER -> arrayOf()
        }
    }

    /**
     * Сохранение настроек
     */
    private suspend fun saveSettings(context: Context) {
        // The whole save runs on the IO dispatcher. Only the success toast and the failure
        // handling switch to the main dispatcher.
        withContext(Dispatchers.IO) {
            // These four monitoring values are written before the on/off check and before
            // validation. They persist even when validation or printer re-initialisation later
            // fails.
            settingsManager.set(
                SettingType.WATCHER_PRINTER_STATE,
                currentPrinterStatusMonitoringSettings.toString()
            ) //Должно срабатывать в любом случае даже если нет инициализованного принтера
            settingsManager.set(
                SettingType.WATCHER_NO_PAPER,
                currentSettingsForMonitoringPrinterNoPaperStatus.toString()
            ) //Должно срабатывать в любом случае даже если нет инициализованного принтера
            settingsManager.set(
                SettingType.WAITING_INTERVAL_FOR_PRINTER_OUT_OF_PAPER,
                intervalForPrinterOutOfPaper
            ) //Должно срабатывать в любом случае даже если нет инициализованного принтера
            settingsManager.set(
                SettingType.WAITING_INTERVAL_FOR_PRINTER,
                intervalForPrinter
            ) //Должно срабатывать в любом случае даже если нет инициализованного принтера

            //Обновляем UI
            items?.forEach { ui ->
                ui.updateView()
            }

            // When the printer is switched off, field validation is skipped entirely. The printer
            // is closed and stored as off.
            if (!currentSettingsPrinterOn){
                //Закрываем принтер, если у него стоит чекбокс выкл, и сохраняем его выключенным
                labelPrinterHolder.close()
                printerSettingsManager.setPrinterIsOn(false)
                savedPrinterIsOn = false
                printerSettingsManager.setPrinterSetting(currentSettings)
                firstSettings = printerSettingsManager.getPrinterSettings()

                items?.forEach { ui ->
                    ui.updateView()
                }
                notifySnmpScaleStatusUpdated()
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context, R.string.save_ok, Toast.LENGTH_SHORT
                    ).show()
                }
                generateNewListSettings()
            } else {
                //Проводим валидацию всех полей
                var validation = true // считаем что все хорошо, пока в каком-либо валидируемом поле не найдена ошибка
                val uis = items!!
                // The loop does not stop at the first invalid field. Every failing field gets its
                // own error set and its view refreshed.
                uis.forEach { ui ->
                    if (ui is ValidatedUI) {
                        val validatedUI = ui as ValidatedUI
                        val validateResult = validatedUI.validate()
                        if (!validateResult.success) {
                            validation = false
                            val errorId = validateResult.error

                            validatedUI.handlerItemUI?.setErrorRes(errorId)
                            ui.updateView()
                        }
                    }
                }
                // On a validation error, nothing printer-related is saved. The stored on-flag and
                // printer settings keep their previous values.
                if (!validation) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            context, R.string.validation_error, Toast.LENGTH_SHORT
                        ).show()
                    }
                    generateNewListSettings()
                } else {
                    //Валидация всех полей без ошибок, можно попытаться пересоздать принтер согласно настройкам

                    //Действие при неудачной реинициализации принтера
                    val noGoodAction:suspend ()-> Unit = {
                        //Выкл принтер, так как он не заинитился
                        savedPrinterIsOn = false
                        printerSettingsManager.setPrinterIsOn(false)

                        // у нас принтер уже выключен, сохраняем в настройках служб текущие параметры
                        printerSettingsManager.setPrinterSetting(currentSettings)
                        firstSettings = printerSettingsManager.getPrinterSettings()
                        withContext(Dispatchers.Main) {
                            items!!.forEach { ui ->
                                ui.updateView()
                            }
                        }
                    }

                    //Берем значения длины головки и плавающей геометрии
                    var currentLen = currentHeadSensorLength
                    // A null value means the head length has not been received yet. The current
                    // scales' calibration is used instead.
                    if (currentLen == null) {
                        //значение еще не получено, берем калибровку текущих весов
                        currentLen = getPrinterCalibrationForCurrentScales().headSensorLen
                    }

                    var adjustment = currentPaperAdjust
                    if (adjustment == null) {
                        //значение еще не получено, берем калибровку текущих весов
                        adjustment = getPrinterCalibrationForCurrentScales().paperAdjust
                    }

                    val printerCalibrationSettings = PrinterCalibrationSettings(currentLen, adjustment)


                    val initPrinterResult =
                        labelPrinterHolder.tryReInit(settings, printerCalibrationSettings)
                    // The settings and the on-flag are persisted only after re-initialisation
                    // succeeds.
                    if (initPrinterResult) {
                        //Обработка удачной реинициализации

                        //Строка ниже производит действительное сохранение
                        printerSettingsManager.setPrinterSetting(settings)
                        printerSettingsManager.setPrinterIsOn(true)

                        settingsManager.set(
                            SettingType.PRINTER_HEAD_SENSOR_LENGTH,
                            currentLen.toString()
                        )
                        settingsManager.set(
                            SettingType.PRINTER_PAPER_ADJUST,
                            adjustment.toString()
                        )
                        firstSettings = settings.cloneSettings()

                        // у нас принтер включен. Сохраняем все ок.

                        savedPrinterIsOn = true

                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                context,
                                R.string.printer_init_ok, Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        //Обработка ошибочной реинициализации
                        withContext(Dispatchers.Main) {
                            // On failure, the printer is stored as off, together with
                            // currentSettings, and the user is told it was switched off.
                            showPrinterOffToast(context, noGoodAction)
                        }
                    }

                    // This refresh and the status notification happen after both success and
                    // failure.
                    uis.forEach {
                        it.updateView()
                    }
                    notifySnmpScaleStatusUpdated()

                    generateNewListSettings()
                }
            }
        }
    
    }

    /**
     * Полная перестройка списка настроек
     */
    private suspend fun rebuildListSettings() {
        val printerTypes = PrinterType.values().map { ChooseItem(it.code, context.getString(it.resourceId)) }
        itemSwitchEnable = ItemSwitchBase(
            name = R.string.printer_on,
            isChecked = currentSettingsPrinterOn,
            handlerItemUI = HandlerItemUI({ isPrinterOnChanged() }),
            onChangeListener = { updateCurrentSettingsPrinterOn(it) },
            ruleSetting = RuleSetting.Admin
        )
        itemSwitchPrinterState = ItemSwitchBase(
            name = R.string.watcher_printer_state,
            isChecked = currentPrinterStatusMonitoringSettings,
            handlerItemUI = HandlerItemUI(WatcherPrinterStateChanged(this), AlwaysTrue),
            onChangeListener = { updateCurrentPrinterStatusMonitoringSettings(it) },
            ruleSetting = RuleSetting.Admin
        )
        itemSwitchNoPaperPrinterState = ItemSwitchBase(
            name = R.string.watcher_no_paper,
            isChecked = currentSettingsForMonitoringPrinterNoPaperStatus,
            handlerItemUI = HandlerItemUI(NoPaperStatusChanged(this), AlwaysTrue),
            onChangeListener = NoPaperStatusSetter(this),
            ruleSetting = RuleSetting.Admin
        )
        items = arrayOf(
            itemSwitchEnable!!,
            *generateListConnectionSettings(),
            ItemChooseBase(
                name = R.string.type_printer,
                items = printerTypes,
                currentItem = printerTypes.find { it.value == settings.printerSettings.type.code },
                handlerItemUI = HandlerItemUI({ firstSettings.printerSettings.type != settings.printerSettings.type }),
                onChangeCurrentItemListener = PrinterTypeSelectHandler(this),
                ruleSetting = RuleSetting.Service
            ),
            *getListPrinterSettings(settings.printerSettings).orEmpty().filterNotNull().toTypedArray(),
            itemSwitchPrinterState!!,
            ItemTextFieldBase(
                name = R.string.waiting_interval_for_printer,
                validator = PrinterIntervalValidator(),
                currentValue = intervalForPrinter,
                onChangeListener = PrinterIntervalListener(this),
                handlerItemUI = HandlerItemUI(PrinterIntervalChanged(this), PrinterIntervalAlwaysTrue),
                ruleSetting = RuleSetting.Admin,
                inputType = InputType.TYPE_CLASS_NUMBER
            ),
            itemSwitchNoPaperPrinterState!!,
            ItemTextFieldBase(
                name = R.string.waiting_interval_for_printer_out_of_paper,
                validator = { NoPaperIntervalValidator.validate(it) },
                currentValue = intervalForPrinterOutOfPaper,
                onChangeListener = NoPaperIntervalListener(this),
                handlerItemUI = HandlerItemUI(NoPaperIntervalChanged(this), NoPaperIntervalAlwaysTrue),
                ruleSetting = RuleSetting.Admin,
                inputType = InputType.TYPE_CLASS_NUMBER
            ),
            SettingItemButtonAction(R.string.print_test_label, TestPrintClickHandler(this), rule = RuleSetting.Admin),
            SettingItemButtonAction(R.string.printhead_test, { onPrintheadTestClick(it) }, rule = RuleSetting.Admin)
        )
    }

    private suspend fun loadFirstSettings() : HardwareSettingsPrinterHolder =
        printerSettingsManager.getPrinterSettings()

    private suspend fun loadSavedPrinterIsOn(): Boolean = readPrinterIsOn()


    private suspend fun loadPrinterStatusMonitoring(): Boolean = readWatcherPrinterState()


    private suspend fun loadNoPaperPrinterStatusMonitoring(): Boolean = readNoPaperState()

    /**
     * Resolves calibration in two steps: the stored scales model code maps to a `ModelScales`, and
     * that model's `typePrinterCalibration` code maps to a `PrinterCalibration`. A stored model
     * value that is not an integer makes `toInt` throw `NumberFormatException`.
     */
    internal suspend fun getPrinterCalibrationForCurrentScales(): PrinterCalibration {
        val scalesModel = ModelScales.getByCode(
            settingsManager.get(SettingType.MODEL_SCALES).toInt()
        )
        return PrinterCalibration.getByCode(scalesModel.typePrinterCalibration)
    }

    // Тестовая печать: формирование изображения тестовой этикетки
    internal suspend fun printTestLabel() {
        // Set before any work starts, so the UI can see a test print in progress during the bitmap
        // rendering.
        isTestPrintingInProgress = true
        try {
            // Only renders the test product's label bitmap; the result is not kept. Reaching the
            // next line means rendering completed without throwing.
            labelPrinterHolder.getBitmap(PrintableData.getTestProduct())
            // The success and failure callbacks are switched onto `Dispatchers.Main`, whatever
            // dispatcher the caller used.
            withContext(Dispatchers.Main) { onTestPrinted() }
        } catch (e: Throwable) {
            LoggerApp.error("DriverPrinterVM", "printing error", e)
            // Catches `Throwable`, so any error from rendering, including errors that are not
            // exceptions, is logged and passed to the failure callback instead of propagating.
            withContext(Dispatchers.Main) { onTestPrintFailed(e) }
        } finally {
            // Runs on success, on failure and on cancellation, so the flag never stays set after
            // this method exits.
            isTestPrintingInProgress = false
        }
    }

    private suspend fun runInitialUpdates() = syncCalibrationSettings()

    private suspend fun onTestPrinted() = DriverPrinterTestLabel(this).print()

    private suspend fun onTestPrintFailed(e: Throwable) = DriverPrinterErrorToast(this, e).show()
}
