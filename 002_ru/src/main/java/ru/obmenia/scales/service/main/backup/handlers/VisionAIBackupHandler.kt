/*
 * Backs up and restores the recognition data of a Vision-AI camera that serves as the retail
 * prediction service. A backup asks the device to write its model file into a cache folder and
 * saves the locally stored pretrained products there as JSON. It adds camera info when it can,
 * then zips everything into an archive named for the device kind. A restore takes either a bare
 * "evo" model file or an archive, uploads the model to the device and replaces the stored
 * products. Every step looks the device up again through the prediction service holder, and the
 * cache folder is wiped before and after each backup.
 */
package ru.obmenia.scales.service.main.backup.handlers

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.dto.SimplePretrained
import ru.obmenia.scales.service.main.backup.BackupConfig
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.backup.VisionAINotInitializedError
import ru.obmenia.scales.service.main.backup.VisionAIVersionNotSupportedError
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.visionAI.BackupStatusType
import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService
import ru.obmenia.scales.service.main.predict.visionAI.model.VisionAIBackupCameraInfo
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v1.VisionAIRestApiV1Device
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.VisionAIRestApiV2Device
import ru.obmenia.scales.service.main.predict.visionAI.sdkDevice.VisionAiSdkDevice
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.main.settings.base.getSerialNumber
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.repository.base.IPretrainedRepository

class VisionAIBackupHandler @Inject constructor(
    context: Context,
    private val predictionServiceHolder: IPredictionServiceHolder?,
    private val pretrainedRepository: IPretrainedRepository,
    private val settingsManager: ISettingsManager,
    private val gson: Gson
): BaseBackupHandler(context) {

    /**
     * Every read, save and delete of pretrained products here is limited to this service type.
     */
    private val predictionServiceType = PredictionServiceType.RETAIL_BOOT
    /**
     * Scratch space for building an archive; backupInInternal deletes it at the start, on success
     * and again in its finally block, so nothing in it outlives one call.
     */
    private val backupCacheFolder = File(reserveBackupFolder, "VisionAICache")
    private val pretrainedFileName = "pretrained.json"
    private val cameraInfoFileName = "camera_info.json"
    /**
     * Name the model file gets inside an archive for SDK devices and for empty backups;
     * checkUnpackedBackup also looks for it.
     */
    private val evoFileName = BackupType.RalbeVio.fileName

    override val handlerType: BackupType
        get() = BackupType.RalbeVio

    override val TAG: String
        get() = this::class.java.simpleName

    /**
     * Worked out on every read from the device currently attached, so the value can change when
     * the prediction service changes.
     */
    override val backupFileName: String
        get() = getBackupFileNameByDeviceType()

    /**
     * A null holder gives a null service, which fails the type check, so both cases log the same
     * warning and return null.
     */
    private fun getVisionAIDevice(): IVisionAIDevice? {
        val predictionService = predictionServiceHolder?.service

        if (predictionService !is VisionAIPredictionService) {
            LoggerApp.warn(TAG, "Not a Obmenia Vision-AI camera is used")
            return null
        }

        return predictionService.device
    }

    override suspend fun restore(
        file: File,
        rule: RuleSetting,
        parameters: Map<String, String>?
    ) {
        // Both checks throw IllegalStateException: the first when no Vision-AI device exists, the
        // second when it exists but is not initialized.
        check(getVisionAIDevice() != null) {
            "The Obmenia Vision-AI camera is not initialized"
        }

        if (getVisionAIDevice()?.isInit != true) {
            error("The Obmenia Vision-AI camera is not initialized!")
        }

        when (file.extension) {
            "evo" -> {
                LoggerApp.info(TAG, "An \"evo\" file was found.")
                // For a bare model file, the stored products of this type are deleted and none are
                // re-added, once the device has taken the model (restoreEvoFile throws otherwise).
                restoreEvoFile(file)
                pretrainedRepository.deleteRecognitionSystem(predictionServiceType)
            }
            "evom", "evorest" -> {
                LoggerApp.info(TAG, "An \"${file.extension}\" file was found.")
                val visionDevice = getVisionAIDevice()

                // The archive kind must match the device: "evom" needs the SDK device and
                // "evorest" needs the REST API v2 device, and a mismatch throws before anything is
                // unzipped.
                if (file.extension == "evom") {
                    check(visionDevice is VisionAiSdkDevice) {
                        "The Obmenia Vision-AI camera is not an SDK version"
                    }
                } else if (file.extension == "evorest") {
                    check(visionDevice is VisionAIRestApiV2Device) {
                        "The Obmenia Vision-AI camera is not an REST API version"
                    }
                }

                val filesInZip = FileUtil.getFilesInZip(file.absolutePath)

                // Rejects the whole archive if any entry would resolve outside backupFolder, for
                // example "../m.evo", before a single file is written.
                check(filesInZip.all { isInsideFolder(backupFolder, it) }) {
                    "The backup contains a file with an invalid path"
                }

                // Takes the first entry ending in ".evo"; that entry name may include a subfolder,
                // and evoFile keeps it.
                val evoFileInZip = filesInZip.firstOrNull {
                    it.endsWith(".evo")
                } ?: error("The backup does not contain the recognition model file or it is empty")

                val evoFile = File(backupFolder, evoFileInZip)
                val pretrainedFile = File(backupFolder, pretrainedFileName)
                val cameraInfoFile = File(backupFolder, cameraInfoFileName)

                // Old copies from an earlier restore are removed first, so the existence checks
                // after unzipping describe only this archive.
                if (evoFile.exists()) {
                    evoFile.deleteRecursively()
                }

                if (pretrainedFile.exists()) {
                    pretrainedFile.deleteRecursively()
                }

                if (cameraInfoFile.exists()) {
                    cameraInfoFile.delete()
                }

                FileUtil.unzip(file.absolutePath, backupFolder.absolutePath)

                // restoreEvoFile throws if the device rejects the model, so the stored products
                // below are only replaced after a successful upload; the archive is deleted only
                // in that case.
                if (evoFile.exists()) {
                    restoreEvoFile(evoFile)
                    file.delete()
                }

                if (cameraInfoFile.exists()) {
                    // Camera info is only logged for reference and never checked against the
                    // current device.
                    LoggerApp.info(TAG, "Backup camera info: ${cameraInfoFile.readText(Charset.defaultCharset())}")
                    cameraInfoFile.delete()
                }

                LoggerApp.debug(TAG, "restoring the \"${pretrainedFile.name}\" file")
                // The products are saved under the id of the recognition system returned after
                // this deletion.
                pretrainedRepository.deleteRecognitionSystem(predictionServiceType)
                val recognitionSystem = pretrainedRepository.getRecognitionSystemByType(predictionServiceType)

                // If the archive has no pretrained.json, the recognition system is left with no
                // products.
                if (pretrainedFile.exists()) {
                    val simpleProducts = gson.fromJson(pretrainedFile.readText(Charset.defaultCharset()), Array<SimplePretrained>::class.java)
                    val pretrainedProducts = simpleProducts.map {
                        it.getPretrained(recognitionSystem!!.id)
                    }
                    pretrainedRepository.save(pretrainedProducts)
                }

                pretrainedFile.delete()
            }
            else -> {
                error("The extension is not supported (${file.extension})")
            }
        }
    }

    /**
     * Compares canonical paths plus a separator, e.g. folder /data/b with "x/m.evo" gives
     * /data/b/x/m.evo (inside), while "../m.evo" gives /data/m.evo (outside), and "." gives
     * /data/b itself, which also fails.
     */
    private fun isInsideFolder(folder: File, name: String): Boolean {
        val base = folder.canonicalFile
        val target = File(base, name).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }

    /**
     * The model file is deleted on every path; a missing file and a false result from the device
     * both end in an error, and only success returns normally.
     */
    private suspend fun restoreEvoFile(evoFile: File) {
        if (evoFile.exists()) {
            val result = getVisionAIDevice()!!.restore(evoFile.absolutePath)

            if (result) {
                LoggerApp.debug(TAG, "Successful upload of file 'VisionAI backup'")
                evoFile.delete()
                return
            }
        }

        evoFile.delete()

        error("The recognition device returned an error")
    }

    override suspend fun backupIn(path: String, rule: RuleSetting): File? {
        return backupInInternal(path, rule, emptyList())
    }

    /**
     * The product code is passed as the only item id, so the device is asked for a backup of that
     * item.
     */
    suspend fun backupSingleItem(path: String, productCode: String, rule: RuleSetting): File? {
        return backupInInternal(path, rule, listOf(productCode))
    }

    /**
     * Returns the archive or null and never throws: every failure, including the typed camera
     * errors, is caught, logged and stored in lastError for the caller.
     */
    private suspend fun backupInInternal(path: String, rule: RuleSetting, itemIds: List<String>): File? {
        try {
            // Cleared first, so a stale error from an earlier call is not reported for this one.
            lastError = null

            val device = getVisionAIDevice() ?: error("Obmenia Vision-AI device is null")

            if (!device.getDeviceReady()) {
                throw VisionAINotInitializedError("The Obmenia Vision-AI camera is not initialized")
            }

            if (!device.checkVersionSupportBackup()) {
                throw VisionAIVersionNotSupportedError("The Obmenia Vision-AI camera of this version does not support backup. " +
                        "Need to update the firmware")
            }

            if (backupCacheFolder.exists()) {
                backupCacheFolder.deleteRecursively()
            }

            if (!backupCacheFolder.exists()) {
                backupCacheFolder.mkdirs()
            }

            val pretrainedFile = File(backupCacheFolder, pretrainedFileName)

            if (pretrainedFile.exists()) {
                pretrainedFile.delete()
            }

            val resultEvo = if (itemIds.isNotEmpty()) {
                device.backup(backupCacheFolder.absolutePath, itemIds)
            } else {
                device.backup(backupCacheFolder.absolutePath)
            }

            // An empty local catalog is recognised only by comparing the failure message with the
            // enum's text; it is then treated as "no data" rather than as a failure.
            val noRecognizeCatalogLocally = resultEvo.exceptionOrNull()?.message == BackupStatusType.NoRecognizeCatalogLocally.toString()

            if (!resultEvo.isSuccess && !noRecognizeCatalogLocally) {
                error("Failed to create Obmenia Vision-AI backup")
            }

            if (noRecognizeCatalogLocally) {
                // In this case an empty model file is created below, so the archive still carries
                // the products JSON.
                LoggerApp.warn(TAG, "The recognition camera does not contain data to create a backup. " +
                        "Trying to create empty backup file!")
            }

            val pretrainedProducts = pretrainedRepository.getByType(predictionServiceType)

            // Filtering applies only when ids were given and the device supports it; ids that are
            // not integers are dropped, so "A1" matches nothing, and otherwise every product is
            // written.
            val filteredProducts = if (itemIds.isNotEmpty() && device.supportsFilteredBackup()) {
                val intIds = itemIds.mapNotNull { it.toIntOrNull() }
                pretrainedProducts.filter { it.productCode in intIds }
            } else {
                pretrainedProducts
            }

            val pretrainedProductsJson = gson.toJson(filteredProducts.map {
                SimplePretrained(it)
            })

            pretrainedFile.writeText(pretrainedProductsJson)

            // When the Result holds no path, falls back to the first file in the cache whose
            // extension ends in "evo".
            val evoFilePath = resultEvo.getOrNull() ?: backupCacheFolder.listFiles()?.firstOrNull {
                it.extension.endsWith("evo")
            }?.absolutePath

            if (evoFilePath != null || noRecognizeCatalogLocally) {
                val evoFile = if (noRecognizeCatalogLocally) {
                    val file = File(backupCacheFolder, evoFileName)
                    FileUtil.createNewFile(file.absolutePath)
                    file
                } else {
                    val temp = File(evoFilePath!!)

                    // SDK output is renamed to evoFileName, which checkUnpackedBackup expects;
                    // other devices keep the name they chose.
                    if (device is VisionAiSdkDevice) {
                        val file = File(backupCacheFolder, evoFileName)
                        temp.renameTo(file)
                        file
                    } else {
                        temp
                    }
                }

                // The archive name depends on the device kind (see getBackupFileNameByDeviceType)
                // and is written into the caller's path.
                val backupFile = File(path, backupFileName)

                val filesToZip = mutableListOf(
                    evoFile.absolutePath,
                    pretrainedFile.absolutePath
                )

                // Camera info is optional: if writing it fails, the archive is built without it.
                val cameraInfoFile = createCameraInfoFile(device)
                if (cameraInfoFile != null) {
                    filesToZip.add(cameraInfoFile.absolutePath)
                }

                FileUtil.zip(filesToZip, backupFile.absolutePath)

                if (backupCacheFolder.exists()) {
                    backupCacheFolder.deleteRecursively()
                }

                return backupFile
            } else {
                // Neither a model file nor the empty-catalog case: null is returned with lastError
                // still null.
                LoggerApp.error(TAG, "An error occurred when creating a backup. The 'Obmenia Vision-AI' camera did not create a file")
            }

            if (backupCacheFolder.exists()) {
                backupCacheFolder.deleteRecursively()
            }

            return null
        } catch (ex: Throwable) {
            LoggerApp.error(TAG, "Error when creating backup. " + ex.message)
            // Keeps the error for callers, since this method itself returns null instead of
            // rethrowing.
            lastError = ex
        } finally {
            // Runs on every exit, including early returns and caught errors.
            if (backupCacheFolder.exists()) {
                backupCacheFolder.deleteRecursively()
            }
        }

        return null
    }

    /**
     * Only the SDK device must report isInit; every Vision-AI device must support backup by
     * version; any other service counts as not ready.
     */
    override fun checkPossibilityOfBackupCreation(rule: RuleSetting): ObmeniaScaleResults {
        val predictionService = predictionServiceHolder?.service

        if (predictionService is VisionAIPredictionService) {
            if (predictionService.device is VisionAiSdkDevice) {
                val device = getVisionAIDevice()
                if (device == null || !device.isInit) {
                    return ObmeniaScaleResults.RETAIL_BOT_CAMERA_IS_NOT_READY
                }
            }

            if (getVisionAIDevice()?.checkVersionSupportBackup() != true) {
                return ObmeniaScaleResults.MISMATCH_OF_THE_RETAIL_BOT_CAMERA_VERSION
            }

            return ObmeniaScaleResults.NO_ERRORS
        }

        return ObmeniaScaleResults.RETAIL_BOT_CAMERA_IS_NOT_READY
    }

    /**
     * Accepts an unpacked backup holding either the fixed model file name or the device-dependent
     * archive name; only their presence is checked, not their contents.
     */
    override suspend fun checkUnpackedBackup(folder: File, rule: RuleSetting, config: BackupConfig): ObmeniaScaleResults {
        val evoFile = File(folder, evoFileName)
        val oldEvoFile = File(folder, backupFileName)

        if (!evoFile.exists() && !oldEvoFile.exists()) {
            LoggerApp.error(TAG, "There is no backup of VisionAI camera")
            return ObmeniaScaleResults.RETAIL_BOT_BACKUP_FILE_NOT_FOUND
        }

        return ObmeniaScaleResults.NO_ERRORS
    }

    /**
     * Writes into backupCacheFolder, so it must run after the cache is recreated and before the
     * files are zipped; any Exception is logged and gives null.
     */
    private suspend fun createCameraInfoFile(device: IVisionAIDevice): File? {
        return try {
            val apiVersion = when (device) {
                is VisionAiSdkDevice -> "SDK"
                is VisionAIRestApiV2Device -> "REST_API_V2"
                is VisionAIRestApiV1Device -> "REST_API_V1"
                else -> device.javaClass.simpleName
            }

            // Local time with no zone, formatted in the default locale.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val retrievedAt = dateFormat.format(Date())

            val serialNumber = settingsManager.getSerialNumber()
            val deviceModel = settingsManager.getModelScales().modelName
            val deviceInfo = device.getDeviceInfo()

            val cameraInfo = VisionAIBackupCameraInfo(
                apiVersion,
                retrievedAt,
                serialNumber,
                deviceModel,
                deviceInfo
            )

            val cameraInfoFile = File(backupCacheFolder, cameraInfoFileName)
            val json = gson.toJson(cameraInfo)
            cameraInfoFile.writeText(json)

            LoggerApp.info(TAG, "Camera info saved to backup: $cameraInfo")
            cameraInfoFile

        } catch (ex: Exception) {
            LoggerApp.warn(TAG, "Failed to add camera info to backup: ${ex.message}")
            null
        }
    }

    /**
     * The REST API v1 device and a missing device both fall through to the last branch.
     */
    private fun getBackupFileNameByDeviceType(): String {
        return when (getVisionAIDevice()) {
            is VisionAiSdkDevice -> {
                BackupType.visionAIFileNameEVOM
            }
            is VisionAIRestApiV2Device -> {
                BackupType.visionAIFileNameEVOREST
            }
            else -> {
                LoggerApp.error(TAG, "Unknown device type!!! ${getVisionAIDevice()?.javaClass?.simpleName}")
                // Fallback to the EVOM file name
                BackupType.visionAIFileNameEVOM
            }
        }
    }

    override val reserveBackupFolderName: String
        get() = "OriginalVisionAIData"
}
