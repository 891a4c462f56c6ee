/*
 * Builds the logging settings screen as a fixed list of items: a chooser for the logging level, a
 * button that starts a log activity by class name, a navigation button to the scales log fragment,
 * and a button that exports the app log file. The list is built once in init on the main
 * dispatcher and handed to the base class through setItems. Exporting opens a folder picker,
 * copies the log file on the IO dispatcher, and then switches back to Main to show a toast for
 * success or failure.
 */
package ru.obmenia.scales.service.ui.settings.main.logging

import android.content.Intent

import androidx.lifecycle.viewModelScope
import ch.qos.logback.classic.Level
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.dialog.OpenFileDialog
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemChoose
import ru.obmenia.scales.service.util.extensions.toast

/**
 * The constructor parameters are only passed on to ViewModelBaseSimpleSettings and to the chooser
 * item; the class keeps no state of its own beyond the level list.
 */
class LoggingSettingsViewModel @Inject constructor(
    settingsManager: ISettingsManager,
    userScales: UserScales,
    validatorSettings: IValidatorSettings,

    ) : ViewModelBaseSimpleSettings(
    settingsManager,
    validatorSettings,
    userScales
) {
    /**
     * Logback level names ordered from least to most verbose; each ChooseItem carries the level
     * string shown and stored for SettingType.LOGGING_LEVEL.
     */
    private val loggingLevels: List<ChooseItem> = listOf(
        ChooseItem(Level.ERROR.levelStr),
        ChooseItem(Level.WARN.levelStr),
        ChooseItem(Level.INFO.levelStr),
        ChooseItem(Level.DEBUG.levelStr),
        ChooseItem(Level.TRACE.levelStr)
    )

    init {
        viewModelScope.launch(Dispatchers.Main) {
            // Item order here is the order shown on screen; each button's rule decides which user
            // role can use it.
            setItems(arrayOf(
                settingItemChoose(
                    name = R.string.logging_level,
                    definition = R.string.definition_logging_level,
                    items = loggingLevels,
                    settingType = SettingType.LOGGING_LEVEL,
                    settingsManager = settingsManager
                ),
                SettingItemButtonAction(
                    name = R.string.logs,
                    action = { view ->
                        view.context.startActivity(Intent().setClassName(view.context, LOG_SCALES_ACTIVITY))
                    },
                    rule = RuleSetting.Admin
                ),
                SettingItemButtonNav(
                    name = R.string.logs_scales,
                    navAction = R.id.action_LoggingFragment_to_LogScalesFragment,
                    rule = RuleSetting.Service
                ),
                SettingItemButtonAction(
                    name = R.string.save_log_file,
                    action = { view ->
                        val root = Constants.APP_LOG_FILE_PATH
                        val rootFile = File(root)
                        if (rootFile.exists()) {
                            // The picker offers only folders and starts from USB flash storage, so
                            // the user can pick only a destination directory, not a file.
                            val openFileDialog =
                                OpenFileDialog(view.context)
                                    .useUsbFlashesForCurrentPath()
                                    .setOnlyFoldersFilter()
                            // The chosen folder receives a timestamped copy of the app log
                            openFileDialog.setOpenDialogListener {
                                // Copying can be slow, so it leaves the main thread; the job
                                // belongs to viewModelScope and is cancelled if the view model is
                                // cleared mid-copy.
                                viewModelScope.launch(Dispatchers.IO) {
                                    try {
                                        // The timestamp goes into the file name, so each export
                                        // normally gets a distinct name such as
                                        // Scales_ddMMyyyy_HHmmss.log.
                                        val dateFormatFile =
                                            SimpleDateFormat("ddMMyyyy_HHmmss")
                                        val currentDate = Date()
                                        // copyTo is called without overwrite, so it throws if a
                                        // file of that name already exists in the folder; the
                                        // catch below turns that into the error toast.
                                        val file =
                                            File(Constants.APP_LOG_FILE_PATH).copyTo(
                                                File(
                                                    it,
                                                    "Scales_${dateFormatFile.format(currentDate)}.log"
                                                )
                                            )
                                        // Size is logged in kilobytes as a double, so a 5120-byte
                                        // copy is reported as 5.0kb.
                                        LoggerApp.info(
                                            this::class.java.simpleName,
                                            "The log file is saved. ${file.absolutePath} (${file.length() / 1024.0}kb)"
                                        )
                                        // Toasts touch the UI, so both outcomes switch back to the
                                        // main dispatcher before showing one.
                                        withContext(Dispatchers.Main) {
                                            view.context.toast(R.string.saved)
                                        }
                                    } catch (e: java.lang.Exception) {
                                        withContext(Dispatchers.Main) {
                                            view.context.toast(R.string.error_has_occurred)
                                        }
                                    }
                                }
                            }
                            // Shown only when the source log exists; otherwise no dialog opens and
                            // the user just gets the not-found toast.
                            openFileDialog.show()
                        } else {
                            view.context.toast(
                                R.string.file_not_found
                            )
                        }
                    },
                    rule = RuleSetting.Admin
                )
            ))
        }
    }

    companion object {
        /** The scales event log screen, started by the class name the manifest declares. */
        const val LOG_SCALES_ACTIVITY = "ru.obmenia.scales.service.ui.LogScalesActivity"
    }
}
