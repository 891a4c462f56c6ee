/*
 * Runs a Vision AI learning session: it saves the device's current model as an original backup,
 * collects one backup per product while the session is open, and then either restores the original
 * and replays every product backup on top of it or rolls back to the original.
 * startAdditionalLearning must succeed first, since it sets started and builds the folders; the
 * two product methods refuse to run otherwise. finishAdditionalLearning and
 * resetAdditionalLearning each end in clearState. The flags, the session folders and
 * listOfBackupFileName are shared mutable state between these suspend methods. Every write to
 * inProcessing sends a broadcast so views can refresh.
 */
package ru.obmenia.scales.service.main.predict.learning

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipFile
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.backup.handlers.VisionAIBackupHandler
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ScalesBackupHandlersHolder

/**
 * A null predictionServiceHolder, or one without a service, is treated as a device that is not
 * ready, so startAdditionalLearning stops before touching any folder.
 */
class LearningMode @Inject constructor(
    private val predictionServiceHolder: IPredictionServiceHolder?,
    private val commandStateHandler: CommandStateHandler,
    internal val context: Context,
    private val handlersHolder: ScalesBackupHandlersHolder,
    private val predictionSettings: IPredictionSettingsManager,
) : ILearningMode {


    /**
     * Every backup, restore and backup-file-name lookup in this class goes through this one
     * handler instance.
     */
    private val visionAIBackupHandler =
        handlersHolder.create(VisionAIBackupHandler::class.java)

    /** Папка, где бэкапы папки currentSession - для хранения сессии */
    private val sessionsFolder = File(Constants.OBMENIA_VISION_AI_FILES_PATH + "/learning/sessions")
    /** Папка текущей сессии дообучения с бэкапами товаров */
    private val currentSessionFolder =
        File(Constants.OBMENIA_VISION_AI_FILES_PATH + "/learning/currentSession")
    /** Папка, где исходная модель в начале */
    private val originalBackupModelFolder = File(currentSessionFolder.absolutePath + "/originalModel")

    /**
     * Set only in startAdditionalLearning, with second resolution. It names the session folder and
     * is the prefix of the input, output and product backup file names. clearState sets it back to
     * null.
     */
    private var currentSessionDateTime: String? = null
    /** Новая папка в sessions для сохранения бэкапа при начале дообучения */
    private var newSessionFolder: File? = null
    /** Папка для сохранения исходного бэкапа при начале дообучения */
    private var newInputModelFolder: File? = null
    /** Папка для сохранения итогового бэкапа при завершении дообучения */
    private var newOutputModelFolder: File? = null


    /**
     * Set only after both start checks pass, and before the original backup is attempted. A failed
     * original backup therefore still leaves it true, and only clearState sets it back to false.
     */
    private var started = false

    /**
     * While true, the product backup methods refuse to run. The setter broadcasts on every
     * assignment, even when the value does not change.
     */
    private var inProcessing = false
        set(value) {
            field = value
            context.sendBroadcast(Intent("ru.obmenia.UPDATE_DATA_VIEW"))
        }

    private val scope = CustomCoroutineScope()

    /**
     * Holds bare file names, not paths, with the original backup first and then the session's
     * .evom/.evorest files. getListOfBackups returns this same mutable instance.
     */
    private val listOfBackupFileName: MutableList<String> = mutableListOf()

    override suspend fun startAdditionalLearning() {
        Log.d(TAG, "start additional learning")
        try {
            // удаляем старые бэкапы
            scope.launch(Dispatchers.IO) {
                // Runs in its own coroutine and is not awaited, so it can overlap the folder work
                // below. Its exceptions are not caught by the surrounding try. A null setting
                // falls back to 7 days.
                val settings = predictionSettings.getPredictionSettings() as IBasePredictionSettings
                clearOlderPredictionBackupModels(settings.numberOfDaysOfStoringBackups ?: 7)
            }

            // если устройство не готово, то выходим
            if (predictionServiceHolder?.service?.isInitialized() != true
                || predictionServiceHolder.service?.getDeviceReady() != true
            ) {
                // The Toast is shown on the main dispatcher because this suspend function may be
                // running on any thread.
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Device is not ready", Toast.LENGTH_SHORT).show()
                }
                return
            }

            // если бэкап нельзя создать, то выходим
            if (visionAIBackupHandler.checkPossibilityOfBackupCreation(RuleSetting.Service) != ObmeniaScaleResults.NO_ERRORS) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Backup creation is not possible", Toast.LENGTH_SHORT).show()
                }
                return
            }

            // The busy state entered here is left only in clearState. The finally below resets
            // inProcessing only, so started and the busy state outlast a failure in this method.
            started = true
            inProcessing = true
            commandStateHandler.enterBusyState()

            if (!sessionsFolder.exists()) {
                sessionsFolder.mkdirs()
            }

            if (!currentSessionFolder.exists()) {
                currentSessionFolder.mkdir()
            }

            // The originalModel folder is emptied on each start so that later firstOrNull lookups
            // can only find this session's original backup.
            if (originalBackupModelFolder.exists()) {
                originalBackupModelFolder.deleteRecursively()
                originalBackupModelFolder.mkdir()
            } else {
                originalBackupModelFolder.mkdir()
            }

            currentSessionDateTime = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())
                .format(Date())

            // The folder path is built from the File's string form. Two starts within the same
            // second resolve to the same folder, and mkdir then leaves the existing one in place.
            newSessionFolder = File("$sessionsFolder/$currentSessionDateTime").also { it.mkdir() }
            newInputModelFolder = File("${newSessionFolder?.absolutePath}/input").also { it.mkdir() }
            newOutputModelFolder = File("${newSessionFolder?.absolutePath}/output").also { it.mkdir() }

            val backupOrNull = visionAIBackupHandler.backupIn(
                path = originalBackupModelFolder.absolutePath,
                rule = RuleSetting.Service
            )
            // A backup counts only if the file exists and passes isValidBackupFile. Anything else
            // goes to the else branch and is deleted.
            if (backupOrNull != null && backupOrNull.exists() && isValidBackupFile(backupOrNull)) {
                val targetFile = File(
                    "${originalBackupModelFolder.absolutePath}/$currentSessionDateTime" +
                        "_input_obmeniaVisionAI.${backupOrNull.extension}"
                )
                if (targetFile.exists()) {
                    targetFile.delete()
                }

                // renameTo can fail, for example across file systems. The fallback copies the file
                // with overwrite and then deletes the source.
                if (!backupOrNull.renameTo(targetFile.absoluteFile)) {
                    Log.w(
                        TAG,
                        "Failed to rename original backup file from ${backupOrNull.absolutePath} " +
                            "to ${targetFile.absolutePath}; trying copy"
                    )
                    backupOrNull.copyTo(targetFile, overwrite = true)
                    backupOrNull.delete()
                }

                // This IOException lands in the catch below, which only logs it. inProcessing is
                // still reset by the finally.
                if (!targetFile.exists()) {
                    throw IOException("Original backup file was not created at ${targetFile.absolutePath}")
                }

                // The copy in input/ stays under sessions/ after currentSession is deleted, until
                // reset or the age-based cleanup removes it.
                newInputModelFolder?.absolutePath?.let { inputDir ->
                    FileUtil.copyFileToDir(
                        from = targetFile.absolutePath,
                        toDir = inputDir
                    )
                }

                // If the service is not a VisionAIPredictionService, or it has no device, this
                // counts as unsupported and the device is reset.
                if (!supportsFilteredVisionAIBackup(predictionServiceHolder)) {
                    predictionServiceHolder?.service?.resetDevice()
                }

                updateListOfBackupFileName()
            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Couldn't create original backup file", Toast.LENGTH_SHORT).show()
                }
                backupOrNull?.deleteRecursively()
                updateListOfBackupFileName()
            }
        } catch (e: Exception) {
            Log.e(TAG, "start additional learning error: ${e.message}")
        } finally {
            inProcessing = false
        }
    }

    /**
     * Replays the session onto the original model, saves the result under output/, removes
     * currentSession and always ends with clearState, even when no backups exist.
     */
    override suspend fun finishAdditionalLearning() {
        Log.d(TAG, "finish additional learning")
        try {
            inProcessing = true
            // The list also holds the original backup's name, so this is empty only when neither
            // the original nor any session backup is present. The throw leads to a second Toast
            // from the catch.
            if (listOfBackupFileName.isEmpty()) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "No backup files found to merge", Toast.LENGTH_LONG)
                        .show()
                }
                throw Exception("backup files not found")
            }

            // The original model is restored first, so that the product backups below are applied
            // on top of the starting model rather than the current device state.
            originalBackupModelFolder.listFiles()?.firstOrNull {
                (it.extension == "evom" || it.extension == "evorest") && isValidBackupFile(it)
            }?.let { file ->
                Log.i(TAG, "restoring original backup file ${file.absolutePath}")
                visionAIBackupHandler.restore(
                    file = file,
                    rule = RuleSetting.Service,
                    parameters = null,
                )
            }

            // Only the top level of currentSession is scanned, so the originalModel subfolder is
            // skipped. Files are restored in listFiles order, which File does not define. Each
            // file is first copied into the session folder so it survives the deletion below.
            currentSessionFolder.listFiles()
                ?.filter { it.extension == "evom" || it.extension == "evorest" }
                ?.forEach { file ->
                    Log.i(TAG, "restore backup file: ${file.absolutePath}")
                    newSessionFolder?.absolutePath?.let { sessionDir ->
                        FileUtil.copyFileToDir(
                            from = file.absolutePath,
                            toDir = sessionDir
                        )
                    }
                    visionAIBackupHandler.restore(
                        file = file,
                        rule = RuleSetting.Service,
                        parameters = null,
                    )
                }

            // backupIn writes a file named backupFileName into output/. The next step renames that
            // file to <session time>_output_obmeniaVisionAI.<ext>, and the result of renameTo is
            // not checked.
            newOutputModelFolder?.absolutePath?.let { outputDir ->
                visionAIBackupHandler.backupIn(
                    path = outputDir,
                    rule = RuleSetting.Service
                )
            }

            val backupFileExt = visionAIBackupHandler.backupFileName.substringAfterLast(".")
            File(newOutputModelFolder, visionAIBackupHandler.backupFileName).renameTo(
                File(
                    newOutputModelFolder,
                    "${currentSessionDateTime}_output_obmeniaVisionAI.${backupFileExt}"
                )
            )
            // This also removes originalModel. Only the copies under sessions/<time> remain
            // afterwards.
            currentSessionFolder.deleteRecursively()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Finish additional learning error", Toast.LENGTH_SHORT).show()
            }
            e.printStackTrace()
            Log.e(TAG, "finish additional learning error: ${e.message}")
        } finally {
            clearState()
        }
    }

    /**
     * Captures the device's current model as the backup for productCode and then resets the
     * device, so the next product starts from a fresh state.
     */
    override suspend fun makeProductModelAndReset(productCode: String) {
        if (!started || inProcessing) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Learning mode is not started", Toast.LENGTH_SHORT).show()
            }
            return
        }

        val backupOrNull = visionAIBackupHandler.backupIn(
            path = currentSessionFolder.absolutePath,
            rule = RuleSetting.Service
        )
        val backupExt = visionAIBackupHandler.backupFileName.substringAfterLast(".")
        // For product 42, the name is 42_<session time>_<epoch ms>.<ext>, where the extension is
        // taken from backupFileName. The millisecond suffix keeps repeated captures of one product
        // apart.
        val newFile = File(
            "${currentSessionFolder.absolutePath}/" +
                "${productCode}_${currentSessionDateTime}_${Date().time}.$backupExt"
        )

        if (backupOrNull == null || !backupOrNull.exists() || !isValidBackupFile(backupOrNull)) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Couldn't create backup file for product", Toast.LENGTH_SHORT).show()
            }
            backupOrNull?.deleteRecursively()
            Log.e(TAG, "Couldn't create backup file for product $productCode")
            return
        }

        // The result of renameTo is not checked. If it fails, the file keeps the handler's default
        // name and is still listed if its extension matches.
        backupOrNull.renameTo(newFile)
        predictionServiceHolder?.service?.resetDevice()
        updateListOfBackupFileName()
        context.sendBroadcast(Intent("ru.obmenia.UPDATE_CARD_LIST_VIEW"))
    }

    /**
     * Works like makeProductModelAndReset, but asks the handler for a single-item backup of
     * productCode and does not reset the device afterwards.
     */
    override suspend fun makeSingleItemTemplateModel(productCode: String) {
        if (!started || inProcessing) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Learning mode is not started", Toast.LENGTH_SHORT).show()
            }
            return
        }

        val backupOrNull = visionAIBackupHandler.backupSingleItem(
            path = currentSessionFolder.absolutePath,
            productCode = productCode,
            rule = RuleSetting.Service
        )
        val backupExt = visionAIBackupHandler.backupFileName.substringAfterLast(".")
        val newFile = File(
            "${currentSessionFolder.absolutePath}/" +
                "${productCode}_${currentSessionDateTime}_${Date().time}.$backupExt"
        )

        if (backupOrNull == null || !backupOrNull.exists() || !isValidBackupFile(backupOrNull)) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Couldn't create single item template model", Toast.LENGTH_SHORT).show()
            }
            backupOrNull?.deleteRecursively()
            Log.e(TAG, "Couldn't create single item template model for product $productCode")
            return
        }

        backupOrNull.renameTo(newFile)
        updateListOfBackupFileName()
        context.sendBroadcast(Intent("ru.obmenia.UPDATE_CARD_LIST_VIEW"))
    }

    /**
     * Rebuilds the list from disk rather than tracking changes, so deletions made elsewhere in
     * this class are picked up on the next call.
     */
    override suspend fun updateListOfBackupFileName() {
        listOfBackupFileName.clear()

        if (originalBackupModelFolder.exists()) {
            // Validity is not checked here, so an invalid original still appears in the list.
            // finish and reset do filter with isValidBackupFile.
            val originalBackup = originalBackupModelFolder.listFiles()?.firstOrNull {
                it.extension == "evom" || it.extension == "evorest"
            }
            if (originalBackup != null && originalBackup.exists()) {
                listOfBackupFileName.add(originalBackup.name)
            }
        }

        if (currentSessionFolder.exists()) {
            val files = currentSessionFolder.listFiles()
            if (!files.isNullOrEmpty()) {
                for (file in files) {
                    if (file.isFile && (file.extension == "evom" || file.extension == "evorest")) {
                        listOfBackupFileName.add(file.name)
                    }
                }
            }
        }
    }

    /**
     * Callers receive the live list, so its contents change when a later rebuild clears and
     * refills it.
     */
    override suspend fun getListOfBackups(): List<String> {
        return listOfBackupFileName
    }

    /**
     * Returns a snapshot of both flags at call time.
     */
    override suspend fun getState(): LearningModeState {
        return LearningModeState(started, inProcessing)
    }

    /**
     * Rolls the device back to the original model and discards all session files, including the
     * input copy under sessions/<time>. It always ends with clearState.
     */
    override suspend fun resetAdditionalLearning() {
        Log.d(TAG, "reset additional learning")
        try {
            inProcessing = true
            val backupOrNull = originalBackupModelFolder.listFiles()?.firstOrNull {
                (it.extension == "evom" || it.extension == "evorest") && isValidBackupFile(it)
            }

            // If no valid original exists, nothing is restored, but the session files are still
            // deleted below.
            if (backupOrNull == null) {
                Log.e(TAG, "original backup file is null")
            } else {
                visionAIBackupHandler.restore(
                    file = backupOrNull,
                    rule = RuleSetting.Service,
                    parameters = null
                )
            }

            currentSessionFolder.listFiles()?.forEach { it.deleteRecursively() }
            newSessionFolder?.deleteRecursively()
        } catch (e: Exception) {
            Log.e(TAG, "reset additional learning error: ${e.message}")
        } finally {
            clearState()
        }
    }

    /**
     * The list is rebuilt after clearing; once a session folder is deleted, this normally leaves
     * it empty. inProcessing is cleared before the busy state is exited, so the broadcast fires
     * while the device is still marked busy.
     */
    private suspend fun clearState() {
        currentSessionDateTime = null
        newSessionFolder = null
        newOutputModelFolder = null
        newInputModelFolder = null
        started = false
        listOfBackupFileName.clear()
        updateListOfBackupFileName()
        inProcessing = false
        commandStateHandler.exitBusyState()
    }

    /**
     * Valid means a readable zip with a non-empty RalbeVio entry. Any IOException while opening
     * it counts as invalid.
     */
    private fun isValidBackupFile(file: File): Boolean {
        // ZipEntry size is -1 when unknown, and that value fails the > 0 test just as a missing
        // entry does.
        return try {
            ZipFile(file.absolutePath).use { zip ->
                zip.getEntry(BackupType.RalbeVio.fileName) != null && (zip.getEntry(BackupType.RalbeVio.fileName)?.size ?: 0L) > 0L
            }
        } catch (_: IOException) {
            false
        }
    }

    /**
     * A service that is not a VisionAIPredictionService, or one whose device is null, counts as
     * not supporting filtered backup.
     */
    private fun supportsFilteredVisionAIBackup(holder: IPredictionServiceHolder?): Boolean {
        val visionService = holder?.service as? VisionAIPredictionService
        val visionDevice: IVisionAIDevice? = visionService?.device
        return visionDevice != null && visionDevice.supportsFilteredBackup()
    }

    companion object {
        const val TAG = "LearningMode"

        /**
         * Удаляет папки/файлы для дообучения Vision AI старше заданного количества дней
         *
         * @param numberOfDaysOfStoringBackups количество дней, в течение которых мы храним папки/файлы
         */
        fun clearOlderPredictionBackupModels(numberOfDaysOfStoringBackups: Int) {
            // Companion function, so it needs no instance. It deletes only top-level entries of
            // sessions/ whose own modification time is older than the limit.
            Log.d(TAG, "deleting backup files older than $numberOfDaysOfStoringBackups days")
            val currentTimestamp = System.currentTimeMillis()
            val backupsDirectory =
                File(Constants.OBMENIA_VISION_AI_FILES_PATH + "/learning/sessions")
            if (!backupsDirectory.exists() || !backupsDirectory.isDirectory) return
            // The toLong() happens before the multiply. 7 days gives 604800000 ms, and 30 days
            // gives 2592000000 ms, which would overflow Int.
            val daysToMilliseconds = numberOfDaysOfStoringBackups.toLong() * 24 * 60 * 60 * 1000
            // A null listFiles result, such as an I/O error, ends the cleanup without deleting
            // anything.
            val files = backupsDirectory.listFiles() ?: return
            for (file in files) {
                val lastModified = file.lastModified()
                // File.lastModified returns 0 when the time cannot be read, so such entries always
                // count as old and are deleted.
                if (lastModified < currentTimestamp - daysToMilliseconds) {
                    if (file.isDirectory) {
                        Log.i(TAG, "delete backup directory recursively, path: ${file.absolutePath}")
                        file.deleteRecursively()
                    } else {
                        Log.i(TAG, "delete backup file, path: ${file.absolutePath}")
                        file.delete()
                    }
                }
            }
        }
    }
}
