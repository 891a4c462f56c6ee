package ru.obmenia.scales.service.main.backup

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.io.File
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.backup.handlers.IBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.migrations.MigrationManager
import ru.obmenia.scales.service.main.backup.handlers.migrations.types.files.filesLinuxMigration
import ru.obmenia.scales.service.main.backup.handlers.migrations.types.labels.labelLinuxMigration
import ru.obmenia.scales.service.main.backup.handlers.migrations.types.settings.settingsLinuxMigration
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings

private const val TAG: String = "BackupManager"

class BackupManager(
    // JSON сериализатор/десериализатор
    private val gson: Gson,

    // Android context (нужен для получения строк из ресурсов)
    private val context: Context,

    // Менеджер настроек приложения
    private val settingManager: ISettingsManager,

    // Менеджер для хранения "последнего обновления базы товаров"
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,

    // Менеджер миграций, который обрабатывает обновления структуры бэкапов
    // при восстановлении данных со старых версий
    private val migrationManager: MigrationManager,

    // Валидатор настроек (используется при миграции настроек с Linux)
    private val validatorSettings: IValidatorSettings
) {

    // Время/дата обновления базы товаров
    private var productUpdateDateTime: String? = null

    /**
     * Restores each entry in a fixed order and returns false if any handler fails. In that case
     * every handler used so far is rolled back to its reserve copy. Access, version and
     * handler-lookup errors throw instead.
     */
    suspend fun secureRestore(
        entries: Map<BackupType, File>,
        config: BackupConfig,
        ruleSetting: RuleSetting?,
        callback: suspend (data: ProgressBarViewModel.Companion.ProgressBarData) -> Unit
    ): Boolean {
        try {
            Log.d(TAG, "Secure Deployment")
            isBusy(true)
            var isSuccess = true
            val backupList = mutableListOf<IBackupHandler>()

            if (ruleSetting == null) {
                val text = context.getString(R.string.access_denied)
                makeCallback(text, callback)
                isBusy(false)
                throw IllegalAccessException()
            }

            // The rule from config is checked only when the selected types require backup rule
            // validation. Otherwise any non-null ruleSetting is enough.
            if (entries.keys.toList().requiresBackupRuleValidation()
                && !ruleSetting.hasRule(config.rule)
            ) {
                val text = context.getString(R.string.access_denied)
                makeCallback(text, callback)
                isBusy(false)
                throw IllegalAccessException("No access to restore selected backup types")
            }

            // Restore order is fixed here, not taken from the map. Selected types missing from
            // this list are never restored.
            val entriesOrder = listOf(
                BackupType.DatabaseLabels,
                BackupType.Files,
                BackupType.Scenarios,
                BackupType.Settings,
                BackupType.DatabaseProducts,
                BackupType.RalbeVio,
                BackupType.Statistic,
                BackupType.NetworkSettings,
                BackupType.LabelPrintingStatistics
            ).mapNotNull { if (entries.containsKey(it)) it else null }

            for (entryType in entriesOrder) {
                // entriesOrder holds only keys present in entries, so this lookup never returns
                // null.
                val entryPath = entries[entryType]!!
                LoggerApp.debug(TAG, "The beginning of processing ${entryType.name}")

                val currentBackupVersion = config.getVersionByType(entryType)
                val currentProgramVersion = entryType.currentVersion
                // An older backup is migrated in place at entryPath before restoring, and an equal
                // version is restored as is. A newer version than the app supports aborts the
                // whole restore.
                if (currentBackupVersion < currentProgramVersion) {
                    val message =
                        "${context.getString(R.string.migration)}: '${context.getString(entryType.resourceId)}'"
                    makeCallback(message, callback)
                    val isMigrated = migrationManager.migrate(
                        entryType,
                        currentBackupVersion,
                        entryPath
                    )
                    if (!isMigrated) throw IllegalStateException("Data backup recovery error! Migration failed")
                } else if (currentBackupVersion > currentProgramVersion)
                    throw IllegalStateException("Version $currentBackupVersion of the data structure is not supported. Need to update the app")

                val os = config.backupDeviceOS
                // Linux backups get an extra conversion after version migration, and only for
                // labels, files and settings.
                if (os == "LINUX") {
                    when (entryType) {
                        BackupType.DatabaseLabels -> {
                            labelLinuxMigration(
                                gson,
                                context,
                                entryPath
                            )
                        }

                        BackupType.Files -> {
                            filesLinuxMigration(entryPath)
                        }

                        BackupType.Settings -> {
                            settingsLinuxMigration(
                                gson,
                                validatorSettings,
                                settingManager,
                                entryPath
                            )
                        }

                        else -> {
                            LoggerApp.debug(TAG, "No migration required for ${entryType.name}")
                        }
                    }
                }
                val text =
                    "${context.getString(R.string.deployment)}: '${context.getString(entryType.resourceId)}'"
                makeCallback(text, callback)
                val backupHandler = getBackupHandler(entryType)
                if (backupHandler == null) {
                    isBusy(false)
                    throw IllegalStateException("Unable to get a backup handler at ${context.getString(entryType.resourceId)}")
                }
                // The handler is recorded before its restore runs, so a failed restore of this
                // type is also rolled back.
                backupList.add(backupHandler)

                val isBackupHandlerRestored =
                    backupHandler.restoreWithReserveBackupCreation(
                        entryPath,
                        ruleSetting,
                        null
                    )
                // A failed restore does not stop the loop. Later types are still restored, and the
                // rollback happens only after all types are processed.
                if (!isBackupHandlerRestored) {
                    isSuccess = false
                    LoggerApp.error(
                        TAG,
                        "Backup recovery. Type: ${context.getString(entryType.resourceId)}. Result: Error"
                    )
                } else
                    LoggerApp.debug(
                        TAG,
                        "Backup recovery. Type: ${context.getString(entryType.resourceId)}. Result: Success"
                    )
            }

            // Handlers are processed in restore order. After a failure each one first returns to
            // its reserve copy.
            for (backupHandler in backupList) {
                if (!isSuccess) {
                    val text = context.getString(R.string.restoring_backup_after_error) +
                            ": ${context.getString(backupHandler.handlerType.resourceId)}"
                    makeCallback(text, callback)
                    backupHandler.restoreReserve(ruleSetting)
                }

                val text = context.getString(R.string.deleting_backup_of_original_data) +
                        ": ${context.getString(backupHandler.handlerType.resourceId)}"
                makeCallback(text, callback)
                // Проверка даты обновления товара.
                if (backupHandler.handlerType == BackupType.DatabaseProducts &&
                    productUpdateDateTime != null
                ) {
                    // An empty stored value uses the overload without a date instead of saving an
                    // empty string.
                    if (productUpdateDateTime?.isNotEmpty() == true)
                        productUpdateDateTimeManager.setProductsUpdateDateTime(productUpdateDateTime!!, true)
                    else
                        productUpdateDateTimeManager.setProductsUpdateDateTime(true)
                }
                // The reserve copy is deleted in both the success and the rollback case.
                backupHandler.deleteReserveBackup()
            }
            isBusy(false)
            return isSuccess
        } catch (ex: Exception) {
            ex.printStackTrace()
            LoggerApp.error(TAG, "Data backup recovery error! ${ex.message}")
            isBusy(false)
            throw ex
        }
    }
}
