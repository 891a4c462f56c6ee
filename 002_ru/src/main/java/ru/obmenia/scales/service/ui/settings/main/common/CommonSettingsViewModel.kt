/*
 * Builds the common settings screen for the scales service by filling the base settings list once,
 * when the view model is created. The list holds buttons that open the system date and language
 * screens, switches bound to stored setting types, entries that navigate to the backup and
 * auto-reboot screens, and a reset to defaults that asks for confirmation first. The reset
 * restores general settings through the settings manager, reloads the stored balance settings into
 * the scales settings manager, and then reboots the device with a shell command. The base class's
 * loading and normal states bracket the reset.
 */
package ru.obmenia.scales.service.ui.settings.main.common

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemDeviceInfo
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.returnToDefaultSettings
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemActionWithConfirm
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSwitch
import ru.obmenia.scales.service.util.extensions.toast

/**
 * Only backupManager and labelTemplateBitmapHolder become public properties, and only gson and
 * scalesSettingsManager become private ones. Context, settingsManager, userScales and
 * settingRepositorySystemDeviceInfo are captured by the item lambdas, so they are held for as long
 * as those items exist.
 */
class CommonSettingsViewModel @Inject constructor(
    settingsManager: ISettingsManager,
    context: Context,
    userScales: UserScales,
    validatorSettings: IValidatorSettings,
    val backupManager: BackupManager,
    val labelTemplateBitmapHolder: ILabelTemplateBitmapHolder,
    private val gson: Gson,
    private val scalesSettingsManager: IScalesSettingsManager,
    settingRepositorySystemDeviceInfo: SettingRepositorySystemDeviceInfo
) : ViewModelBaseSimpleSettings(settingsManager, validatorSettings, userScales) {


    init {
        // The items are built only once for each view model instance, and nothing here rebuilds
        // the list when settings change.
        viewModelScope.launch {
            // The Admin rule is attached to both action buttons, both navigation entries and the
            // reset action. The four switches are created without a rule argument.
            val reqPerm = RuleSetting.Admin

            setItems(
                arrayOf(
                    SettingItemButtonAction(
                        R.string.set_date_time,
                        action = {
                            val intent = Intent(Settings.ACTION_DATE_SETTINGS)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK // Добавьте этот флаг для запуска из не-Activity контекста
                            context.startActivity(intent)
                        },
                        rule = reqPerm
                    ),
                    SettingItemButtonAction(
                        R.string.set_language,
                        action = {
                            val intent = Intent(Settings.ACTION_LOCALE_SETTINGS)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK // Добавьте этот флаг для запуска из не-Activity контекста
                            viewModelScope.launch(Dispatchers.IO) {
                                // Clearing the cache is launched without being awaited, so the
                                // system language screen can open before the cached label bitmaps
                                // are removed.
                                labelTemplateBitmapHolder.removeFromCache()
                            }
                            context.startActivity(intent)
                        },
                        rule = reqPerm,
                        iconRes = R.drawable.ic_language_globe
                    ),
                    settingItemSwitch(
                        R.string.use_pinyin,
                        R.string.using_pinyin_can_increase_the_storage_time_of_goods,
                        settingsManager,
                        settingType = SettingType.USE_PINYIN
                    ),
                    settingItemSwitch(
                        R.string.memory_status_monitoring,
                        settingsManager = settingsManager,
                        settingType = SettingType.WATCHER_NATIVE_MEMORY
                    ),
                    settingItemSwitch(
                        R.string.calculating_product_rate,
                        settingsManager = settingsManager,
                        settingType = SettingType.CALCULATING_PRODUCT_RATE
                    ),
                        settingItemSwitch(
                        R.string.update_data_from_data_transfer,
                        settingsManager = settingsManager,
                        settingType = SettingType.FILE_DATA_TRANSFER_ON
                    ),
                    SettingItemButtonNav(
                        R.string.backupSettings,
                        R.id.action_CommonFragment_to_BackupSettings,
                        rule = reqPerm
                    ),
                    SettingItemButtonNav(
                        R.string.scales_auto_reboot,
                        R.id.action_CommonFragment_to_RebootSettingsFragment,
                        rule = reqPerm
                    ),
                    settingItemActionWithConfirm(
                        R.string.return_to_default_settings,
                        R.string.confirm_set_default,
                        rule = reqPerm,
                        positiveAnswer = {
                            setLoadState()
                            viewModelScope.launch(Dispatchers.Main) {
                                // The current user's rule setting is passed to the reset. A false
                                // result shows the error toast and skips the balance settings
                                // restore entirely.
                                if (!settingsManager.returnToDefaultSettings(userScales.ruleSetting))
                                    it.toast(R.string.error_save)
                                else {
                                    // The storage read and the scales updates run on IO. Because
                                    // withContext suspends the Main coroutine, the success toast
                                    // waits until this block finishes.
                                    withContext(Dispatchers.IO) {
                                        try {
                                            // A null here means no stored balance settings were
                                            // found, and it is handled below instead of being
                                            // treated as an error.
                                            val storedScalesSettings =
                                                BalanceSettings.getFromStorage(
                                                    gson,
                                                    settingRepositorySystemDeviceInfo
                                                )
                                            // When nothing is stored, the code only logs a
                                            // warning, and the scales keep their current settings
                                            // and on/off state.
                                            storedScalesSettings?.let { s ->
                                                scalesSettingsManager.setScalesSetting(s)
                                                // The scales are switched on only after the stored
                                                // settings have been applied to them.
                                                scalesSettingsManager.setScalesIsOn(true)
                                            } ?: LoggerApp.warn(
                                                TAG,
                                                "SCALES_SETTINGS_4 not found in config."
                                            )
                                        } catch (e: Exception) {
                                            // Any exception from reading or applying the balance
                                            // settings is logged and swallowed. The success toast
                                            // below is therefore still shown after a failed scales
                                            // restore.
                                            LoggerApp.error(
                                                TAG,
                                                "Error during installation SCALES_SETTINGS_4: ${e.message}"
                                            )
                                        }
                                    }
                                    it.toast(R.string.all_available_settings_have_been_reset)
                                }
                                // setNormalState and the reboot run on both branches, so the
                                // device reboots even when saving the defaults returned false.
                                setNormalState()
                                // A new ShellHelper builds the reboot command each time the reset
                                // is confirmed, and execute is called from the Main dispatcher
                                // coroutine.
                                val cmd = ShellHelper().addCmdReboot()
                                cmd.execute()
                            }
                        }
                    ),
                )
            )
        }
    }
    companion object {
        /**
         * This log tag is shared by the warning and error messages of the reset path.
         */
        private const val TAG = "CommonSettingsViewModel"
    }
}
