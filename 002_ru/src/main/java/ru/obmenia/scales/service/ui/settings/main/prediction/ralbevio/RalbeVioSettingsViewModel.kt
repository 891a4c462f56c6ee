/*
 * Builds the admin-only settings list for a RalbeVio prediction device, covering reset, backup,
 * restore, camera calibration, firmware update, device info and backup analytics. Construction
 * calls initData, which first makes sure a working directory exists under the app directory. If a
 * non-directory file already sits at that path, initData sets an error state and stops. Otherwise
 * it reads the device info once and passes the assembled items to setItems. Backup and restore run
 * their device calls in viewModelScope and report every outcome with a toast.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.common.ui.base.ErrorState
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.R.string as StringRes
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.predict.ralbevio.IRalbeVioDevice
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioDevice
import ru.obmenia.scales.service.ui.dialog.OpenFileDialog
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemActionWithConfirm
import ru.obmenia.scales.service.util.extensions.toast

/**
 * The device is injected as nullable, but initData dereferences it with !!, so building this view
 * model without a device throws during construction.
 */
class RalbeVioSettingsViewModel @Inject constructor(
    val ralbeVioDevice: IRalbeVioDevice?,
    private val appContext: Context,
    userScales: UserScales
): ViewModelBaseItems(userScales) {

    init {
        // Running from init means the item list, or the error state, is settled before any
        // observer of the base class reads it.
        initData()
    }

    private fun initData() {
        // The existing-directory case needs no action; only a missing path or a non-directory file
        // at this path changes the flow below.
        val dirPath = Constants.APP_DIRECTORY_PATH + "/ralbevio"

        File(dirPath).apply {
            if (exists()) {
                if (!isDirectory) {
                    _state.value = ErrorState(StringRes.in_app_directory_must_be_drectory_ralbevio) // TODO держать resourseID в viemodel это плохо. переделать на string
                    // Returning here skips both the device query and setItems, so the screen gets
                    // the error state and no items.
                    return
                }
            } else {
                // A missing directory is created and construction continues to build the items.
                FileUtil.createDirIfNotExist(dirPath)
            }
        }

        // This throws if no device was injected. After it, the compiler treats ralbeVioDevice as
        // non-null, so the later lambdas call it without !!.
        val deviceInfo = ralbeVioDevice!!.getDeviceInfo()

        // All nine items use RuleSetting.Admin. The three text items read deviceInfo, which is
        // fetched once above, so their values do not refresh while this view model lives. A null
        // deviceInfo, or a null field in it, is shown as "device error".
        val items = arrayOf<ItemUI>(

            settingItemActionWithConfirm(
                name = StringRes.reset_device,
                confirmMsg = StringRes.confirm_reset_device,
                rule = RuleSetting.Admin,
                positiveAnswer = { context ->
                    if (ralbeVioDevice!!.resetDevice()) {
                        // resetDevice reports a Boolean: true gives the success toast and false
                        // gives the generic error toast.
                        context.toast(StringRes.device_reset_success)
                    } else {
                        context.toast(StringRes.error_has_occurred)
                    }
                }
            ),

            SettingItemButtonAction(
                name = StringRes.create_backup,
                    action = { view ->
                        if (!ralbeVioDevice.checkVersionSupportBackup()) {
                            // Unsupported firmware is rejected before the folder picker opens, so
                            // backup is never called on it.
                            view.context.toast(StringRes.current_version_not_supported_backup)
                        } else {
                            // The picker allows only folders, and the chosen directory path is
                            // passed unchanged to backup.
                            OpenFileDialog(view.context)
                                .useUsbFlashesForCurrentPath()
                                .setOnlyFoldersFilter()
                                .setOpenDialogListener { selectedDir ->
                                    viewModelScope.launch {
                                        // backup returns a Result. Its isSuccess and
                                        // exceptionOrNull drive the toasts, and
                                        // withContext(Dispatchers.Main) keeps those toasts on the
                                        // main thread.
                                        ralbeVioDevice
                                            .backup(selectedDir)
                                            .apply {
                                                withContext(Dispatchers.Main) {
                                                    if (isSuccess) {
                                                        view.context.toast(StringRes.backup_saved)
                                                    } else {
                                                        view.context.toast(StringRes.error_has_occurred)

                                                        // The failure message is compared with the string
                                                        // form of NoRecognizeCatalogLocally. On a match, the
                                                        // generic error toast is followed by a second toast
                                                        // that explains the failure.
                                                        if (exceptionOrNull()?.message == RalbeVioDevice.Companion.BackupStatusType.NoRecognizeCatalogLocally.toString()) {
                                                            view.context.toast("No recognize catalog locally, no need backup")
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                            .show()
                        }
                    },
                rule = RuleSetting.Admin
            ),

            SettingItemButtonAction(
                    name = StringRes.restore_from_backup,
                    action = { view ->
                        if (!ralbeVioDevice.checkVersionSupportBackup()) {
                            view.context.toast(StringRes.current_version_not_supported_backup)
                        } else {
                            // The regex filter shows only names ending in ".evo"; for example,
                            // "b.evo" is listed and "b.txt" is not.
                            OpenFileDialog(view.context)
                                .useUsbFlashesForCurrentPath()
                                .setFilter("(.*)(\\.evo)")
                                .setOpenDialogListener { filePath ->
                                    File(filePath).also {
                                        // The chosen path is checked again in this order:
                                        // existence, then directory, then extension. For example,
                                        // an existing file "/usb/b.txt" passes the first two
                                        // checks and gets the extension toast.
                                        if (!it.exists()) {
                                            view.context.toast(StringRes.file_is_not_exist)
                                        } else if (it.isDirectory) {
                                            view.context.toast(StringRes.need_choose_backup_file_but_not_directory)
                                        } else if (!it.absolutePath.endsWith(".evo")) {
                                            view.context.toast(StringRes.backup_file_must_has_evo_extension)
                                        } else {
                                            // Only a path that passes all three checks reaches
                                            // restore. Its Boolean result selects the success
                                            // toast or the generic error toast.
                                            viewModelScope.launch(Dispatchers.Main) {
                                                if (ralbeVioDevice.restore(filePath)) {
                                                    view.context.toast(StringRes.restore_success)
                                                } else {
                                                    view.context.toast(StringRes.error_has_occurred)
                                                }
                                            }
                                        }
                                    }
                                }
                                .show()
                        }
                    },
                    rule = RuleSetting.Admin
            ),

            SettingItemButtonNav(
                name = StringRes.calibrate_camera,
                navAction = R.id.action_RalbeVioSettings_toRalbeVioCalibration,
                rule = RuleSetting.Admin
            ),

            SettingItemButtonAction(
                name = StringRes.update_firmware,
                action = { view ->
                    view.context.also {
                        it.startActivity(
                            Intent().apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                // The component string has the form "<package>/<fully qualified
                                // ProgressBarActivity class>", so the activity is resolved inside
                                // this app's own package. FLAG_ACTIVITY_NEW_TASK lets the start
                                // work from whatever context the view holds.
                                component = ComponentName.unflattenFromString("${it.applicationContext.packageName}/${ProgressBarActivity::class.java.name}")
                                // The Class object itself, which is Serializable, is put under the
                                // key "viewModelType" for the launched activity to read.
                                putExtra("viewModelType", RalbeVioUpdaterProgressBarViewModel::class.java)
                            }
                        )
                    }
                },
                rule = RuleSetting.Admin
            ),

            ItemTextView(
                name = StringRes.version_firmware,
                currentValue = deviceInfo?.firmwareVersion ?: "device error",
                rule = RuleSetting.Admin
            ),

            ItemTextView(
                name = StringRes.model_version,
                currentValue = deviceInfo?.modelVersion ?: "device error",
                rule = RuleSetting.Admin
            ),

            ItemTextView(
                name = StringRes.serial_number,
                currentValue = deviceInfo?.sn ?: "device error",
                rule = RuleSetting.Admin
            ),

            SettingItemButtonAction(
                name = StringRes.last_backup_information,
                action = { view ->
                    view.findNavController().navigate(R.id.action_RalbeVioSettings_toRalbeVioBackupAnalytica)
                },
                rule = RuleSetting.Admin
            ),
        )

        // The items go to the base class only on this successful path. The error branch above
        // never reaches this call.
        setItems(items)
    }

    companion object {
        private const val TAG = "PredictionViewModel"
    }

}
