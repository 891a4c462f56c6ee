/*
 * Backs the monitoring settings screen. On creation it reads the stored on/off flag and the
 * monitoring connection settings on the IO dispatcher, copies each value into a saved/current
 * pair, and builds admin-only setting items whose callbacks write only the current half. Each
 * item's handler compares current with saved, so the UI can tell which fields were edited since
 * the last load. save writes the current values to storage, logs out or re-initialises monitoring
 * depending on the flag, and then reloads everything through initSettings, which resets both
 * halves from storage.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring

import android.content.Context
import android.text.InputType
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.util.extensions.toast
import ru.obmenia.scales.service.monitoring.MonitoringSettings
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringConnectionSettings
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

/**
 * settingsManager stores the on/off flag as a string. monitoringSettings persists the connection
 * settings. monitoring supplies the values read on load and handles login, logout and
 * re-initialisation.
 */
class MonitoringSettingsViewModel @Inject constructor(
    userScales: UserScales,
    private val settingsManager: ISettingsManager,
    private val monitoringSettings: IMonitoringSettingsManager,
    private val monitoring: Monitoring
) : ViewModelBaseItems(userScales) {

    /**
     * Every setting is held twice: current follows edits made in the UI, and saved keeps the value
     * last loaded. Only initSettings copies saved into current, so the two differ only between an
     * edit and the next reload.
     */
    private var currentSettingsIsOn: Boolean = false
    private var savedSettingsIsOn: Boolean = false

    private var currentAddressValue: String = ""
    private var savedAddressValue: String= ""

    private var currentClientIdValue: String = ""
    private var savedClientIdValue: String= ""

    private var currentDeviceSecretValue: String = ""
    private var savedDeviceSecretValue: String= ""

    private var currentSendingPrintingDataToService: Boolean = false
    private var savedSendingPrintingDataToService = false

    private var currentSendingRecognitionPicturesToS3: Boolean = false
    private var savedSendingRecognitionPicturesToS3 = false

    /**
     * Starts at 540000 (9 × 60 × 1000). The value loaded from getMonitoringSettings replaces it
     * before any item is built.
     */
    private var currentPingDuration: Long = 9 * 60 * 1000L
    private var savedPingDuration: Long = 9 * 60 * 1000L


    init {
        initSettings()
    }

  private fun initSettings() {
        // The load state stays shown until initSettingsItems runs on the Main dispatcher at the
        // end of the coroutine.
        setLoadState()
        viewModelScope.launch(Dispatchers.IO) {

            // reInit is called only when getMonitoringHandler returns null, and always before the
            // settings are read.
            if (monitoring.monitoringHandler == null) {
                monitoring.reInit()
            }
            val monS = monitoring.getMonitoringSettings()

            LoggerApp.debug(
                "MonitoringSettingsViewModel",
                monS.connectionSettings.toString()
            )

            // The flag is stored as text. When toBooleanOrNull yields null, for an absent or
            // unparsable value, the switch loads as off.
            savedSettingsIsOn =
                settingsManager[SettingType.MONITORING_ON].toBooleanOrNull() ?: false
            currentSettingsIsOn = savedSettingsIsOn

            savedPingDuration = monS.pingDuration
            currentPingDuration = savedPingDuration

            savedAddressValue = monS.connectionSettings.address
            currentAddressValue = savedAddressValue

            // Null fields fall back as follows: clientId to "device", clientSecret to an empty
            // string, and the two sending flags to false. A field that is null in storage
            // therefore shows the fallback and counts as unchanged.
            savedClientIdValue = monS.connectionSettings.clientId ?: "device"
            currentClientIdValue = savedClientIdValue

            savedDeviceSecretValue = monS.connectionSettings.clientSecret ?: ""
            currentDeviceSecretValue = savedDeviceSecretValue

            savedSendingPrintingDataToService = monS.connectionSettings.sendingPrintingDataToService ?: false
            currentSendingPrintingDataToService = savedSendingPrintingDataToService

            savedSendingRecognitionPicturesToS3 = monS.connectionSettings.sendingRecognitionPicturesToS3 ?: false
            currentSendingRecognitionPicturesToS3 = savedSendingRecognitionPicturesToS3

            // The lambdas capture the view model's fields, so later edits change only the current
            // values. Each handler's first lambda returns true while current differs from saved.
            // In the ping field, text that is not a valid Long, such as "9m" or an empty string,
            // leaves currentPingDuration as it was. Such input is ignored rather than stored.
            val listItems = arrayOf<ItemUI>(
                ItemSwitchBase(
                    name = R.string.on,
                    handlerItemUI = HandlerItemUI({ currentSettingsIsOn != savedSettingsIsOn }, { true }),
                    onChangeListener = { value ->
                        currentSettingsIsOn = value
                    },
                    isChecked = currentSettingsIsOn,
                    ruleSetting = RuleSetting.Admin,
                ),
                ItemTextFieldBase(
                    name = R.string.address,
                    currentValue = currentAddressValue,
                    onChangeListener = { value ->
                        currentAddressValue = value
                    },
                    handlerItemUI = HandlerItemUI({ currentAddressValue != savedAddressValue }),
                    ruleSetting = RuleSetting.Admin,
                ),
                ItemTextFieldBase(
                    name = R.string.monitoring_client_id,
                    currentValue = currentClientIdValue,
                    onChangeListener = { value ->
                        currentClientIdValue = value
                    },
                    handlerItemUI = HandlerItemUI({ currentClientIdValue != savedClientIdValue }),
                    ruleSetting = RuleSetting.Admin,
                    inputType = InputType.TYPE_CLASS_TEXT
                ),
                ItemTextFieldBase(
                    name = R.string.access_password,
                    currentValue = currentDeviceSecretValue,
                    onChangeListener = { value ->
                        currentDeviceSecretValue = value
                    },
                    handlerItemUI = HandlerItemUI({ currentDeviceSecretValue != savedDeviceSecretValue }),
                    ruleSetting = RuleSetting.Admin,
                    hideValue = true,
                    inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD  or InputType.TYPE_CLASS_TEXT
                ),
                ItemTextFieldBase(
                    name = R.string.ping,
                    currentValue = currentPingDuration.toString(),
                    onChangeListener = { value ->
                        currentPingDuration = value.toLongOrNull() ?: currentPingDuration
                    },
                    handlerItemUI = HandlerItemUI(
                        changed = { currentPingDuration != savedPingDuration },
                        requiredDeviceReboot = { true }
                    ),
                    ruleSetting = RuleSetting.Admin,
                ),
                SettingItemButtonNav(
                    name = R.string.processing_remote_commands_from_monitoring_service,
                    navAction = R.id.action_MonitoringSettingsFragment_to_ObmeniaMonitoringTasksSettingsFragment,
                    rule = RuleSetting.Admin,
                ),
                ItemSwitchBase(
                    name = R.string.sending_printing_data,
                    isChecked = currentSendingPrintingDataToService,
                    handlerItemUI = HandlerItemUI({ currentSendingPrintingDataToService != savedSendingPrintingDataToService }),
                    onChangeListener =  { value ->
                        currentSendingPrintingDataToService = value
                    },
                    ruleSetting = RuleSetting.Admin,
                ),

                ItemSwitchBase(
                    name = R.string.sending_recognition_pictures_to_s3,
                    isChecked = currentSendingRecognitionPicturesToS3,
                    handlerItemUI = HandlerItemUI({ currentSendingRecognitionPicturesToS3 != savedSendingRecognitionPicturesToS3 }),
                    onChangeListener =  { value ->
                        currentSendingRecognitionPicturesToS3 = value
                    },
                    ruleSetting = RuleSetting.Admin,
                ),
            )

            // initSettingsItems is switched onto the Main dispatcher because it publishes the item
            // list to the UI.
            withContext(Dispatchers.Main) {
                setItems(listItems)
            }
        }
    }

    /**
     * All steps run in one IO coroutine in a fixed order. First the values are persisted. Then
     * login state is adjusted. Last the screen is reloaded.
     */
    fun save(context: Context) {
        viewModelScope.launch(Dispatchers.IO){
            try{
                // The flag is written before the connection settings. If setMonitoringSettings
                // then throws, the new flag is already stored even though the connection settings
                // are not.
                settingsManager[SettingType.MONITORING_ON] = currentSettingsIsOn.toString()
                // A fresh connection-settings object is built only from the current values. The
                // clientSecret is written as currently edited, including an empty string.
                val settings:MonitoringSettings = ObmeniaMonitoringSettings(
                    ObmeniaMonitoringConnectionSettings().apply {
                        address = currentAddressValue
                        clientId = currentClientIdValue
                        clientSecret = currentDeviceSecretValue
                        sendingPrintingDataToService = currentSendingPrintingDataToService
                        sendingRecognitionPicturesToS3 = currentSendingRecognitionPicturesToS3
                    }, currentPingDuration
                )

                monitoringSettings.setMonitoringSettings(
                    settings
                )

                withContext(Dispatchers.Main){
                    onSaved(context)
                }
            }
            catch (e: java.lang.Exception){
                // Any exception in the writes is printed and reported through onSaveFailed.
                // Execution still falls through to the login handling and the reload below.
                e.printStackTrace()
                withContext(Dispatchers.Main){
                    onSaveFailed(context)
                }
            }

            // Logout happens only when the switch is now off and getIsLogin reports an active
            // login. Turning off an already logged-out monitoring does nothing here.
            if (!currentSettingsIsOn  && monitoring.isLogin) {
                monitoring.logout()
            }

            // With the switch on, reInit is called so that monitoring picks up the settings just
            // written.
            if (currentSettingsIsOn) {
                monitoring.reInit()
            }

            // Monitoring could not log in with the new settings: switch it off again
            if (currentSettingsIsOn && !monitoring.isLogin) {
                currentSettingsIsOn = false
                // The stored flag is overwritten as well, so the reload below shows the switch off
                // instead of the value the user chose.
                settingsManager[SettingType.MONITORING_ON] = currentSettingsIsOn.toString()
            }

            // Reloading resets every saved/current pair from storage and rebuilds the items. As a
            // result, no handler reports a change right after saving.
            initSettings()
        }

    }

    private fun onSaved(context: Context) = context.toast(R.string.saved)

    private fun onSaveFailed(context: Context) = context.toast(R.string.error_save)
}
