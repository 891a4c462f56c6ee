/*
 * Backs up and restores a recognition camera's catalog together with the pretrained records kept
 * in the repository. backupIn has the device dump its catalog into a cache folder, writes the
 * repository's pretrained entries as JSON next to it and zips both into an evom archive under the
 * given path. restore accepts that archive, unpacking it into backupFolder, sending the evo file
 * to the device and reloading the pretrained entries, or it accepts a bare evo file. Every device
 * access goes through getRalbeVioDevice, which throws unless the holder's active service is a
 * RalbeVioPredictionService.
 */
package ru.obmenia.scales.service.main.backup.handlers

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.nio.charset.Charset
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.dto.SimplePretrained
import ru.obmenia.scales.service.main.backup.BackupConfig
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.backup.RalbeVioNotInitializedError
import ru.obmenia.scales.service.main.backup.RalbeVioVersionNotSupportedError
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioDevice
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioPredictionService
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.repository.base.IPretrainedRepository

class RalbeVioBackupHandler @Inject constructor(
    context: Context,
    private val predictionServiceHolder: IPredictionServiceHolder?,
    private val pretrainedRepository: IPretrainedRepository,
    private val gson: Gson,
) : BaseBackupHandler(context) {

    /**
     * Backup and restore both use this one type for repository deletes, lookups and reads, so they
     * work on the same recognition system records.
     */
    private val predictionServiceType = PredictionServiceType.RETAIL_BOOT

    /**
     * Scratch folder for backupIn, wiped before each backup and again in its finally block, so no
     * files stay in it between calls.
     */
    private val backupCacheFolder: File = File(reserveBackupFolder, _CACHE_FOLDER_NAME)

    override val backupFileName: String get() = EVOM_FILE_NAME

    override val reserveBackupFolderName: String get() = _ORIGINAL_BACKUP_FOLDER

    override val handlerType: BackupType
        get() = BackupType.RalbeVio

    override val TAG: String get() = _TAG

    /**
     * Throws when the active service is not a RalbeVio service, so callers' null checks only
     * cover a RalbeVio service that has no device.
     */
    private fun getRalbeVioDevice(): RalbeVioDevice? {
        return if (predictionServiceHolder?.service is RalbeVioPredictionService) {
            (predictionServiceHolder.service as RalbeVioPredictionService).device
        } else {
            throw RalbeVioNotInitializedError("Not a RalbeVio camera is used")
        }
    }

    override suspend fun restore(file: File, rule: RuleSetting, parameters: Map<String, String>?) {
        // Runs before any file work, so an unusable device fails the restore without touching
        // backupFolder or the repository.
        if (getRalbeVioDevice() == null)
            throw IllegalStateException("The RalbeVio camera is not initialized")
        when (file.extension) {
            "evom" -> {
                LoggerApp.info(_TAG, "An \"evom\" file was found.")
                val containedFiles = FileUtil.getFilesInZip(file.absolutePath)
                // A substring match on entry names, so an entry such as "dir/ralbeVio.evo" also
                // passes this check.
                if (containedFiles.none { it.contains(EVO_FILE_NAME) })
                    throw IllegalStateException("The backup does not contain the recognition model file or it is empty")
                val evoFile = File(backupFolder, EVO_FILE_NAME)
                val pretrainedFile = File(backupFolder, _PRETRAINED_FILE_NAME)
                // Leftovers from an earlier restore are removed first, so the exists() checks
                // after unzip see only files from this archive.
                if (evoFile.exists()) evoFile.deleteRecursively()
                if (pretrainedFile.exists()) pretrainedFile.deleteRecursively()
                FileUtil.unzip(file.absolutePath, backupFolder.absolutePath)
                // If no evo file is unpacked at the top level, the device step is skipped and the
                // archive file is kept.
                if (evoFile.exists()) {
                    restoreEvoFile(evoFile)
                    // Reached only on success, because restoreEvoFile throws on any device
                    // failure.
                    file.delete()
                }
                LoggerApp.debug(_TAG, "restoring the \"${pretrainedFile.name}\" file")
                // The system is deleted and then fetched again, and the pretrained entries are
                // bound to the id of the fetched system. If the fetch returns null while a
                // pretrained file exists, the !! below throws NullPointerException.
                pretrainedRepository.deleteRecognitionSystem(predictionServiceType)
                val system =
                    pretrainedRepository.getRecognitionSystemByType(predictionServiceType)
                if (pretrainedFile.exists()) {
                    // сохраняем их в базу
                    val list = gson.fromJson(
                        pretrainedFile.readText(Charset.defaultCharset()),
                        Array<SimplePretrained>::class.java
                    ).map { it.getPretrained(system!!.id) }
                    pretrainedRepository.save(list)
                }
                // Removed whether or not it was parsed, so backupFolder keeps no JSON after
                // restore.
                pretrainedFile.delete()
            }

            "evo" -> {
                LoggerApp.info(_TAG, "An \"evo\" file was found.")
                // A bare evo file has no pretrained JSON, so the repository's system is cleared
                // and nothing is reloaded into it.
                pretrainedRepository.deleteRecognitionSystem(predictionServiceType)
                restoreEvoFile(file)
            }

            else -> {
                throw IllegalStateException("The extension is not supported (${file.extension})")
            }
        }
    }

    /**
     * The evo file is deleted on every path: after a successful device restore it returns, and
     * otherwise it throws.
     */
    private suspend fun restoreEvoFile(evoFile: File) {
        if (evoFile.exists()) {
            val ret = getRalbeVioDevice()!!.restore(evoFile.absolutePath)
            if (ret) {
                LoggerApp.debug(_TAG, "Successful upload of file 'retail boot backup'")
                evoFile.delete()
                return
            }
        }
        // a missing file is treated as a device error as well
        evoFile.delete()
        throw IllegalStateException("The recognition device returned an error")
    }

    override suspend fun backupIn(path: String, rule: RuleSetting): File? {
        return try {
            // Reset first, so that lastError reflects only this call.
            lastError = null
            val device = getRalbeVioDevice() ?: throw IllegalStateException("RalbeVio device is null")
            if (!device.getDeviceReady()) throw RalbeVioNotInitializedError("The RalbeVio camera is not initialized")
            if (!device.checkVersionSupportBackup()) throw RalbeVioVersionNotSupportedError(
                "The RalbeVio camera of this version does not support backup. Need to update the firmware"
            )
            if (backupCacheFolder.exists()) {
                backupCacheFolder.deleteRecursively()
            }
            if (!backupCacheFolder.exists()) {
                backupCacheFolder.mkdirs()
            }
            val evoFile = File(backupCacheFolder, EVO_FILE_NAME)
            val jsonFile = File(backupCacheFolder, _PRETRAINED_FILE_NAME)
            if (jsonFile.exists()) {
                jsonFile.delete()
            }
            val ret = device.backup(backupCacheFolder.absolutePath)
            // The device reports an empty catalog as a failure whose message equals the
            // NoRecognizeCatalogLocally name. That case continues as an empty backup, and any
            // other failure aborts.
            val isEmptyRalbeVioCatalog =
                ret.exceptionOrNull()?.message == RalbeVioDevice.Companion.BackupStatusType.NoRecognizeCatalogLocally.toString()
            if (ret.isFailure && !isEmptyRalbeVioCatalog) throw IllegalStateException("Failed to create RalbeVio backup")
            if (isEmptyRalbeVioCatalog) LoggerApp.warn(
                _TAG,
                "The recognition camera does not contain data to create a backup. Trying to create empty backup file!"
            )

            val pretrained = pretrainedRepository.getByType(predictionServiceType)
            val list = pretrained.map { SimplePretrained(it) }
            jsonFile.writeText(gson.toJson(list))

            // Prefers the path returned by the device and otherwise scans the cache folder. A name
            // like "ralbeVio.evo" matches the scan, while "x.evom" does not, because "evom" does
            // not end with "evo".
            val evoPathFile = ret.getOrNull() ?: backupCacheFolder.listFiles()
                ?.firstOrNull { it.extension.endsWith("evo") }?.absolutePath

            // This exit returns null with lastError still null, unlike the thrown errors, which
            // the catch block records.
            if (evoPathFile == null && !isEmptyRalbeVioCatalog) {
                LoggerApp.error(
                    _TAG,
                    "An error occurred when creating a backup. The 'RalbeVio' camera did not create a file"
                )
                return null
            }
            // An empty catalog still yields a zero-length evo entry, so the archive always
            // contains the file name that restore and checkUnpackedBackup look for.
            if (isEmptyRalbeVioCatalog) {
                FileUtil.createNewFile(evoFile.absolutePath)
            } else {
                // Renames the device's output to the fixed entry name expected inside the archive.
                File(evoPathFile!!).renameTo(evoFile)
            }
            val evomFile = File(path, EVOM_FILE_NAME)
            FileUtil.zip(
                listOf(
                    evoFile.absolutePath,
                    jsonFile.absolutePath,
                ),
                evomFile.absolutePath
            )
            return evomFile
        } catch (e: Throwable) {
            LoggerApp.error(_TAG, "Error when creating backup. ${e.message}")
            lastError = e
            null
        } finally {
            if (backupCacheFolder.exists()) {
                backupCacheFolder.deleteRecursively()
            }
        }
    }

    override fun checkPossibilityOfBackupCreation(
        rule: RuleSetting
    ): ObmeniaScaleResults {
        // Without a RalbeVio service the camera is reported as not ready rather than as a version
        // mismatch.
        return if (predictionServiceHolder?.service != null && predictionServiceHolder.service is RalbeVioPredictionService) {
            // A null device fails this is check, so the readiness test is skipped, and the later
            // null check returns the version mismatch result instead of "not ready".
            if ((predictionServiceHolder.service as RalbeVioPredictionService).device is RalbeVioDevice) {
                val device = getRalbeVioDevice()
                if (device == null || !device.isInit()) {
                    return ObmeniaScaleResults.RETAIL_BOT_CAMERA_IS_NOT_READY
                }
            }
            val device = getRalbeVioDevice()
            if (device != null && device.checkVersionSupportBackup()) {
                ObmeniaScaleResults.NO_ERRORS
            } else {
                ObmeniaScaleResults.MISMATCH_OF_THE_RETAIL_BOT_CAMERA_VERSION
            }
        } else ObmeniaScaleResults.RETAIL_BOT_CAMERA_IS_NOT_READY
    }

    /**
     * Only checks that one of the two files exists; the rule and config arguments are not read.
     */
    override suspend fun checkUnpackedBackup(
        folder: File,
        rule: RuleSetting,
        config: BackupConfig
    ): ObmeniaScaleResults {
        // Either a bare evo file or a packed evom archive counts as a valid RalbeVio backup.
        if (!File(folder, EVO_FILE_NAME).exists() && !File(folder, EVOM_FILE_NAME).exists()) {
            LoggerApp.error(_TAG, "There is no backup of RalbeVio camera")
            return ObmeniaScaleResults.RETAIL_BOT_BACKUP_FILE_NOT_FOUND
        }
        return ObmeniaScaleResults.NO_ERRORS
    }

    /**
     * EVOM_FILE_NAME and EVO_FILE_NAME serve as file names on disk and as entry names inside the
     * archive, so changing either one breaks restoring archives made earlier.
     */
    companion object {
        const val EVOM_FILE_NAME = "ralbeVio.evom"
        const val EVO_FILE_NAME = "ralbeVio.evo"
        private const val _ORIGINAL_BACKUP_FOLDER = "OriginalRalbeVioData"
        private const val _PRETRAINED_FILE_NAME = "pretrained.json"
        private const val _CACHE_FOLDER_NAME = "ralbeVioCache"
        private const val _TAG = "RalbeVioBackupHandler"
    }
}
