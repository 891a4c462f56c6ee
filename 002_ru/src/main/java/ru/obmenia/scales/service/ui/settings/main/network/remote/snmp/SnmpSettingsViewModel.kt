/*
 * Builds and saves the settings screen for the SNMP external app. On creation it checks the app
 * connection, fetches SnmpParameters through ExternalAppManager and builds an item list: a polled
 * state label, a start/stop button and an autorun switch. Port and version items follow, and
 * version 3 adds name, password and protocol items. The built items are kept in fields so save can
 * read their values into a new SnmpParameters, send it, restart the app if it runs and rebuild the
 * list by calling initItems again. Port input is checked by range and by a trial UDP bind.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.snmp

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import java.net.DatagramSocket
import java.net.SocketException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.aidl.model.apps.AppCommandType
import ru.obmenia.scales.aidl.model.apps.parameters.SnmpParameters
import ru.obmenia.scales.aidl.model.apps.parameters.protocols.AuthSnmpProtocol
import ru.obmenia.scales.aidl.model.apps.parameters.protocols.PrivSnmpProtocol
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
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSwitch
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemTextField

/**
 * Extends ViewModelBaseItems, whose _state and setItems publish either an error or the item list.
 * The context is not stored as a field; it reaches the polling coroutine through initItems.
 */
class SnmpSettingsViewModel @Inject constructor(
    private val settingsManager: ISettingsManager,
    private val gson: Gson,
    context: Context,
    userScales: UserScales,
    val externalAppsManager: ExternalAppManager,
) : ViewModelBaseItems(userScales) {

    /**
     * Fixed app type passed to every ExternalAppManager call in this class.
     */
    val type = ExternalAppType.SNMP

    /**
     * These fields stay null until a list has been built. For any that are still null, save falls
     * back to loadedSettings or to fixed defaults, so it always sends a complete SnmpParameters.
     * The version 3 fields are set only when the loaded version is 3 and are not cleared on
     * rebuild.
     */
    private var snmpPortSetting: ItemTextFieldBase? = null
    private var snmpVersionSetting: ItemChooseBase? = null
    private var snmpNameSetting: ItemTextFieldBase? = null
    private var authPassSetting: ItemTextFieldBase? = null
    private var privPassSetting: ItemTextFieldBase? = null
    private var privProtocolSetting: ItemChooseBase? = null
    private var authProtocolSetting: ItemChooseBase? = null
    private var autorunSetting: ItemSwitchBase? = null
    /**
     * Each rebuild cancels and replaces this job, so one refresh loop runs per built list.
     */
    private var statePollingJob: Job? = null
    /**
     * Last non-null parameters received; save uses its name and passwords when the matching text
     * fields were never created.
     */
    private var loadedSettings: SnmpParameters? = null

    init {
        initItems(context)
    }

    /**
     * Runs from init and again after every save. If the connection check fails, only an error
     * state is set. Otherwise the getParameters callback relaunches on the main dispatcher, so
     * building the items and calling setItems both run there.
     */
    private fun initItems(context: Context) {
        viewModelScope.launch(Dispatchers.Main) {
            if (!externalAppsManager.checkAppConnection(type)) {
                _state.value = ErrorState(R.string.error_check_connection)
                return@launch
            }

            externalAppsManager.getParameters(type, SnmpParameters::class.java) { settings ->
                viewModelScope.launch(Dispatchers.Main) {
                    // Shows "---" until the first loop pass replaces it with the running or
                    // not-running text.
                    val state = ItemTextView(R.string.state, currentValue = "---", rule = RuleSetting.Admin)

                    // Периодически обновляем состояние приложения
                    statePollingJob?.cancel()
                    statePollingJob = viewModelScope.launch(Dispatchers.IO) {
                        // Polls every 500 ms and stops when the list is rebuilt or viewModelScope is cancelled.
                        // currentValue is written from the IO dispatcher.
                        while (isActive) {
                            var stringState = if (externalAppsManager.isStarted(type)) {
                                context.getString(R.string.running)
                            } else {
                                context.getString(R.string.not_running)
                            }

                            state.currentValue = stringState
                            delay(500)
                        }
                    }

                    // The result is cast to ItemSwitchBase so save can read its checked flag. The
                    // switch starts off when settings is null.
                    autorunSetting = settingItemSwitch(
                        itemId = R.string.autorun,
                        settingsManager = settingsManager,
                        settingType = SettingType.SNMP_AUTORUN,
                        startSettingValue = settings?.autorun ?: false,
                    ) as ItemSwitchBase

                    // The running state is read at press time, so one button toggles: it sends
                    // Stop when the app has started and Start otherwise. The Boolean result is not
                    // inspected; the state label catches up on its next poll, within about 500 ms.
                    val startStopSetting =
                        SettingItemButtonAction(R.string.start_stop, action = {
                            viewModelScope.launch {
                                if (externalAppsManager.isStarted(type)) {
                                    externalAppsManager.sendCommand(type, AppCommandType.Stop, Boolean::class.java)
                                } else {
                                    externalAppsManager.sendCommand(type, AppCommandType.Start, Boolean::class.java)
                                }
                            }
                        }, rule = RuleSetting.Service)

                    // Order is fixed: state, start/stop, autorun, then the version items. With
                    // null settings getItemsByVersion returns an empty array, so only the first
                    // three appear.
                    setItems(arrayOf(
                        state,
                        startStopSetting,
                        autorunSetting!!,
                        *getItemsByVersion(settings)
                    ))
                }
            }
        }
    }

    /**
     * Returns nothing for null settings. Otherwise it records them in loadedSettings and returns
     * port and version items, plus five more for version 3. Example: version 2 gives [port,
     * version]; version 3 gives [port, version, name, priv password, auth password, priv protocol,
     * auth protocol].
     */
    private suspend fun getItemsByVersion(settings: SnmpParameters?): Array<ItemUI> {
        if (settings == null) {
            return arrayOf()
        }
        loadedSettings = settings
        var result: ArrayList<ItemUI> = mutableListOf<ItemUI>() as ArrayList<ItemUI>

        // Versions are offered as the strings "1" to "3"; save turns the chosen value back into a
        // number with toInt.
        var versions = listOf(ChooseItem("1", "1"), ChooseItem("2", "2"), ChooseItem("3", "3"))
        // Enum constant names serve as both label and value. This lets the current item be matched
        // by name here and resolved again with getValueOrNONE in save.
        val privProtocols = PrivSnmpProtocol.values().map {
            ChooseItem(it.name, it.name)
        }
        val authProtocols = AuthSnmpProtocol.values().map {
            ChooseItem(it.name, it.name)
        }

        // Matched by string form. A version outside 1..3 leaves currentItem null, and save then
        // sends version 1.
        snmpVersionSetting = ItemChooseBase(R.string.version, items = versions,
            currentItem = versions.firstOrNull {
                it.value.toString() == settings.version.toString()
            },
            ruleSetting = RuleSetting.Service
        )


        // Persists through settingsManager under SNMP_PORT and runs validateSnmpPort on input. It
        // starts from the loaded port as text.
        snmpPortSetting = settingItemTextField(
            R.string.port,
            validator = { value ->
                validateSnmpPort(value)
            },
            settingsManager = settingsManager,
            settingType = SettingType.SNMP_PORT,
            startValue = "${settings.port}"
        ) as ItemTextFieldBase

        result.add(snmpPortSetting!!)
        result.add(snmpVersionSetting!!)

        // Only version 3 has a branch; versions 1 and 2 add nothing more.
        when (settings.version) {
            3 -> {
                // Built directly rather than through settingItemTextField, so no settingsManager
                // or setting type is attached; these values reach the app only through save.
                snmpNameSetting = ItemTextFieldBase(R.string.name_eng, currentValue = settings.name,
                    ruleSetting = RuleSetting.Admin, hideValue = false)
                privPassSetting = ItemTextFieldBase(R.string.priv_password_eng, currentValue = settings.privPassword,
                    ruleSetting = RuleSetting.Admin, hideValue = true)
                authPassSetting = ItemTextFieldBase(R.string.auth_password_eng, currentValue = settings.authPassword,
                    ruleSetting = RuleSetting.Admin, hideValue = true)
                privProtocolSetting = ItemChooseBase(
                    R.string.priv_protocol_eng, items = privProtocols,
                    currentItem = privProtocols.firstOrNull {
                        // If no name matches, currentItem stays null and save sends the "NONE"
                        // fallback through getValueOrNONE.
                        it.value == settings.privProtocol.name
                    },
                    ruleSetting = RuleSetting.Admin
                )
                authProtocolSetting = ItemChooseBase(
                    R.string.auth_protocol_eng, items = authProtocols,
                    currentItem = authProtocols.firstOrNull {
                        it.value == settings.authProtocol.name
                    },
                    ruleSetting = RuleSetting.Admin
                )

                result.add(snmpNameSetting!!)
                result.add(privPassSetting!!)
                result.add(authPassSetting!!)
                result.add(privProtocolSetting!!)
                result.add(authProtocolSetting!!)
            }
        }

        return result.toTypedArray()
    }

    /**
     * Each field is resolved in turn: the item's current value, then loadedSettings for the name
     * and passwords, then a fixed default. A failed connection check stops the save before
     * anything is sent.
     */
    fun save(context: Context) {
        LoggerApp.debug("SnmpAppSettings", "Snmp attempt to save settings")
        viewModelScope.launch(Dispatchers.Main) {
            if (!externalAppsManager.checkAppConnection(type)) {
                _state.value = ErrorState(R.string.error_check_connection)
                return@launch
            }

            // Example: port text "abc" gives toIntOrNull null, so 32150 is sent. No version item
            // gives "1", which becomes 1. No protocol selection gives "NONE".
            val settings = SnmpParameters(
                name = snmpNameSetting?.currentValue ?: loadedSettings?.name ?: "root",
                authPassword = authPassSetting?.currentValue ?: loadedSettings?.authPassword ?: "root1234",
                privPassword = privPassSetting?.currentValue ?: loadedSettings?.privPassword ?: "root1234",
                authProtocol = AuthSnmpProtocol.getValueOrNONE(
                    authProtocolSetting?.currentItem?.value?.toString() ?: "NONE"
                ),
                privProtocol = PrivSnmpProtocol.getValueOrNONE(
                    privProtocolSetting?.currentItem?.value?.toString() ?: "NONE"
                ),
                autorun = autorunSetting?.checked ?: false,
                port = snmpPortSetting?.currentValue?.toIntOrNull() ?: 32150,
                version = (snmpVersionSetting?.currentItem?.value?.toString() ?: "1").toInt()
            )

            // Set, restart, then rebuild, so getParameters is only called after setParameters.
            externalAppsManager.setParameters(type, settings)
            externalAppsManager.restartIfRunning(type)
            initItems(context)
        }
    }

    /**
     * Three checks in order: number parse, range 1..65535, then a trial bind. Example: "0" and
     * "70000" fail the range check, while "161" passes it and goes on to the bind. An exception
     * from the bind check is reported as the busy error rather than propagated.
     */
    private suspend fun validateSnmpPort(portValue: String): ValidationResult {
        val port = portValue.toIntOrNull() ?: return ValidationResult.error(R.string.port_validation_error)

        if (port < 1 || port > 65535) {
            return ValidationResult.error(R.string.port_validation_error)
        }

        // Проверяем, не занят ли порт
        return try {
            // The bind attempt is moved to Dispatchers.IO because it is blocking socket I/O.
            val isPortAvailable = withContext(Dispatchers.IO) {
                isPortAvailable(port)
            }

            if (!isPortAvailable) {
                LoggerApp.warn("SnmpAppSettings", "Port $port is busy")
                ValidationResult.error(R.string.snmp_port_busy_validation)
            } else {
                ValidationResult.success()
            }
        } catch (e: Exception) {
            LoggerApp.error("SnmpAppSettings", "Error checking port availability: ${e.message}")
            ValidationResult.error(R.string.snmp_port_busy_validation)
        }
    }

    /**
     * Проверяет доступность порта для UDP (SNMP использует UDP).
     */
    private fun isPortAvailable(port: Int): Boolean {
        // DatagramSocket(port) binds the UDP port on the wildcard address. Success means the port
        // counts as free, and the socket is closed at once so the check does not keep it. Any
        // exception yields false, and errors from the extra close in finally are ignored.
        var datagramSocket: DatagramSocket? = null
        return try {
            // Попытка создать DatagramSocket для проверки доступности порта
            datagramSocket = DatagramSocket(port)
            datagramSocket.close()
            true
        } catch (e: SocketException) {
            // Порт занят или недоступен
            datagramSocket?.close()
            false
        } catch (e: Exception) {
            datagramSocket?.close()
            false
        } finally {
            try {
                datagramSocket?.close()
            } catch (e: Exception) {
                // Игнорируем ошибки при закрытии
            }
        }
    }
}
