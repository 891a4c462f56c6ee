/*
 * Builds and saves the settings screen for an external VNC server app. On construction it checks
 * that the app's package is installed, then reads the app's parameters through ExternalAppManager
 * and turns them into setting items: state, autorun, start/stop, password, port, root mode, state
 * watching and polling interval. A background job polls whether the server is running every 500 ms
 * and writes the result into the state item. save() sends the edited values back to the app and
 * the settings store, then calls initItems again, which replaces the items and restarts the
 * polling job.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import android.content.Context
import android.text.InputType
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.aidl.model.apps.parameters.XqVncParameters
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.base.ErrorState
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSwitch
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemTextField
import javax.inject.Inject

/**
 * The Context is passed in and kept only as method arguments, so the check for the installed
 * package and the item setup in init can use it without storing it.
 */
class XqVncServerSettingsViewModel @Inject constructor(
    context: Context,
    private val externalAppManager: ExternalAppManager,
    private val settingsManager: ISettingsManager,
    userScales: UserScales,
) : ViewModelBaseItems(userScales) {
    /**
     * Every call to ExternalAppManager in this class passes this value to select the VNC app.
     */
    val type: ExternalAppType = ExternalAppType.XQ_VNC
    /**
     * Set once in init; if false, initItems shows a not-found error instead of items, and save
     * reports the same error in its autorun step.
     */
    private val appIsInstalled: Boolean
    private var autorunSetting: ItemSwitchBase? = null
    private var portSetting: ItemTextFieldBase? = null
    private var passwordSetting: ItemTextFieldBase? = null
    private var asRootSetting: ItemSwitchBase? = null
    private var vncStatusMonitoring: Boolean
    /**
     * Working copy of the state-watching flag. The switch edits it, its changed handler compares
     * it with the stored value, and save writes it back.
     */
    private var currentVncStatusMonitoringSettings: Boolean
    private lateinit var itemSwitchVncState: ItemSwitchBase
    /**
     * Filled asynchronously from the settings store in init. The interval field's listener
     * overwrites it, and save persists it as a string.
     */
    private lateinit var intervalForVnc: String
    /**
     * Holds the loop that polls the running state, so each call to initItems can cancel the
     * previous loop before starting a new one.
     */
    private var isActiveJob: Job? = null

    init {
        // The app counts as installed when a version code can be read for its package; null means
        // it was not found.
        appIsInstalled = ExternalAppManager.getInstalledAppVersionCode(context, XQ_VNC_PACKAGE) != null
        // runBlocking makes the constructor wait for the stored flag. toBoolean gives true only
        // for the text "true" in any letter case, so any other stored text means off.
        vncStatusMonitoring = runBlocking { settingsManager.get(SettingType.WATCHER_XQ_VNC_SERVER_STATE).toBoolean() }
        currentVncStatusMonitoringSettings = vncStatusMonitoring
        firstRunning(context)
        initItems(context)
        // Runs without blocking. Until it completes, the lateinit interval is not yet assigned.
        viewModelScope.launch {
            intervalForVnc = settingsManager.get(SettingType.WAITING_INTERVAL_FOR_VNC)
        }
    }

    private fun firstRunning(context: Context) {
    }

    /**
     * Every call rebuilds the whole item list from parameters freshly read from the app, so values
     * saved earlier reappear as they were reported back.
     */
    private fun initItems(context: Context) {
        viewModelScope.launch(Dispatchers.Main) {
            if (!appIsInstalled) {
                // The screen gets an error state and no items are built.
                _state.value = ErrorState(ru.obmenia.scales.service.R.string.not_found)
                return@launch
            }
            // The callback's result may be null. In that case each item falls back to its default:
            // autorun off, empty password, DEFAULT_PORT, root on. The items are built in a new
            // Main coroutine, so they are created on the main dispatcher whatever thread runs the
            // callback.
            externalAppManager.getParameters(
                this@XqVncServerSettingsViewModel.type,
                XqVncParameters::class.java
            ) { result ->
                viewModelScope.launch(Dispatchers.Main) {
                    /** Состояние запущен/не запущен */
                    val stateView = ItemTextView(
                        ru.obmenia.scales.service.R.string.state,
                        currentValue = "---",
                        rule = RuleSetting.Admin
                    )
                    // Without this, each initItems call after save would add another loop writing
                    // into a different state item.
                    isActiveJob?.let {
                        if (!it.isCancelled) it.cancel()
                    }
                    // The loop runs on the IO dispatcher until it is cancelled here or
                    // viewModelScope is cleared along with the ViewModel.
                    isActiveJob = viewModelScope.launch(Dispatchers.IO) {
                        while (isActive) {
                            // Asks the app manager whether the VNC app is started, then maps true
                            // to the running text and false to the not-running text.
                            val isRunning = checkProcess(context)
                            stateView.currentValue =
                                if (isRunning) context.getString(ru.obmenia.scales.service.R.string.running) else context.getString(
                                    ru.obmenia.scales.service.R.string.not_running
                                )
                            delay(500)
                        }
                    }
                    /** Автозапуск */
                    this@XqVncServerSettingsViewModel.autorunSetting = settingItemSwitch(
                        ru.obmenia.scales.service.R.string.autorun, null, settingsManager,
                        settingType = SettingType.XQ_VNC_AUTORUN,
                        startSettingValue = if (result != null) result.startdaemononboot else false
                    )
                    /** Пароль */
                    this@XqVncServerSettingsViewModel.passwordSetting = settingItemTextField(
                        ru.obmenia.scales.service.R.string.password,
                        validator = null,
                        settingsManager = settingsManager,
                        settingType = SettingType.XQ_VNC_PASSWORD,
                        hideValue = true,
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                        startValue = result?.password ?: ""
                    )
                    /** Порт */
                    this@XqVncServerSettingsViewModel.portSetting = settingItemTextField(
                        ru.obmenia.scales.service.R.string.port,
                        validator = null,
                        settingsManager = settingsManager,
                        settingType = SettingType.XQ_VNC_PORT,
                        startValue = result?.port?.toString() ?: DEFAULT_PORT
                    )
                    /** Запускать с правами root */
                    this@XqVncServerSettingsViewModel.asRootSetting = settingItemSwitch(
                        ru.obmenia.scales.service.R.string.as_root, null, settingsManager,
                        settingType = SettingType.XQ_VNC_AS_ROOT,
                        startSettingValue = if (result != null) result.asroot else true
                    )
                    // The changed handler marks the switch as modified while the local value
                    // differs from the stored one. Example: stored "false" and switch turned on
                    // gives true. It reads the store with runBlocking on every check.
                    itemSwitchVncState = ItemSwitchBase(ru.obmenia.scales.service.R.string.watch_vnc_state,
                        handlerItemUI = HandlerItemUI(changed = {
                            currentVncStatusMonitoringSettings != runBlocking { settingsManager.get(
                                SettingType.WATCHER_XQ_VNC_SERVER_STATE).toBoolean() }
                        }),
                        onChangeListener = { isChecked -> currentVncStatusMonitoringSettings = isChecked },
                        isChecked = currentVncStatusMonitoringSettings,
                        ruleSetting = RuleSetting.Service)
                    // Read again here to seed the interval field, independently of the read
                    // started in init.
                    val interval = settingsManager.get(SettingType.WAITING_INTERVAL_FOR_VNC)

                    val itemVncInterval = ItemTextFieldBase(
                        ru.obmenia.scales.service.R.string.VNC_status_polling_frequency,
                        definition = ru.obmenia.scales.service.R.string.VNC_status_polling_frequency_in_milliseconds,
                        onChangeListener = { interval -> viewModelScope.launch { intervalForVnc = interval.toLong().toString() } },
                        currentValue = interval,
                        handlerItemUI = HandlerItemUI(changed = {
                            intervalForVnc != runBlocking { settingsManager.get(SettingType.WAITING_INTERVAL_FOR_VNC) }
                        }),
                        validator = { interval ->
                            when (val number = interval.toLongOrNull()) {
                                // Text that does not parse as a Long, such as "abc" or an empty
                                // field, is rejected with a parse error.
                                null -> ValidationResult.error(ru.obmenia.scales.service.R.string.cannot_parse_to_number)
                                // Zero and negative values fail the range check. Example: "0"
                                // gives the positive-number error, while "250" passes.
                                !in 1..Long.MAX_VALUE -> ValidationResult.error(ru.obmenia.scales.service.R.string.interval_must_be_a_positive_number)
                                else -> ValidationResult.success()
                            }
                        },
                        ruleSetting = RuleSetting.Admin,
                        inputType = InputType.TYPE_CLASS_NUMBER
                    )

                    /** Запуск/остановка сервера */
                    val startStop = SettingItemButtonAction(
                        ru.obmenia.scales.service.R.string.start_stop,
                        action = {
                            viewModelScope.launch {
                                // Acts as a toggle: it queries the current state, then stops the
                                // server if it is running and starts it otherwise. The state item
                                // shows the change at the next poll, within about 500 ms.
                                if (externalAppManager.isStarted(type)) externalAppManager.stop(
                                    type
                                ) else externalAppManager.start(type)
                            }
                        },
                        rule = RuleSetting.Service
                    )
                    // All four nullable fields were assigned earlier in this same coroutine, so
                    // the non-null assertions hold. The array order sets the display order.
                    setItems(
                        arrayOf(
                            stateView,
                            autorunSetting!!,
                            startStop,
                            passwordSetting!!,
                            portSetting!!,
                            asRootSetting!!,
                            itemSwitchVncState,
                            itemVncInterval
                        )
                    )
                }
            }
        }
    }

    /**
     * Like stop and isStarted below, this delegates to the app manager for this type and returns
     * its Boolean result.
     */
    suspend fun start(context: Context): Boolean {
        return externalAppManager.start(this@XqVncServerSettingsViewModel.type)
    }

    suspend fun stop(context: Context): Boolean = externalAppManager.stop(this.type)

    suspend fun isStarted(context: Context): Boolean = externalAppManager.isStarted(this.type)

    /**
     * Makes the same query as isStarted; the polling loop in initItems calls it twice a second.
     */
    suspend fun checkProcess(context: Context): Boolean =
        externalAppManager.isStarted(this@XqVncServerSettingsViewModel.type)

    /**
     * Starts three independent coroutines whose order is not fixed relative to one another. A
     * failure in one does not stop the other two.
     */
    fun save(context: Context) {
        LoggerApp.debug("VncSettings", "Vnc attempt to save settings")
        viewModelScope.launch(Dispatchers.Main) {
            // Only the parameter write depends on a working connection to the app. The autorun and
            // watcher writes below go ahead regardless.
            if (!externalAppManager.checkAppConnection(this@XqVncServerSettingsViewModel.type)) {
                _state.value = ErrorState(ru.obmenia.scales.service.R.string.error_check_connection)
                return@launch
            }
            // Each value is taken from the current item. If an item was never created, the same
            // defaults as in initItems are used: empty password, DEFAULT_PORT, autorun off, root
            // on.
            externalAppManager.setParameters(
                this@XqVncServerSettingsViewModel.type,
                XqVncParameters(
                    password = this@XqVncServerSettingsViewModel.passwordSetting?.currentValue
                        ?: "",
                    port = this@XqVncServerSettingsViewModel.portSetting?.currentValue
                        ?: DEFAULT_PORT,
                    startdaemononboot = this@XqVncServerSettingsViewModel.autorunSetting?.checked
                        ?: false,
                    asroot = this@XqVncServerSettingsViewModel.asRootSetting?.checked ?: true
                )
            )
            // The list is rebuilt from what the app now reports, and the poll loop is replaced.
            initItems(context)
        }
        viewModelScope.launch(Dispatchers.Main) {
            if (!this@XqVncServerSettingsViewModel.appIsInstalled) {
                _state.value = ErrorState(ru.obmenia.scales.service.R.string.not_found)
                return@launch
            }
            // Autorun is also stored locally as the text "true" or "false", in addition to being
            // sent to the app.
            settingsManager.set(SettingType.XQ_VNC_AUTORUN, (this@XqVncServerSettingsViewModel.autorunSetting?.checked ?: false).toString())
            initItems(context)
        }
        // Both values are written as strings. The interval is stored in its form after toLong, so
        // a field value of "0500" is saved as "500".
        viewModelScope.launch(Dispatchers.IO) {
            settingsManager.set(SettingType.WATCHER_XQ_VNC_SERVER_STATE, currentVncStatusMonitoringSettings.toString())
            settingsManager.set(SettingType.WAITING_INTERVAL_FOR_VNC, intervalForVnc)
        }
    }
}

/** Package name for default xq server vnc */
const val XQ_VNC_PACKAGE: String = "com.xiaoquan.android.vncserver"
/**
 * Used when the port item has not been created yet or no parameters were read.
 */
private const val DEFAULT_PORT: String = "5901"
