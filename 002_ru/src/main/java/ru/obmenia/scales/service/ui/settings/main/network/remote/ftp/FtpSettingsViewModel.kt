/*
 * Builds the settings screen for the external FTP app and writes its changes back. On creation it
 * checks the connection to that app, fetches its FtpParameters through a callback, and builds the
 * status, start/stop, autorun, credential, connection, monitoring and polling items. A coroutine
 * then polls the app's running state every 500 ms into the status item. The monitoring flag and
 * polling interval are read from local settings at construction and kept in fields that the item
 * listeners update. save sends credentials and autorun to the app, stores the local values,
 * restarts the app if it is running and rebuilds the items.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.ftp

import android.content.Context
import android.text.InputType
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.aidl.model.apps.parameters.FtpParameters
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.base.ErrorState
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSwitch
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemTextField

/**
 * settingsManager serves the locally stored values and externalAppsManager serves every call to
 * the FTP app; context is passed on to initItems to build the items and the status strings.
 */
class FtpSettingsViewModel @Inject constructor(
    private val settingsManager: ISettingsManager,
    context: Context,
    userScales: UserScales,
    val backupManager: BackupManager,
    val externalAppsManager: ExternalAppManager
) : ViewModelBaseItems(userScales) {

    /**
     * The key passed to every externalAppsManager call in this class.
     */
    val type: ExternalAppType = ExternalAppType.FTP
    /**
     * Assigned only inside the parameters callback; save reads the field
     * currentFtpStatusMonitoringSettings, not this item.
     */
    private lateinit var itemSwitchFtpState: ItemSwitchBase
    /**
     * These three stay null until the parameters callback runs, so save falls back to "" and false
     * for them.
     */
    private var usernameSetting: ItemTextFieldBase? = null
    private var passwordSetting: ItemTextFieldBase? = null
    private var autorunSetting: ItemSwitchBase? = null

    /**
     * Holds the status polling loop, which is cancelled before a new one starts so that a rebuild
     * after save does not leave two loops writing to old items.
     */
    private var startCheckingJob: Job? = null

    /**
     * Blocks the constructing thread until the stored value is read; toBoolean gives true only for
     * "true", ignoring case, and false for anything else.
     */
    private var ftpStatusMonitoring: Boolean =  runBlocking {
        settingsManager
            .get(SettingType.WATCHER_FTP_SERVER_STATE)
            .toBoolean()
    }
    /**
     * Working copy that the monitoring switch changes and save stores.
     */
    private var currentFtpStatusMonitoringSettings = ftpStatusMonitoring
    /**
     * Kept as the same string the polling item edits and save writes back.
     */
    private var intervalForFtp = settingsManager
        .getWithRunBlocking(SettingType.WAITING_INTERVAL_FOR_FTP.toString())

    init {
        initItems(context)
    }

    /**
     * Runs at construction and again after every save, each time replacing the whole item list.
     */
    private fun initItems(context: Context) {
        viewModelScope.launch(Dispatchers.Main) {
            // If the app cannot be reached, only the error state is set and no items are built.
            if (!externalAppsManager.checkAppConnection(type)) {
                _state.value = ErrorState(R.string.error_check_connection)
                return@launch
            }

            // The items are built inside the callback; a null ftpParameters makes each field start
            // empty or false.
            externalAppsManager.getParameters(type, FtpParameters::class.java) { ftpParameters ->
                viewModelScope.launch(Dispatchers.Main) {
                    // Shows "---" until the first poll writes a real status.
                    val itemState = ItemTextView(R.string.state, currentValue = "---", rule = RuleSetting.Admin)
                    // Placeholder text until the connection string arrives from the app.
                    val itemUrlApp = ItemTextView(
                        R.string.connection,
                        currentValue = "ftp://[ip]:2121/",
                        rule = RuleSetting.Admin
                    )

                    startCheckingJob?.cancel()
                    // Fetches the connection string once, then loops on the running state.
                    startCheckingJob = viewModelScope.launch {
                            val connectionString = externalAppsManager.getParameter(type, ParameterType.ConnectionString)
                            itemUrlApp.currentValue = connectionString ?: ""

                        // The loop ends when this job is cancelled, either by a later initItems or
                        // when viewModelScope is cleared.
                        while (isActive && startCheckingJob?.isCancelled != true) {
                            val isStarted = externalAppsManager.isStarted(type)

                            // For example, if isStarted returns true, the item shows
                            // R.string.running, and it is checked again 500 ms later.
                            itemState.currentValue = if (isStarted)
                                context.getString(R.string.running)
                            else
                                context.getString(R.string.not_running)

                            delay(500)
                        }
                    }
                    // Its start value comes from the app's parameters, not from the local
                    // FTP_AUTORUN setting.
                    autorunSetting = settingItemSwitch(
                        R.string.autorun,
                        settingsManager = settingsManager,
                        settingType = SettingType.FTP_AUTORUN,
                        startSettingValue = ftpParameters?.autorun ?: false,
                    )
                    usernameSetting = settingItemTextField(
                        R.string.user_name,
                        definition = R.string.ftp_user_name_definition,
                        settingsManager = settingsManager,
                        settingType = SettingType.FTP_USERNAME,
                        startValue = ftpParameters?.userName ?: ""
                    )
                    // hideValue together with the password input type keeps the typed value
                    // masked.
                    passwordSetting = settingItemTextField(
                        R.string.password,
                        definition = R.string.ftp_password_definition,
                        settingsManager = settingsManager,
                        settingType = SettingType.FTP_PASSWORD,
                        hideValue = true,
                        // text password input type
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                        startValue = ftpParameters?.userPassword ?: ""
                    )

                    // Toggling only updates the field; changed re-reads the stored flag on each
                    // call, so a stored "true" with the switch turned off reports a change.
                    itemSwitchFtpState = ItemSwitchBase(
                        R.string.watch_ftp_state,
                        onChangeListener = { currentFtpStatusMonitoringSettings = it },
                        isChecked = currentFtpStatusMonitoringSettings,
                        handlerItemUI = HandlerItemUI(
                            changed = {
                                currentFtpStatusMonitoringSettings != runBlocking {
                                    settingsManager.get(
                                        SettingType.WATCHER_FTP_SERVER_STATE
                                    ).toBoolean()
                                }
                            },
                        ),
                        ruleSetting = RuleSetting.Service,
                    )

                    val ftpStatusPollingItem = ItemTextFieldBase(
                        R.string.FTP_status_polling_frequency,
                        definition = R.string.FTP_status_polling_frequency_in_milliseconds,
                        currentValue = intervalForFtp,
                        handlerItemUI = HandlerItemUI(
                            changed = { intervalForFtp !=
                                    runBlocking {
                                        // The listener stores it.toLong().toString(), so typing
                                        // "0500" against a stored "500" leaves intervalForFtp at
                                        // "500" and reports no change.
                                        settingsManager.get(SettingType.WAITING_INTERVAL_FOR_FTP)
                                    }
                            },
                            { true }
                        ),
                        onChangeListener = { viewModelScope.launch { intervalForFtp = it.toLong().toString() } },
                        validator = {
                            val longOrNull = it.toLongOrNull()
                                ?: return@ItemTextFieldBase ValidationResult.error(R.string.cannot_parse_to_number)
                            return@ItemTextFieldBase if (longOrNull in 1..Long.MAX_VALUE) {
                                // Reached for any parsed value from 1 upward, for example "250".
                                ValidationResult.success()
                            } else {
                                // Values such as "0" or "-5" land here; text that is not a number
                                // was already rejected above.
                                ValidationResult.error(R.string.interval_must_be_a_positive_number)
                            }
                        },
                        ruleSetting = RuleSetting.Admin,
                        // numeric input type
                        inputType = InputType.TYPE_CLASS_NUMBER
                    )

                    // The start or stop choice is made from the app's state at the moment of the
                    // press, not from the status text.
                    val buttonStartStopService = SettingItemButtonAction(
                        R.string.start_stop,
                        action = {
                            viewModelScope.launch {
                                if (externalAppsManager.isStarted(type)) {
                                    externalAppsManager.sendCommand(type, AppCommandType.Stop, Boolean::class.java)
                                } else {
                                    externalAppsManager.sendCommand(type, AppCommandType.Start, Boolean::class.java)
                                }
                            }
                        },
                        rule = RuleSetting.Service,
                    )

                    // The !! operators rely on the three fields assigned earlier in this same
                    // coroutine.
                    setItems(
                        arrayOf<ItemUI>(
                            itemState,
                            buttonStartStopService,

                            autorunSetting!!,
                            usernameSetting!!,
                            passwordSetting!!,

                            itemUrlApp,

                            itemSwitchFtpState,
                            ftpStatusPollingItem
                        )
                    )
                }
            }
        }
    }

    /**
     * Nothing is written until the connection check below succeeds.
     */
    fun save(context: Context) {
        LoggerApp.debug("FtpAppSettings", "FTP attempt to save settings")

        viewModelScope.launch(Dispatchers.Main) {
            // On failure nothing is sent or stored, and the current items stay as they are.
            if (!externalAppsManager.checkAppConnection(type)) {
                _state.value = ErrorState(R.string.error_check_connection)
                return@launch
            }

            // Reads the current values from the items and falls back to "" and false if the items
            // were never built.
            val username = usernameSetting?.currentValue ?: ""
            val password = passwordSetting?.currentValue ?: ""
            val autorun = autorunSetting?.checked ?: false

            // The third argument is the same constant shown in the placeholder connection text.
            externalAppsManager.setParameters(type, FtpParameters(
                username,
                password,
                2121,
                autorun
            ))

            // Save settings
            settingsManager.set(SettingType.WATCHER_FTP_SERVER_STATE, currentFtpStatusMonitoringSettings.toString())
            // Stores the same autorun value that was just sent to the app, as text.
            settingsManager.set(SettingType.FTP_AUTORUN, autorunSetting?.checked.toString())
            // Stores the value the polling item's listener last set.
            settingsManager.set(SettingType.WAITING_INTERVAL_FOR_FTP, intervalForFtp)

            // Called after both sets of writes, so a running app is restarted only after the new
            // parameters have been sent.
            externalAppsManager.restartIfRunning(type)
            // Rebuilds the items from freshly fetched parameters and replaces the old polling job.
            initItems(context)
        }
    }
}
