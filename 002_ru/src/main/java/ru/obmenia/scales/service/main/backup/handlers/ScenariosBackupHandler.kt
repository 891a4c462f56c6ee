/*
 * Backs up the app's scenarios folder as a zip archive and restores it from one. backupIn zips the
 * folder, checkPossibilityOfBackupCreation checks the folder's shape and the free space first, and
 * checkUnpackedBackup unpacks an archive and validates it before restore is used. restore unpacks
 * the archive, wipes the live scenarios folder and copies in each scenario whose folder name
 * passes ScenarioValidator. Unpacking always goes into a fixed-name folder beside the archive, so
 * the unzip helper and the cleanup helper must receive the same archive file to find each other's
 * folder.
 */
package ru.obmenia.scales.service.main.backup.handlers

import android.content.Context
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlin.io.copyRecursively
import kotlin.io.deleteRecursively
import kotlin.io.writeBytes
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.main.backup.BackupConfig
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.util.ScenarioValidator
import ru.obmenia.scales.service.util.checkDiskSpace

class ScenariosBackupHandler @Inject constructor(
    private val context: Context
) : BaseBackupHandler(context) {

    private val scenariosSourceFolder = File(Constants.APP_SCENARIOS_PATH)

    /**
     * Fixed name of the temporary unpack folder, created in the archive's parent directory;
     * unzipScenariosToTmp and deleteTmpScenariosFolderForFile both build their path from it.
     */
    private val innerTmpFolderName = "tmp_scenarios"

    override val handlerType: BackupType
        get() = BackupType.Scenarios

    override val TAG: String
        get() = this::class.java.simpleName

    /**
     * The archive name comes from BackupType.Scenarios, so backupIn writes and checkUnpackedBackup
     * looks for the same file name.
     */
    override val backupFileName: String get() = handlerType.fileName

    override suspend fun restore(file: File, rule: RuleSetting, parameters: Map<String, String>?) {
        try {
            // Распаковываем ZIP архив во временную папку
            val tmpFolder = unzipScenariosToTmp(file)

            // Проверяем, есть ли сценарии в архиве
            val scenariosFolders = tmpFolder.listFiles()
            // An empty or unlistable archive returns here before the live folder is cleared, so
            // existing scenarios survive; the finally block still removes the temporary folder.
            if (scenariosFolders.isNullOrEmpty()) {
                LoggerApp.info(TAG, "No scenarios found in backup archive")
                return
            }

            // Очищаем целевую папку сценариев
            clearTargetScenariosFolder()

            // Копируем каждый сценарий по отдельности
            scenariosFolders.forEach { scenarioFolder ->

                if (ScenarioValidator.isValidScenarioFolderName(scenarioFolder.name).not()) {
                    // Invalid names are skipped rather than failing the restore, but the live
                    // folder was already emptied, so such scenarios end up absent.
                    LoggerApp.warn(
                        TAG,
                        "Skipping scenario with invalid folder name: ${scenarioFolder.name}"
                    )
                    return@forEach
                }
                val targetScenarioFolder = File(scenariosSourceFolder, scenarioFolder.name)
                // The target was just recreated empty, so overwrite only matters if two entries
                // map to the same name.
                scenarioFolder.copyRecursively(targetScenarioFolder, overwrite = true)
                LoggerApp.info(TAG, "Restored scenario: ${scenarioFolder.name}")
            }

            LoggerApp.info(TAG, "Scenarios restored successfully")
        } finally {
            // Очищаем временную папку в любом случае
            deleteTmpScenariosFolderForFile(file)
        }
    }

    private fun clearTargetScenariosFolder() {
        // Удаляем папку сценариев целиком вместе со всем содержимым
        if (scenariosSourceFolder.exists()) {
            // The whole folder is removed and then recreated, so no file from the old scenarios
            // remains next to the restored ones.
            scenariosSourceFolder.deleteRecursively()
        }

        // Создаем папку заново
        scenariosSourceFolder.mkdirs()
    }

    private fun deleteTmpScenariosFolderForFile(scenariosZip: File) {
        // Must produce the same path as unzipScenariosToTmp, or the unpacked data would be left on
        // disk.
        val tmpFolder = File(scenariosZip.parent, innerTmpFolderName)
        if (tmpFolder.exists()) {
            tmpFolder.deleteRecursively()
        }
    }

    private fun unzipScenariosToTmp(scenariosZip: File): File {
        val tmpFolder = File(scenariosZip.parent, innerTmpFolderName)
        FileUtil.unzip(scenariosZip.absolutePath, tmpFolder.absolutePath)
        return tmpFolder
    }

    override fun checkPossibilityOfBackupCreation(rule: RuleSetting): ObmeniaScaleResults {

        // True only if the folder exists, has at least one entry and every entry lists a
        // home.json; a plain file lists as null and counts as false. Example: folders A with
        // home.json and B with only config.json give false and SCENARIOS_BACKUP_ERROR.
        val isScenariosFolder = scenariosSourceFolder.exists()
                && !scenariosSourceFolder.listFiles().isNullOrEmpty()
                && scenariosSourceFolder.listFiles()?.all { folder ->
            folder.listFiles()?.any { it.name == "home.json" } ?: false
        } ?: false
        if (isScenariosFolder.not()) {
            LoggerApp.error(TAG, "")
            return ObmeniaScaleResults.SCENARIOS_BACKUP_ERROR
        }

        try {
            // Only an IOException maps to NO_SPACE_LEFT_ON_THE_DISK; any other exception leaves
            // this method.
            checkDiskSpace(scenariosSourceFolder)
        } catch (e: IOException) {
            return ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK
        }
        return ObmeniaScaleResults.NO_ERRORS
    }

    override suspend fun checkUnpackedBackup(
        folder: File,
        rule: RuleSetting,
        config: BackupConfig
    ): ObmeniaScaleResults {

        // Проверяем существование backup файла
        val backupFile = File(folder, backupFileName)
        if (backupFile.exists().not()) {
            LoggerApp.error(TAG, "There is no backup of Scenarios")
            return ObmeniaScaleResults.SCENARIOS_BACKUP_FILE_NOT_FOUND
        }

        // Any exception while checking space, unzipping or validating is stored in lastError and
        // becomes SCENARIOS_BACKUP_ERROR; the finally block deletes the temporary folder on every
        // exit, early returns included.
        return try {
            // Проверяем свободное место
            checkDiskSpace(backupFile)

            // Распаковываем и проверяем целостность архива
            val tmpFolder = unzipScenariosToTmp(backupFile)
            val scenariosFolders = tmpFolder.listFiles()

            if (scenariosFolders.isNullOrEmpty()) {
                return ObmeniaScaleResults.SCENARIOS_BACKUP_ERROR
            }

            // Валидируем каждый сценарий
            val isValid = validateAllScenarios(tmpFolder)
            if (!isValid) {
                return ObmeniaScaleResults.SCENARIOS_BACKUP_ERROR
            }

            ObmeniaScaleResults.NO_ERRORS

        } catch (e: Exception) {
            lastError = e
            ObmeniaScaleResults.SCENARIOS_BACKUP_ERROR
        } finally {
            deleteTmpScenariosFolderForFile(backupFile)
        }
    }

    override suspend fun backupIn(path: String, rule: RuleSetting): File? {
        return try {
            // Cleared first so lastError reflects only this run.
            lastError = null

            val resultFile = File(path, backupFileName)

            val localPersonFolder = File(path)
            if (!localPersonFolder.exists()) {
                File(path).mkdirs()
            }

            if (scenariosSourceFolder.exists().not()) {
                // With no scenarios folder a zero-byte file is still written under the usual name,
                // so the caller always gets a file back.
                resultFile.writeBytes(ByteArray(0))
                return resultFile
            }

            FileUtil.zip(scenariosSourceFolder, resultFile.absolutePath)
            resultFile

        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error when creating backup. ${e.message}")
            lastError = e
            null
        }
    }

    /**
     * Only directories are checked; an unlistable folder gives false. If the archive held only
     * plain files, the filtered list is empty and all returns true.
     */
    private fun validateAllScenarios(folder: File): Boolean {
        return folder.listFiles()?.filter { it.isDirectory }
            ?.all { scenarioFolder -> validateScenario(scenarioFolder) } ?: false
    }

    /**
     * home.json is checked before the name, so a folder failing both reports only the missing
     * file.
     */
    private fun validateScenario(scenarioFolder: File): Boolean {
        // Проверяем наличие обязательных файлов
        val homeJson = File(scenarioFolder, "home.json")
        if (!homeJson.exists()) {
            LoggerApp.warn(TAG, "Invalid scenario: ${scenarioFolder.name} - missing home.json")
            return false
        }
        if (ScenarioValidator.isValidScenarioFolderName(scenarioFolder.name).not()) {
            LoggerApp.warn(
                TAG,
                "Invalid scenario folder name: ${scenarioFolder.name} - contains invalid characters"
            )
            return false
        }

        return true
    }

    override val reserveBackupFolderName: String get() = "OriginalScenariosData"
}
