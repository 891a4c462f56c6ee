/*
 * Drives a VNC server settings screen by choosing an external VNC app from the SDK level and
 * turning its parameters into editable items. On creation it checks that the app is installed,
 * asks ExternalAppManager for the app's parameters, and builds items from the result on the main
 * dispatcher. Save reads the item fields back, pushes them to the app, restarts the server if it
 * is running, stores autorun, monitoring and interval in settingsManager, and reloads the items.
 * The nullable item fields are shared state: the init path fills them and save reads them, using
 * defaults while they are still null.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import android.content.Context
import android.os.Build
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.aidl.model.apps.parameters.DroidVncParameters
import ru.obmenia.scales.aidl.model.apps.parameters.XqVncParameters
import ru.obmenia.scales.common.LoggerApp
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

class VncServerSettingsViewModel @Inject constructor(
    context: Context,
    internal val externalAppManager: ExternalAppManager,
    internal val settingsManager: ISettingsManager,
    userScales: UserScales
) : ViewModelBaseItems(userScales) {

    companion object {
        private const val TAG = "VncServerSettingsViewModel"
    }

    // Android 6.0 devices use the XQ VNC server, all others use droidVNC-NG
    val type = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) ExternalAppType.XQ_VNC else ExternalAppType.DROID_VNC
    /**
     * Computed once at construction. The SDK test matches the one used for type, so the installed
     * check and the parameter calls refer to the same app.
     */
    private val appIsInstalled = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            ExternalAppManager.getInstalledAppVersionCode(context, "com.xiaoquan.android.vncserver") != null
        } else {
            ExternalAppManager.getInstalledAppVersionCode(context, "ru.obmenia.appvnc") != null
        }

    /**
     * runBlocking blocks the constructing thread until the stored flag is read; any value other
     * than "true" (case-insensitive) becomes false.
     */
    private var vncStatusMonitoring = runBlocking { settingsManager.get(SettingType.WATCHER_XQ_VNC_SERVER_STATE).toBoolean() }
    /**
     * UI-editable copy of the monitoring flag; save persists this value, not vncStatusMonitoring.
     */
    var currentVncStatusMonitoringSettings = vncStatusMonitoring
    /**
     * These stay null until an init path builds the items, so a save before then uses the fallback
     * values in save.
     */
    var portSetting: ItemTextFieldBase? = null
    var passwordSetting: ItemTextFieldBase? = null
    var itemSwitchVncState: ItemSwitchBase? = null
    var autorunSetting: ItemSwitchBase? = null
    var asRootSetting: ItemSwitchBase? = null
    var isActiveJob: Job? = null
    /**
     * Read synchronously at construction and written back unchanged or edited by save.
     */
    var intervalForVnc: String = settingsManager.getWithRunBlocking(SettingType.WAITING_INTERVAL_FOR_VNC.toString())

    /**
     * Declared after the property initializers, so the install flag and settings are already set
     * when these calls run.
     */
    init {
        firstRunning(context)
        initItems(context)
    }

    /**
     * Also called after each save, so the items are rebuilt from the app's current parameters.
     */
    private fun initItems(context: Context) {
        viewModelScope.launch(Dispatchers.Main) {
            if (!appIsInstalled) {
                _state.value = ErrorState(R.string.not_found)
                return@launch
            }

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                initXqVncItems(context)
            } else {
                initDroidVncNgItems(context)
            }
        }
    }

    private suspend fun initXqVncItems(context: Context) {
        LoggerApp.debug(TAG, "init XQ_VNC settings items")
        // Parameters arrive through a callback, so a new Main coroutine builds the items on the
        // main dispatcher whatever thread delivers them.
        externalAppManager.getParameters(type, XqVncParameters::class.java) { params ->
            viewModelScope.launch(Dispatchers.Main) {
                InitXqVncItemsAction(this@VncServerSettingsViewModel, params, context)(this)
            }
        }
    }

    private suspend fun initDroidVncNgItems(context: Context) {
        LoggerApp.debug(TAG, "init DROID-VNC-NG settings items")
        externalAppManager.getParameters(type, DroidVncParameters::class.java) { params ->
            viewModelScope.launch(Dispatchers.Main) {
                setupDroidVncItems(params, context)
            }
        }
    }

    private fun firstRunning(context: Context) {}

    /**
     * These four delegate to externalAppManager for the chosen type and return its result;
     * checkProcess gives the same answer as isStarted.
     */
    suspend fun start(context: Context?): Boolean {
        return externalAppManager.start(type)
    }

    suspend fun stop(context: Context?): Boolean {
        return externalAppManager.stop(type)
    }

    suspend fun isStarted(context: Context?): Boolean {
        return externalAppManager.isStarted(type)
    }

    suspend fun checkProcess(context: Context?): Boolean {
        return externalAppManager.isStarted(type)
    }

    /**
     * Launches three independent coroutines with no ordering between them. The autorun and IO
     * writes do not wait for the connection check, and both Main coroutines call initItems, so one
     * save can reload the items twice.
     */
    fun save(context: Context) {
        LoggerApp.debug("VncSettings", "Vnc attempt to save settings")
        viewModelScope.launch(Dispatchers.Main) {
            val isAlive = externalAppManager.checkAppConnection(type)
            if (!isAlive) {
                _state.value = ErrorState(R.string.error_check_connection)
                return@launch
            }
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                val autorun = autorunSetting?.checked ?: false
                // XQ takes the port as text, so any entered string is passed through unchanged.
                val port = portSetting?.currentValue ?: "5901"
                val password = passwordSetting?.currentValue ?: ""
                // Root mode defaults to on when the switch was never built.
                val asRoot = asRootSetting?.checked ?: true
                externalAppManager.setParameters(type, XqVncParameters(password, port, autorun, asRoot))
            } else {
                val autorun = autorunSetting?.checked ?: false
                // A non-numeric entry such as "59a0" gives null from toIntOrNull, so port 5900 is
                // sent.
                val port = portSetting?.currentValue?.toIntOrNull() ?: 5900
                val password = passwordSetting?.currentValue ?: ""
                externalAppManager.setParameters(type, DroidVncParameters(password, autorun, port))
            }

            // Only restarts a running server, so new parameters take effect right away; a stopped
            // server picks them up at its next start.
            externalAppManager.restartIfRunning(type)

            initItems(context)
        }

        viewModelScope.launch(Dispatchers.Main) {
            if (!appIsInstalled) {
                _state.value = ErrorState(R.string.not_found)
                return@launch
            }
            val value = autorunSetting?.checked ?: false
            // Stored even when the connection check in the first coroutine fails.
            settingsManager.set(SettingType.XQ_VNC_AUTORUN, value.toString())
            initItems(context)
        }

        // Runs whether or not the app is installed or reachable.
        viewModelScope.launch(Dispatchers.IO) {
            settingsManager.set(SettingType.WATCHER_XQ_VNC_SERVER_STATE, currentVncStatusMonitoringSettings.toString())
            settingsManager.set(SettingType.WAITING_INTERVAL_FOR_VNC, intervalForVnc)
        }
    }
}
