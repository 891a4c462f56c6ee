/*
 * Backs up and restores the prediction statistics SQLite database as a zip archive. backupIn zips
 * the live database file into a given folder. checkUnpackedBackup unzips that archive from an
 * unpacked backup folder, moves the database into a reserved copy in backupFolder and checks its
 * schema version. restore closes the open database instance, deletes the live database and its
 * journal, puts the reserved copy (or else the unzipped archive) in place, and then trims old
 * predictions. The reserved copy is state shared by checkUnpackedBackup, restore and
 * deleteReserveBackup, while lastError records failures from backupIn and the version check.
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
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults

class PredictionStatisticBackupHandler @Inject constructor(
    private val context: Context,
    private val predictionStatistic: IPredictionStatistic,
    private val predictionStatisticSaver: IPredictionStatisticSaver
) : BaseBackupHandler(context) {

    private val predictionStatisticDatabase = context.getDatabasePath("obmenia_predictions.db")
    private val predictionStatisticDatabaseJournal = context.getDatabasePath("obmenia_predictions.db-journal")
    private val scaleDatabase = context.getDatabasePath("scales_obmenia.db")
    /**
     * Derived from another database's path, so the restored statistics file lands in the same
     * database directory as that database.
     */
    private val predictionDatabaseTargetFolder = File(scaleDatabase.parent!!)
    private val reservedPredictionsFile = "reserved_obmenia_predictions.db"
    /**
     * Filled by checkUnpackedBackup, then either moved into place by restore or removed by
     * deleteReserveBackup.
     */
    private val reservedPredictionStatisticDatabase =
        File(backupFolder.absolutePath, reservedPredictionsFile)

    override val handlerType: BackupType get() = BackupType.Statistic

    override val TAG: String get() = javaClass.simpleName

    override val backupFileName: String get() = handlerType.fileName

    override suspend fun restore(file: File, rule: RuleSetting, parameters: Map<String, String>?) {
        // Закрываем старое подключение к БД, если оно есть
        PredictionDatabase.getInstance(context).closeDatabaseInstance()
        // Удаляем старую статистику, если она вдруг осталась
        if (predictionStatisticDatabase.exists()) {

            val result = predictionStatisticDatabase.delete()
            Log.d(TAG, "Удаление БД: $result")

        }
        if (predictionStatisticDatabaseJournal.exists()) {

            val result = predictionStatisticDatabaseJournal.delete()
            Log.d(TAG, "Удаление журнала БД: $result")

        }


        // Если зарезервированной копии нет - берем данные из файла бэкапа,
        // иначе используем зарезервированную базу
        if (!reservedPredictionStatisticDatabase.exists()) {
            // Разархивируем бэкап в папку с базой данных
            FileUtil.unzip(file.absolutePath, predictionDatabaseTargetFolder.absolutePath)
        } else {
            // Переносим зарезервированную базу данных в папку с иными базами данных
            // и переименовываем ее в рабочую
            FileUtil.moveFileToDir(
                reservedPredictionStatisticDatabase.absolutePath,
                predictionDatabaseTargetFolder.absolutePath
            )
            // The moved file keeps its reserved name, so it is located under that name in the
            // target folder before being renamed to the live database name.
            val reservedPredictionStatisticsFile = File(predictionDatabaseTargetFolder.absolutePath, reservedPredictionsFile)
            reservedPredictionStatisticsFile.renameTo(predictionStatisticDatabase)
        }

        // Runs only after the new file is in place, so it works against the restored data rather
        // than the deleted one.
        predictionStatistic.updateDatabase()

        predictionStatisticDatabaseJournal.setReadable(true)
        predictionStatisticDatabaseJournal.setWritable(true)
        predictionStatisticDatabase.setReadable(true)
        predictionStatisticDatabase.setWritable(true)

        // The cleanups run in a fixed order: yearly, monthly, daily, then general. Each is
        // followed by a 15 ms delay, which suspends the coroutine without blocking the thread.
        predictionStatisticSaver.clearOlderYearlyPredictions()
        delay(15)

        predictionStatisticSaver.clearOlderMonthlyPredictions()
        delay(15)

        predictionStatisticSaver.clearOlderDailyPredictions()
        delay(15)

        predictionStatisticSaver.clearOlderPredictions()
        delay(15)
    }

    override suspend fun deleteReserveBackup() {
        // Besides the base class cleanup, this also removes a reserved statistics copy that
        // restore did not consume.
        super.deleteReserveBackup()

        val reservedPredictionStatisticsFile = File(backupFolder.absolutePath, reservedPredictionsFile)
        if (reservedPredictionStatisticsFile.exists()) {
            reservedPredictionStatisticsFile.delete()
        }
    }

    /**
     * Only the file's existence is checked, so an empty or unreadable database still yields
     * NO_ERRORS.
     */
    override fun checkPossibilityOfBackupCreation(rule: RuleSetting): ObmeniaScaleResults {
        return if (predictionStatisticDatabase.exists()) {
            ObmeniaScaleResults.NO_ERRORS
        } else {
            ObmeniaScaleResults.BACKUP_ERROR
        }
    }

    override suspend fun checkUnpackedBackup(
        folder: File,
        rule: RuleSetting,
        config: BackupConfig
    ): ObmeniaScaleResults {
        val backupFile = File(folder, backupFileName)
        if (!backupFile.exists()) {
            LoggerApp.error(TAG,
                "There is no backup of statistic"
            )
            return ObmeniaScaleResults.PREDICTION_STATISTIC_BACKUP_FILE_NOT_FOUND
        }

        // The archive is unpacked into the same folder it was found in, and the database is then
        // moved out into the reserved location.
        FileUtil.unzip(backupFile.absolutePath, folder.absolutePath)
        // Перезаписываем старый файл
        val unzippedFile = File(folder.absolutePath, "obmenia_predictions.db")
        unzippedFile.renameTo(reservedPredictionStatisticDatabase)
        // A backup whose schema version is above 3 is rejected, as is a file that cannot be
        // opened.
        val databaseVersion = getDatabaseVersionByFile(reservedPredictionStatisticDatabase.absolutePath)
        // getDatabaseVersionByFile clears lastError before opening, so only a failure to open this
        // file counts here. A version of 3 passes and 4 is rejected. After a failed open the
        // version is 0, but the non-null lastError still rejects it.
        if (lastError != null || 3 < databaseVersion) {
            LoggerApp.warn(TAG,
                "Database versions do not match"
            )
            return ObmeniaScaleResults.BACKUP_ERROR
        }

        return ObmeniaScaleResults.NO_ERRORS
    }

    override suspend fun backupIn(path: String, rule: RuleSetting): File? {
        return try {
            // Cleared at the start so that lastError reflects only this call.
            lastError = null
            LoggerApp.debug(TAG,
                "Backup in $path"
            )
            val destinationFile = File(path, backupFileName)

            if (!(File(path).exists())) {
                File(path).mkdirs()
            }

            FileUtil.zipFileOrFolder(predictionStatisticDatabase, destinationFile.absolutePath)

            destinationFile
        } catch (e: Exception) {
            LoggerApp.error(TAG,
                "Error when creating backup. ${e.message}"
            )
            e.printStackTrace()
            lastError = e
            null
        }
    }

    /**
     * Opens the file read-only so the check leaves the reserved copy unchanged, and returns
     * SQLite's user version. Only SQLiteException is caught, yielding 0. The finally block closes
     * the database on both the return and the failure path.
     */
    private fun getDatabaseVersionByFile(databasePath: String): Int {
        lastError = null
        var database: SQLiteDatabase? = null

        try {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY)

            return database!!.version
        } catch (e: SQLiteException) {
            e.printStackTrace()
            lastError = e
        } finally {
            database?.close()
        }
        return 0
    }

    override val reserveBackupFolderName: String get() = "OriginalStatisticData"
}
