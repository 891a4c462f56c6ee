/*
 * Registers backup migration steps for each backup type and chains them to bring a backup file up
 * to that type's current version. getMigrations picks the steps for one type from the registry and
 * orders them by starting version. migrate then runs them in turn, passing each step's output file
 * to the next and tracking the version reached. It reports success only if that version equals
 * type.currentVersion, and then moves the final file onto the original path.
 */
package ru.obmenia.scales.service.main.backup.handlers.migrations

import android.content.Context
import com.google.gson.Gson
import java.io.File
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.backup.handlers.migrations.types.files.FilesTestMigrationFrom0To1
import ru.obmenia.scales.service.main.backup.handlers.migrations.types.labels.LabelsMigrationFrom0To1
import ru.obmenia.scales.service.main.backup.handlers.migrations.types.settings.SettingsMigrationFrom0To1
import ru.obmenia.scales.service.main.backup.handlers.migrations.types.settings.SettingsMigrationFrom1To2
import ru.obmenia.scales.service.main.backup.handlers.migrations.types.settings.SettingsMigrationFrom2To3
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings

class MigrationManager(gson: Gson, validatorSettings: IValidatorSettings, settingsManager: ISettingsManager, context: Context) {

    /**
     * Several pairs may share a type: they are linked only by their from/to numbers. Their order
     * here does not matter because getMigrations sorts by from.
     */
    private val migrationsList = listOf(
        Pair(BackupType.Files, FilesTestMigrationFrom0To1()),
        Pair(BackupType.Settings, SettingsMigrationFrom0To1(gson, validatorSettings, settingsManager)),
        Pair(BackupType.Settings, SettingsMigrationFrom1To2()),
        Pair(BackupType.Settings, SettingsMigrationFrom2To3(gson, validatorSettings)),
        Pair(BackupType.DatabaseLabels, LabelsMigrationFrom0To1(gson, context)),
    )

    // For each starting version keeps the migration that reaches the highest version
    fun getMigrations(type: BackupType, fromVersion: Int): List<BaseMigrationHandler> {
        // Steps starting below fromVersion are dropped. If two steps share a from, the one with
        // the larger to wins, and on a tie the earlier one is kept. Example: Settings from 1 gives
        // [1→2, 2→3].
        return migrationsList
            .filter { it.first == type && it.second.from >= fromVersion }
            .groupBy { it.second.from }
            .mapValues { migrationGroup ->
                migrationGroup.value.reduce { migration1, migration2 ->
                    if (migration1.second.to < migration2.second.to)
                        migration2
                    else
                        migration1
                }
            }
            .values
            .map { it.second }
            .sortedBy { it.from }
    }

    /**
     * Any exception thrown by a step or by file handling is caught, logged and turned into false.
     */
    suspend fun migrate(type: BackupType, fromVersion: Int, data: File): Boolean {
        return try {
            var migrationVersion = fromVersion
            var migratedData = data

            val migrations: List<BaseMigrationHandler> = getMigrations(type, fromVersion)
            // Without a migration from version 0 the data is treated as version 1
            if (fromVersion == 0 && !migrations.any { it.from == 0 }) {
                migrationVersion = 1
            }

            for (migration in migrations) {
                // A step runs only if it starts exactly at the version reached so far. Because the
                // list is sorted by from, a gap stops all later steps. Example: Settings from 0
                // runs 0→1, 1→2 and 2→3, ending at 3.
                if (migrationVersion == migration.from) {
                    LoggerApp.info(TAG, "Migration '${type.name}' from $fromVersion to ${migration.to}")
                    // The result may be the same file or a new one, and the next step receives it.
                    migratedData = migration.migrate(data = migratedData)
                    migrationVersion = migration.to
                }
            }

            val currentVersion = migrationVersion == type.currentVersion
            if (!currentVersion) {
                LoggerApp.error(
                    TAG,
                    "${type.name}: Data migration from version $migrationVersion to version $type failed. The initial version of the data is $fromVersion",
                )
            } else if (data.absolutePath != migratedData.absolutePath) {
                // Callers keep using the original path, so a different output file is moved there,
                // but only on success.
                migratedData.renameTo(data.absoluteFile)
            }

            currentVersion
        } catch (e: Exception) {
            LoggerApp.error(TAG, "migration error: $e")
            e.printStackTrace()
            false
        }
    }

    companion object {
        const val TAG = "MigrationManager"
    }
}
