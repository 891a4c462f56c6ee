/*
 * Builds the admin-only settings list for a VisionAI prediction device. On creation it makes sure
 * an app folder exists, reads the device info off the main thread and then publishes the items.
 * Device calls (reset, backup support check) run on the IO dispatcher and report back to the main
 * thread as toasts. Backup and restore first ask the device whether its version supports backup,
 * then open a file dialog and pass the chosen path to the device. Firmware update starts
 * ProgressBarActivity in a new task; only the REST API v2 device first asks where the file is and
 * passes its path.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.visionAI

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.common.ui.base.ErrorState
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.VisionAIRestApiV2Device
import ru.obmenia.scales.service.ui.dialog.OpenFileDialog
import ru.obmenia.scales.service.ui.dialog.YesNoDialogFragment
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemActionWithConfirm
import ru.obmenia.scales.service.util.extensions.toast
import ru.obmenia.scales.service.main.predict.visionAI.BackupStatusType

/**
 * The device may be null. In that case every info row shows "device error", the backup support
 * check counts as unsupported and restore reports failure.
 */
class VisionAISettingsViewModel @Inject constructor(
    private val visionAIDevice: IVisionAIDevice?,
    private val appContext: Context,
    userScales: UserScales,
) : ViewModelBaseItems(userScales) {

    /**
     * Computed once at construction. It decides whether two extra info rows are added and whether
     * the firmware update asks for a file location first.
     */
    val isRestApiV2Device = visionAIDevice is VisionAIRestApiV2Device

    companion object {
        /**
         * Also used as the fragment tag for the yes/no dialog on the update button.
         */
        private const val TAG = "PredictionViewModel"
    }

    init {
        LoggerApp.warn(TAG, "is Rest API v2 VisionAI device: $isRestApiV2Device")

        // initData suspends while the device info is read, so it runs in viewModelScope. The items
        // appear only after it finishes, and the work is cancelled if the view model is cleared
        // first.
        viewModelScope.launch {
            initData()
        }
    }

    private suspend fun initData() {
        // The ralbevio folder must be a directory. If a plain file holds that path, an error
        // state is set and no items are built at all.
        val directoryRalbevio = "${Constants.APP_DIRECTORY_PATH}/ralbevio"
        val directoryFile = File(directoryRalbevio)
        if (directoryFile.exists()) {
            if (!directoryFile.isDirectory) {
                _state.value =
                    ErrorState(R.string.in_app_directory_must_be_drectory_ralbevio)
                return
            }
        } else {
            // A missing folder is created and setup carries on; only a plain file at that path
            // stops it.
            FileUtil.createDirIfNotExist(directoryRalbevio)
        }

        // Read on the IO dispatcher. A null device or a null info result leaves dInfo null, and
        // every info row below then falls back to "device error".
        val dInfo = withContext(Dispatchers.IO) { visionAIDevice?.getDeviceInfo() }

        // Built ahead of time so these rows can be inserted later between the model version row
        // and the serial number row.
        val v2Items =
            if (isRestApiV2Device) {
                arrayOf(
                    ItemTextView(
                        R.string.module_software_version,
                        null,
                        dInfo?.moduleSoftwareVersion ?: "device error",
                        rule = RuleSetting.Admin,
                    ),
                    ItemTextView(
                        R.string.motherboard_revision,
                        null,
                        dInfo?.motherboardRevision ?: "device error",
                        rule = RuleSetting.Admin,
                    ),
                )
            } else emptyArray()

        val items = mutableListOf<ItemUI>()
        // The device reset runs only after the user confirms. It runs on IO, and the code switches
        // to Main only to show the toast, using the context passed in by the confirmation
        // callback.
        items.add(
            settingItemActionWithConfirm(
                name = R.string.reset_device,
                confirmMsg = R.string.confirm_reset_device,
                rule = RuleSetting.Admin,
                positiveAnswer = { context ->
                    viewModelScope.launch(Dispatchers.IO) {
                        val result = visionAIDevice!!.resetDevice()
                        withContext(Dispatchers.Main) {
                            if (result) {
                                context.toast(R.string.device_reset_success)
                            } else {
                                context.toast(R.string.error_has_occurred)
                            }
                        }
                    }
                }
            )
        )
        items.add(
            SettingItemButtonAction(
                name = R.string.create_backup,
                action = { view ->
                    viewModelScope.launch(Dispatchers.IO) {
                        // A null device counts as unsupported, so the user gets the "not
                        // supported" toast and no dialog.
                        val isSupported = visionAIDevice?.checkVersionSupportBackup() ?: false
                        withContext(Dispatchers.Main) {
                            if (isSupported) {
                                // Only folders can be picked; the chosen folder path is handed to
                                // backup as the destination.
                                val dialog = OpenFileDialog(view.context)
                                    .useUsbFlashesForCurrentPath()
                                    .setOnlyFoldersFilter()
                                dialog.setOpenDialogListener {
                                    // Launched without a dispatcher, so it runs on
                                    // viewModelScope's main dispatcher.
                                    viewModelScope.launch {
                                        val backupResult = visionAIDevice?.backup(it)
                                        withContext(Dispatchers.Main) {
                                            // A null result (no device) is treated the same as a
                                            // failed Result.
                                            if (backupResult?.isSuccess == true) {
                                                view.context.toast(R.string.backup_saved)
                                            } else {
                                                view.context.toast(R.string.error_has_occurred)
                                                // The match is done on the exception message string,
                                                // which must equal the enum entry's toString()
                                                // exactly. When it matches, this extra toast follows
                                                // the generic error toast.
                                                if (backupResult?.exceptionOrNull()?.message ==
                                                    BackupStatusType.NoRecognizeCatalogLocally.toString()
                                                ) {
                                                    view.context.toast("No recognize catalog locally, no need backup")
                                                }
                                            }
                                        }
                                    }
                                }.show()
                            } else {
                                view.context.toast(R.string.current_version_not_supported_backup)
                            }
                        }
                    }
                },
                rule = RuleSetting.Admin,
            )
        )
        items.add(
            SettingItemButtonAction(
                name = R.string.restore_from_backup,
                action = { view ->
                    viewModelScope.launch(Dispatchers.IO) {
                        val isSupported = visionAIDevice?.checkVersionSupportBackup() ?: false
                        withContext(Dispatchers.Main) {
                            if (isSupported) {
                                val dialog = OpenFileDialog(view.context)
                                    .useUsbFlashesForCurrentPath()
                                    .setFilter("(.*)(\\.evo|\\.evom|\\.evorest)")
                                dialog.setOpenDialogListener {
                                    val file = File(it)
                                    // The checks run in order: the file exists, it is not a
                                    // directory, and it has a backup extension. Any failure shows
                                    // a toast and leaves the listener without calling restore.
                                    // Example: "/mnt/usb/data.zip" passes the first two checks and
                                    // stops at the extension check.
                                    if (!file.exists()) {
                                        view.context.toast(R.string.file_is_not_exist)
                                        return@setOpenDialogListener
                                    }
                                    if (file.isDirectory) {
                                        view.context.toast(R.string.need_choose_backup_file_but_not_directory)
                                        return@setOpenDialogListener
                                    }
                                    val path = file.absolutePath
                                    if (!(path.endsWith(".evo") || path.endsWith(".evom") || path.endsWith(".evorest"))) {
                                        view.context.toast(R.string.backup_file_must_have_evo_or_evom_extension)
                                        return@setOpenDialogListener
                                    }
                                    // Runs on Main. A null device yields false, which shows the
                                    // error toast.
                                    viewModelScope.launch(Dispatchers.Main) {
                                        val restResult = visionAIDevice?.restore(it) ?: false
                                        if (restResult) {
                                            view.context.toast(R.string.restore_success)
                                        } else {
                                            view.context.toast(R.string.error_has_occurred)
                                        }
                                    }
                                }.show()
                            } else {
                                view.context.toast(R.string.current_version_not_supported_backup)
                            }
                        }
                    }
                },
                rule = RuleSetting.Admin,
            )
        )
        items.add(
            SettingItemButtonNav(
                name = R.string.calibrate_camera,
                navAction = R.id.action_VisionAISettings_toVisionAICalibration,
                rule = RuleSetting.Admin,
            )
        )
        items.add(
            SettingItemButtonAction(
                name = R.string.update_firmware,
                action = { view ->
                    if (isRestApiV2Device) {
                        // The dialog is shown with the child fragment manager of the fragment that
                        // hosts the clicked view.
                        YesNoDialogFragment(
                            message = R.string.where_to_find_the_file,
                            yesButtonText = R.string.usb_device,
                            noButtonText = R.string.internal_memory,
                            yesAction = { openFileDialogToUpdate(view, true) },
                            noAction = { openFileDialogToUpdate(view, false) },
                        ).show(view.findFragment<Fragment>().childFragmentManager, TAG)
                    } else {
                        with(view.context) {
                            val mIntent = Intent()
                            // NEW_TASK lets the activity start from a context that need not be an
                            // Activity. Combined with MULTIPLE_TASK, a new task is opened on each
                            // launch.
                            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            // Builds the component from this app's package and the activity class,
                            // for example "pkg/ru.obmenia...ProgressBarActivity".
                            mIntent.component = ComponentName.unflattenFromString("${applicationContext.packageName}/${ProgressBarActivity::class.java.name}")
                            // The Class object goes in as a Serializable extra under
                            // "viewModelType". No "filePath" extra is added on this branch, unlike
                            // in openFileDialogToUpdate.
                            mIntent.putExtra(
                                "viewModelType",
                                VisionAIUpdaterProgressBarViewModel::class.java,
                            )
                            startActivity(mIntent)
                        }
                    }
                },
                rule = RuleSetting.Admin,
            )
        )

        // The rows from here on appear in this order: firmware version, model version, the v2-only
        // rows, serial number, then the last-backup navigation button.
        items.add(
            ItemTextView(
                R.string.version_firmware,
                null,
                dInfo?.firmwareVersion ?: "device error",
                rule = RuleSetting.Admin,
            )
        )
        items.add(
            ItemTextView(
                R.string.model_version,
                null,
                dInfo?.modelVersion ?: "device error",
                rule = RuleSetting.Admin,
            )
        )
        items.addAll(v2Items)
        items.add(
            ItemTextView(
                R.string.serial_number,
                null,
                dInfo?.sn ?: "device error",
                rule = RuleSetting.Admin,
            )
        )
        // Navigates through the NavController of the clicked view instead of starting a new
        // activity.
        items.add(
            SettingItemButtonAction(
                name = R.string.last_backup_information,
                action = { view ->
                    view.findNavController()
                        .navigate(R.id.action_VisionAISettings_toVisionAIBackupAnalytica)
                },
                rule = RuleSetting.Admin,
            )
        )
        // The whole list is handed over in a single call, after all device info has been read.
        setItems(items.toTypedArray())
    }

    /**
     * Lets the user pick a firmware file and starts ProgressBarActivity with its path. When isUsb
     * is false, the dialog opens at its own default location.
     */
    private fun openFileDialogToUpdate(
        view: View,
        isUsb: Boolean,
    ) {
        val dialog = OpenFileDialog(view.context)
        if (isUsb) {
            dialog.useUsbFlashesForCurrentPath()
        }
        // There is no extension filter here. The only checks are that the path exists and is not a
        // directory, so any regular file is accepted.
        dialog
            .setOpenDialogListener {
                val file = File(it)
                if (!file.exists()) {
                    view.context.toast(R.string.file_is_not_exist)
                    return@setOpenDialogListener
                }
                if (file.isDirectory) {
                    view.context.toast(R.string.error_to_open_file)
                    return@setOpenDialogListener
                }

                with(view.context) {
                    // The chosen path travels under the key "filePath" next to the "viewModelType"
                    // extra.
                    val data = bundleOf("filePath" to it)
                    val mIntent = Intent()
                    mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    mIntent.component = ComponentName.unflattenFromString("${applicationContext.packageName}/${ProgressBarActivity::class.java.name}")
                    mIntent.putExtra(
                        "viewModelType",
                        VisionAIUpdaterProgressBarViewModel::class.java,
                    )
                    // Copies the bundle's entries into the intent's extras, so both keys reach the
                    // started activity.
                    mIntent.putExtras(data)
                    startActivity(mIntent)
                }
            }
            .show()
    }
}
