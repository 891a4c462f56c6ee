/*
 * Backs a settings screen for an SSH service run by an external app. On creation it checks the
 * link to that app, fetches the SSH parameters and builds the items: state, start/stop, autorun,
 * user name, password and connection string. A background loop keeps the state text current while
 * the screen lives. save() sends the edited values back as new parameters, restarts the service if
 * it is running, and rebuilds the items through initItems. The three editable item fields stay
 * null until the first successful build, and save() checks them to decide whether anything can be
 * sent.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.ssh

import android.content.Context
import android.text.InputType
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.ParameterType
import ru.obmenia.scales.aidl.model.apps.parameters.SshParameters
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.base.ErrorState
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSwitch
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemTextField

class SshSettingsViewModel @Inject constructor(
    private val settingsManager: ISettingsManager,
    context: Context,
    userScales: UserScales,
    val externalAppsManager: ExternalAppManager,
) : ViewModelBaseItems(userScales) {
    /**
     * Assigned only inside the parameters callback of initItems; null means the items have not
     * been built yet, which save() relies on.
     */
    private var autorunSetting: ItemSwitchBase? = null
    private var usernameSetting: ItemTextFieldBase? = null
    private var passwordSetting: ItemTextFieldBase? = null
    /**
     * Holds the single state-polling coroutine so a rebuild can cancel it before starting another.
     */
    private var pollingJob: Job? = null
    /**
     * Passed to every manager call to select the SSH app.
     */
    val type = ExternalAppType.SSH

    init {
        initItems(context)
    }

    private fun initItems(context: Context) {
        // The connection check runs first; items are built only when it succeeds.
        viewModelScope.launch(Dispatchers.Main) {
            val isConnect = externalAppsManager.checkAppConnection(type)
            if(!isConnect) {
                _state.value = ErrorState(
                    error = R.string.error_check_connection,
                )
                // Without a connection no items are built, so save() later only retries building
                // them.
                return@launch
            }

            // Parameters arrive through a callback, and params may be null, in which case each
            // item falls back to an empty string or false.
            externalAppsManager.getParameters(type, SshParameters::class.java){params->
                viewModelScope.launch(Dispatchers.Main) {
                    val stateSetting = ItemTextView(
                        name = R.string.state,
                        currentValue = "---",
                        rule = RuleSetting.Admin,
                    )

                    // This text is a template shown until the service's own connection string
                    // arrives. For example, user name "admin" gives "ssh admin@[ip]
                    // -oHostKeyAlgorithms=+ssh-dss -p 8888 -T".
                    val connectionSetting = ItemTextView(
                        name = R.string.connection,
                        currentValue = "ssh ${params?.userName ?: ""}@[ip] -oHostKeyAlgorithms=+ssh-dss -p 8888 -T",
                        rule = RuleSetting.Admin,
                    )

                    // Each initItems call, including the one after save(), replaces the previous
                    // polling loop with its own.
                    pollingJob?.cancel()
                    // Runs on the IO dispatcher so the endless loop below does not hold the main
                    // thread.
                    pollingJob = viewModelScope.launch(Dispatchers.IO) {
                        val value =
                            externalAppsManager.getParameter(type, ParameterType.ConnectionString)
                        // Replaces the template with the value the service reports; a null result
                        // leaves the text empty.
                        connectionSetting.currentValue = (value ?: "")
                        // Poll the service state until the scope is cancelled
                        while (isActive) {
                            // The service is queried again on every pass, so state changes made
                            // elsewhere also show up within one interval.
                            val isRunning = externalAppsManager.isStarted(type)
                            stateSetting.currentValue = (
                                if(isRunning)
                                    context.getString(R.string.running)
                                else
                                    context.getString(R.string.not_running)
                            )

                            // With a 500 ms interval, the state refreshes about twice a second
                            // until this job is cancelled by a rebuild or by the scope ending.
                            delay(500)
                        }
                    }

                    autorunSetting = settingItemSwitch(
                        itemId = R.string.autorun,
                        settingsManager = settingsManager,
                        settingType = SettingType.SSH_AUTORUN,
                        startSettingValue = params?.autorun ?: false,
                    )

                    usernameSetting = settingItemTextField(
                        itemId = R.string.user_name,
                        settingsManager = settingsManager,
                        settingType = SettingType.SSH_USERNAME,
                        startValue = params?.userName ?: "",
                    )

                    // The password is hidden in the item and typed with a password input type.
                    passwordSetting = settingItemTextField(
                        itemId = R.string.password,
                        settingsManager = settingsManager,
                        settingType = SettingType.SSH_PASSWORD,
                        hideValue = true,
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                        startValue = params?.userPassword ?: ""
                    )

                    // The array order is the on-screen order. The three fields were assigned just
                    // above in this coroutine, so the non-null assertions hold.
                    setItems(
                        arrayOf(
                            stateSetting,
                            SettingItemButtonAction(
                                name = R.string.start_stop,
                                action = {
                                    viewModelScope.launch {
                                        // The choice between Stop and Start is made from the state
                                        // at the moment of the press, not from the displayed text.
                                        if (externalAppsManager.isStarted(type))
                                            externalAppsManager.sendCommand(
                                                type,
                                                AppCommandType.Stop,
                                                Boolean::class.java
                                            )
                                        else
                                            externalAppsManager.sendCommand(
                                                type,
                                                AppCommandType.Start,
                                                Boolean::class.java
                                            )
                                    }
                                },
                                rule = RuleSetting.Service,
                            ),
                            autorunSetting!!,
                            usernameSetting!!,
                            passwordSetting!!,
                            connectionSetting
                        ),
                    )
                }
            }

        }
    }

    /**
     * Any edits are sent only after the connection is confirmed again and the items exist.
     */
    fun save(context: Context) {
        LoggerApp.debug("SshAppSettings", "SSH attempt to save settings")
        viewModelScope.launch(Dispatchers.Main) {
            val isConnect = externalAppsManager.checkAppConnection(type)
            if(!isConnect) {
                _state.value = ErrorState(
                    error = R.string.error_check_connection,
                )
                return@launch
            }

            // If the items were never built, they are built now and nothing is sent.
            if (usernameSetting == null || passwordSetting == null || autorunSetting == null) {
                initItems(context)
                return@launch
            }
            // The null fallbacks match those used when the items were built from null params.
            val userName = usernameSetting?.currentValue ?: ""
            val password = passwordSetting?.currentValue ?: ""
            val autoRun = autorunSetting?.checked ?: false
            // Port 8888 is fixed here, matching the port in the connection template.
            externalAppsManager.setParameters(type, SshParameters(userName, password, autoRun, 8888))
            // Restarting applies the new parameters only to a service that is already running; a
            // stopped one stays stopped.
            externalAppsManager.restartIfRunning(type)
            // Rebuilding reloads the saved values from the app and replaces the polling loop.
            initItems(context)
        }
    }
}
