/*
 * Builds the backup settings screen from two admin-only buttons: one creates a backup and one
 * restores from a backup. Each button asks in a yes/no dialog whether to browse a USB device or
 * internal memory, then opens a file dialog in that place. Once a path is picked, a
 * "RESULT_CHOOSE" result listener is registered on the current fragment before navigating to the
 * backup fragment with the path and a restore flag. When that listener receives the chosen backup
 * types, it launches ProgressBarActivity with the matching progress view model class and the
 * bundle from BackupManager.
 */
package ru.obmenia.scales.service.ui.settings.main.common.backup

import android.content.ComponentName
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.backup.ui.MakeBackupProgressBarViewModel
import ru.obmenia.scales.service.main.backup.ui.RestoreBackupProgressBarViewModel
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.dialog.OpenFileDialog
import ru.obmenia.scales.service.ui.dialog.YesNoDialogFragment
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.util.extensions.toast

/**
 * Settings view model whose only job is to fill the inherited items with the two backup actions;
 * the injected dependencies go straight to the base class.
 */
class BackupSettingsViewModel @Inject constructor(
    settingsManager: ISettingsManager,
    userScales: UserScales,
    validatorSettings: IValidatorSettings
) : ViewModelBaseSimpleSettings(
    settingsManager,
    validatorSettings,
    userScales
) {
    init {
        // Items are assigned inside a coroutine on the main dispatcher rather than directly in the
        // constructor, so the assignment can run after the init block has returned.
        viewModelScope.launch(Dispatchers.Main) {
            items =
                    arrayOf<ItemUI>(
                        SettingItemButtonAction(
                            name = R.string.create_backup,
                            action = { view ->
                                YesNoDialogFragment(
                                    R.string.where_to_save_the_file,
                                    R.string.usb_device,
                                    R.string.internal_memory,
                                    { openFileDialogToMakeBackup(view, true) }
                                ) { openFileDialogToMakeBackup(view, false) }
                                    .show(
                                        view.findFragment<Fragment>().childFragmentManager, "MainSettingsViewModel"
                                    )
                            },
                            rule = RuleSetting.Admin
                        ),
                        SettingItemButtonAction(
                            name = R.string.restore_from_backup,
                            action = { view ->
                                YesNoDialogFragment(
                                    R.string.where_to_find_the_file,
                                    R.string.usb_device,
                                    R.string.internal_memory,
                                    { openFileDialogToRestoreBackup(view, true) }
                                ) { openFileDialogToRestoreBackup(view, false) }
                                    .show(
                                        view.findFragment<Fragment>().childFragmentManager, "MainSettingsViewModel"
                                    )
                            },
                            rule = RuleSetting.Admin
                        )
                    )
        }
    }

    /**
     * Create flow: only folders can be picked, because the chosen directory becomes the place the
     * backup is written to.
     */
    private fun openFileDialogToMakeBackup(view: View, isUsb: Boolean) {
        OpenFileDialog(view.context)
            .apply {
                // The first dialog callback passes true and the trailing one passes false, so only
                // the first choice roots the browser at USB flash drives.
                if (isUsb) {
                    this.useUsbFlashesForCurrentPath()
                }
            }
            .setOnlyFoldersFilter()
            .setOpenDialogListener { path ->
                view.findFragment<Fragment>().setFragmentResultListener("RESULT_CHOOSE") { requestKey, bundle ->
                    val selectedBackupTypes = bundle.getParcelableArray("RESULT_CHOOSE")!!
                        .toList()
                        .map { ((it) as ChooseItem) }
                        .map { BackupType.getByCode((it.value as String).toInt()) }
                    // Each parcelable in the result is cast to ChooseItem and its string value is
                    // parsed as a type code, so a value of "2" becomes BackupType.getByCode(2); a
                    // missing array or a non-numeric value throws here.
                    val context = view.context
                    // The bundle may be null, in which case the activity is started with only the
                    // view model type extra.
                    val progressBarIntent = BackupManager.getProgressBarBundle(
                        ruleSetting = getUserScales().ruleSetting,
                        backupTypes = selectedBackupTypes,
                        cacheDir = File(path),
                        isSelfClosing = false,
                        needRestart = false
                    )
                    val packageName = context.applicationContext.packageName
                    val intent = Intent()
                    // NEW_TASK lets a plain view context start the activity, and MULTIPLE_TASK
                    // combined with it opens a separate task on every launch.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    // The string has the flattened "package/ClassName" form, so the component
                    // points at ProgressBarActivity inside this same application.
                    intent.component = ComponentName.unflattenFromString(packageName + "/" + ProgressBarActivity::class.java.name)
                    // The Class object is stored as a Serializable extra and tells the progress
                    // screen which view model to create; here it is the backup-making one.
                    intent.putExtra("viewModelType", MakeBackupProgressBarViewModel::class.java)
                    if (progressBarIntent != null) {
                        intent.putExtras(progressBarIntent)
                    }
                    context.startActivity(intent)
                }
                // Navigation runs after the listener is registered, so the result posted by the
                // backup fragment under "RESULT_CHOOSE" has a receiver waiting for it.
                val backupFragmentArgs = bundleOf("is_backup_restore" to false, "backup_path" to path)
                view.findNavController().navigate(R.id.action_BackupSettingsFragment_to_BackupFragment, backupFragmentArgs)
            }
            .show()
    }

    /**
     * Restore flow: no folder filter is set, because a single backup file has to be selected here.
     */
    private fun openFileDialogToRestoreBackup(view: View, isUsb: Boolean) {
        OpenFileDialog(view.context).apply {
            if (isUsb) {
                this.useUsbFlashesForCurrentPath()
            }
        }.setOpenDialogListener { path ->
            val file = File(path)
            // A path that is missing or is a directory shows a toast and returns from the
            // listener, so no result listener is registered and no navigation happens.
            when {
                !file.exists() -> {
                    view.context.toast(R.string.file_is_not_exist)
                    return@setOpenDialogListener
                }
                file.isDirectory -> {
                    view.context.toast(R.string.need_choose_backup_file_but_not_directory)
                    return@setOpenDialogListener
                }
            }
            // Registering under the same key replaces any listener left on this fragment from an
            // earlier pick, so only the latest path is used.
            view.findFragment<Fragment>().setFragmentResultListener("RESULT_CHOOSE") { requestKey, bundle ->
                Log.e("TEST", "onFragmentResultListener. ")
                val selectedBackupTypes = bundle.getParcelableArray("RESULT_CHOOSE")!!
                    .toList()
                    .map { ((it) as ChooseItem) }
                    .map { BackupType.getByCode((it.value as String).toInt()) }
                // Apart from the view model class, the result handling matches the create flow,
                // except that the chosen file path is passed as cacheDir.
                val context = view.context
                // Positional arguments in the same order as the named ones in
                // openFileDialogToMakeBackup. The two `false` values are
                // isSelfClosing and needRestart.
                val progressBarIntent = BackupManager.getProgressBarBundle(
                    getUserScales().ruleSetting,
                    selectedBackupTypes,
                    File(path),
                    false,
                    false
                )
                val packageName = context.applicationContext.packageName
                val intent = Intent()
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                intent.component = ComponentName.unflattenFromString(packageName + "/" + ProgressBarActivity::class.java.name)
                // Selects the restoring view model in ProgressBarActivity instead of the
                // backup-making one.
                intent.putExtra("viewModelType", RestoreBackupProgressBarViewModel::class.java)
                if (progressBarIntent != null) {
                    intent.putExtras(progressBarIntent)
                }
                context.startActivity(intent)
            }
            // The true flag tells the backup fragment that it is choosing types for a restore; the
            // path still points at the chosen file.
            val backupFragmentArgs = bundleOf("is_backup_restore" to true, "backup_path" to path)
            view.findNavController().navigate(R.id.action_BackupSettingsFragment_to_BackupFragment, backupFragmentArgs)
        }.show()
    }
}
