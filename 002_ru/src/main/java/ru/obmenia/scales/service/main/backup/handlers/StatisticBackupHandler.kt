/*
 * Backs up, checks and restores the SQLite prediction-statistics database. backupIn zips the live
 * database into statistic.zip. checkUnpackedBackup later finds that zip in an unpacked folder,
 * extracts it and renames the database to a reserved file in backupFolder. It rejects the file if
 * it cannot be opened or its schema version is above 2. restore closes the shared instance,
 * deletes the live file and journal, puts the reserved copy (or a freshly unzipped archive) in
 * place, then has the statistic components reload and prune old predictions.
 */
package ru.obmenia.scales.service.main.backup.handlers

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Log

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.delay

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic
import ru.obmenia.scales.libPredictionDatabase.db.PredictionDatabase
import ru.obmenia.scales.service.main.backup.BackupConfig
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.predict.PredictionStatisticSaver
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults

class StatisticBackupHandler @Inject constructor(
    private val context: Context,
    private val predictionStatisticManager: IPredictionStatisticSettingsManager,
    private val predictionStatistic: IPredictionStatistic,
    private val predictionStatisticSaver: PredictionStatisticSaver
) : BaseBackupHandler(context) {

    /**
     * Paths resolve in the app's database directory. The journal is deleted with the database so a
     * leftover rollback journal is not paired with the replacement file.
     */
    private val predictionStatisticDatabase = context.getDatabasePath("obmenia_predictions.db")
    private val predictionStatisticDatabaseJournal = context.getDatabasePath("obmenia_predictions.db-journal")
    private val scaleDatabase = context.getDatabasePath("scales_obmenia.db")
    /**
     * The prediction database is restored into the same folder as scales_obmenia.db. This throws
     * if that path has no parent.
     */
    private val predictionDatabaseTargetFolder = File(scaleDatabase.parent!!)

    /**
     * Staging file shared by checkUnpackedBackup (writes it), restore (consumes it) and
     * deleteReserveBackup (removes it).
     */
    private val reservedPredictionStatisticDatabase =
        File(backupFolder.absolutePath, RESERVED_PREDICTIONS_FILE)

    override val handlerType: BackupType get() = BackupType.Statistic

    override suspend fun restore(
        file: File,
        rule: RuleSetting,
        parameters: Map<String, String>?
    ) {

        // The shared database instance is closed before the live file and journal are deleted,
        // and before the replacement is put in place.
        PredictionDatabase.getInstance(context).closeDatabaseInstance()

        // The delete() result only goes to the log; restore carries on either way.
        if (predictionStatisticDatabase.exists()) {
            Log.d(TAG, "Удаление БД: ${predictionStatisticDatabase.delete()}")
        }

        if (predictionStatisticDatabaseJournal.exists()) {
            Log.d(TAG, "Удаление журнала БД: ${predictionStatisticDatabaseJournal.delete()}")
        }

        // Prefer the copy already unpacked by checkUnpackedBackup, otherwise unpack the archive
        if (reservedPredictionStatisticDatabase.exists().not()) {
            // The archive is expected to hold obmenia_predictions.db, which lands directly at the
            // live database path.
            FileUtil.unzip(file.absolutePath, predictionDatabaseTargetFolder.absolutePath)
        } else {

            // moveFileToDir keeps the reserved name, so the next step renames it to
            // obmenia_predictions.db inside the same folder.
            FileUtil.moveFileToDir(
                reservedPredictionStatisticDatabase.absolutePath,
                predictionDatabaseTargetFolder.absolutePath
            )

            File(
                predictionDatabaseTargetFolder.absolutePath,
                RESERVED_PREDICTIONS_FILE
            ).renameTo(predictionStatisticDatabase)
        }

        // Runs only after the replacement file sits at the live path.
        predictionStatistic.updateDatabase()


        // Permissions are set after the reload. On a file that does not exist, these calls return
        // false and change nothing.
        predictionStatisticDatabaseJournal.setReadable(true)
        predictionStatisticDatabaseJournal.setWritable(true)

        predictionStatisticDatabase.setReadable(true)
        predictionStatisticDatabase.setWritable(true)

        // Pruning runs in a fixed order: yearly, monthly, daily, then general. Each step is
        // followed by a 15 ms suspending delay that yields the coroutine without blocking the
        // thread.
        predictionStatisticSaver.clearOlderYearlyPredictions()
        delay(15)
        predictionStatisticSaver.clearOlderMonthlyPredictions()
        delay(15)
        predictionStatisticSaver.clearOlderDailyPredictions()
        delay(15)
        predictionStatisticSaver.clearOlderPredictions()
        delay(15)
    }


    /**
     * Runs the base cleanup first, then removes the staged database; does nothing if that file is
     * absent.
     */
    override suspend fun deleteReserveBackup() {
        super.deleteReserveBackup()

        val reservedFile = File(backupFolder.absolutePath, RESERVED_PREDICTIONS_FILE)

        if (reservedFile.exists()) {
            reservedFile.delete()
        }
    }

    /**
     * The only condition is that the live database file exists; the rule is not consulted.
     */
    override fun checkPossibilityOfBackupCreation(rule: RuleSetting): ObmeniaScaleResults {
        return if (predictionStatisticDatabase.exists()) {
            ObmeniaScaleResults.NO_ERRORS;
        } else {
            ObmeniaScaleResults.BACKUP_ERROR;
        }
    }

    override suspend fun checkUnpackedBackup(
        folder: File,
        rule: RuleSetting,
        config: BackupConfig
    ): ObmeniaScaleResults {

        // Same name that backupIn writes, so the folder is expected to be an unpacked backup set
        // containing that zip.
        val statisticBackupFile = File(folder, FILE_NAME)

        if (statisticBackupFile.exists().not()) {
            LoggerApp.error(TAG, "There is no backup of statistic")
            return ObmeniaScaleResults.PREDICTION_STATISTIC_BACKUP_FILE_NOT_FOUND
        }

        FileUtil.unzip(statisticBackupFile.absolutePath, folder.absolutePath)

        // If the archive held no obmenia_predictions.db, this rename fails. When no reserved file
        // exists either, the open below fails and the backup is rejected.
        File(folder.absolutePath, "obmenia_predictions.db").renameTo(reservedPredictionStatisticDatabase)

        // Backups with a newer database schema than supported are rejected
        val databaseVersion = getDatabaseVersionByFile(reservedPredictionStatisticDatabase.absolutePath)
        // A failed open also returns version 0, so this check must come before the version
        // comparison, which 0 would otherwise pass.
        if (lastError != null) {
            LoggerApp.error(TAG, "Cannot open unpacked statistic database")
            return ObmeniaScaleResults.BACKUP_ERROR
        }
        // Example: user_version 2 passes, 3 is rejected.
        if (databaseVersion > 2) {
            LoggerApp.warn(TAG, "Database versions do not match")
            return ObmeniaScaleResults.BACKUP_ERROR
        }

        return ObmeniaScaleResults.NO_ERRORS
    }

    override suspend fun backupIn(
        path: String,
        rule: RuleSetting
    ): File? {
        // Returns path/statistic.zip on success. On any exception it returns null and keeps the
        // cause in lastError.
        var statisticBackupFile: File? = null;

        try {
            lastError = null
            LoggerApp.debug(TAG, "Backup in $path")
            statisticBackupFile = File(path, FILE_NAME)

            // mkdirs also creates missing parent folders before the zip is written.
            if (!File(path).exists()) {
                File(path).mkdirs()
            }

            FileUtil.zipFileOrFolder(predictionStatisticDatabase, statisticBackupFile.absolutePath)

        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error when creating backup. " + e.message)
            e.printStackTrace();
            lastError = e
            statisticBackupFile = null;
        }

        return statisticBackupFile
    }

    /**
     * Reads SQLite's user_version from a read-only open, so the staged file is not modified. It
     * clears lastError first. On SQLiteException it returns 0 and stores the exception; other
     * exception types propagate. The finally block closes the handle whether or not the read
     * succeeded.
     */
    private fun getDatabaseVersionByFile(databasePath: String): Int {
        var db: SQLiteDatabase? = null
        lastError = null
        var version = 0
        try {
            db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY)
            version = db.version
            return version
        } catch (e: SQLiteException) {
            e.printStackTrace()
            lastError = e
        } finally {
            if (db != null) {
                db.close()
            }
        }
        return version
    }

    companion object {
        private const val _TAG = "StatisticBackupHandler"
        private const val _ORIGINAL_FOLDER_NAME = "OriginalStatisticData"
        const val FILE_NAME = "statistic.zip"
        const val RESERVED_PREDICTIONS_FILE = "reserved_obmenia_predictions.db"
    }

    /**
     * These overrides give the base handler this handler's log tag, archive name and reserve
     * folder name.
     */
    override val TAG get() = _TAG

    override val backupFileName get() = FILE_NAME

    override val reserveBackupFolderName get() = _ORIGINAL_FOLDER_NAME
}
