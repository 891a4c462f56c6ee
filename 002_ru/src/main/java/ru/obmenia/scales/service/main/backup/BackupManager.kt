/*
 * Creates and restores backups of the scale's data, one BackupType at a time, through per-type
 * IBackupHandler instances taken from handlersHolder. makeBackup clears a shared cache folder, has
 * every handler check and then write its data there, adds a JSON config and zips the folder;
 * makeUnzippedBackup does the same for one type without config or zip. secureRestore reads the
 * config from the archive, checks rules, unzips into that same folder, validates, then restores
 * entries in a fixed order with version migration and reserve-copy rollback. A busy flag, mirrored
 * as a named command in commandStateHandler, is set when an operation starts and cleared before it
 * returns.
 */
package ru.obmenia.scales.service.main.backup

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.zip.ZipFile
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.ProgressBarData
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.backup.handlers.FilesBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.IBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.LabelBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.LabelPrintingStatisticBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.NetworkBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.PredictionStatisticBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.ScenariosBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.SettingsBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.VisionAIBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.migrations.MigrationManager
import ru.obmenia.scales.service.main.backup.handlers.migrations.types.files.filesLinuxMigration
import ru.obmenia.scales.service.main.backup.handlers.migrations.types.labels.labelLinuxMigration
import ru.obmenia.scales.service.main.backup.handlers.migrations.types.settings.settingsLinuxMigration
import ru.obmenia.scales.service.main.base.EnumCommand
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.common.ScalesBackupHandlersHolder
import ru.obmenia.scales.service.settings.base.IValidatorSettings

/**
 * context supplies the localized progress texts and the cache directory that all backup and
 * restore work shares; handlersHolder is the only source of per-type handlers.
 */
class BackupManager @Inject constructor(
    private val gson: Gson,
    private val context: Context,
    private val settingManager: ISettingsManager,
    private val handlersHolder: ScalesBackupHandlersHolder,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
    private val migrationManager: MigrationManager,
    private val commandStateHandler: CommandStateHandler,
    private val validatorSettings: IValidatorSettings,
) {
    companion object {
        /**
         * Holds the same name as BACKUP_INFO_FILE_NAME and the literal used in writeBackupConfig,
         * so a config written by makeBackup is the one the readers look for.
         */
        const val BACKUP_CONFIG_NAME = "backup_config.json"
        /**
         * The ARG_ keys hold the same strings as the matching BUNDLE_ keys below, so a Bundle
         * built by getProgressBarBundle can be read with either set.
         */
        const val ARG_BACKUP_PATH = "backup_path"
        const val ARG_UNZIPPED_BACKUP_TYPE = "unzippedBackupType"
        const val ARG_USER_RULE_CODE = "rule_code"
        const val KEY_BUNDLE_NEED_RESTART = "needRestart"

        // Version of the database schema.
        const val CURRENT_DB_SCHEMA_VERSION = 1.4

        const val TAG = "BackupManager"
        const val BACKUP_PROCESS_NAME = "BACKUP_PROCESS"

        /**
         * Types whose restore also needs the caller's RuleSetting to hold the rule stored in the
         * backup config; the check is made through requiresBackupRuleValidation in both
         * secureRestore overloads.
         */
        private val backupTypesWithStrictRuleValidation =
            setOf(
                BackupType.Settings,
                BackupType.NetworkSettings,
            )
    
            private const val loggerTag = "BackupManager"
            const val BACKUP_INFO_FILE_NAME = "backup_config.json"
            const val BUNDLE_BACKUP_PATH = "backup_path"
            const val BUNDLE_IS_SELF_CLOSING = "isSelfClosing"
            const val BUNDLE_END_IS_ENABLE = "endIsEnable"
            const val BUNDLE_BACKUP_RULE_SETTING = "rule_code"
            const val BUNDLE_NEED_RESTART = "needRestart"
            const val BUNDLE_BACKUP_UNZIPPED = "unzippedBackupType"
            const val BUNDLE_COMMAND_NAME = "commandName"

            /**
             * Reads only the config entry straight from the archive, without extracting anything.
             * It returns null when the file is missing, when the archive has no config entry, or
             * on any exception such as a damaged archive or unparsable JSON; the error is only
             * logged.
             */
            fun getBackupConfigFromZip(gson: Gson, backupFile: File): BackupConfig? {
                try {
                    if (!backupFile.exists()) {
                        return null
                    }
                    // use closes the archive on every path, including the early return inside the
                    // block.
                    ZipFile(backupFile).use { zipFile ->
                        val entry = zipFile.getEntry(BACKUP_INFO_FILE_NAME) ?: return null
                        zipFile.getInputStream(entry).bufferedReader().use {
                            return gson.fromJson(it, BackupConfig::class.java)
                        }
                    }
                } catch (e: Exception) {
                    Log.e(loggerTag, "backup config from zip error: ${e.message}")
                    return null
                }
            }

        /**
         * Same contract as the zip variant, but for an already extracted folder: null when the
         * config file is absent or reading or parsing throws.
         */
        fun getBackupConfigFromFolder(gson: Gson, backupFolderPath: String): BackupConfig? {
            return try {
                val configFile = File(backupFolderPath + File.separator + BACKUP_INFO_FILE_NAME)
                if (!configFile.exists()) {
                    return null
                }
                gson.fromJson(configFile.readText(), BackupConfig::class.java)
            } catch (e: Exception) {
                Log.e(loggerTag, "backup config error: ${e.message}")
                null
            }
        }

            /**
             * True as soon as one listed type is Settings or NetworkSettings; an empty list gives
             * false, so no rule check is made.
             */
            fun List<BackupType>.requiresBackupRuleValidation(): Boolean {
                return any { backupTypesWithStrictRuleValidation.contains(it) }
            }

            /**
             * Expands each given byte into 8 flags. Example: data1 = 0x81 gives flags at indexes 0
             * and 7, so the result holds the types whose bitNumber is 0 or 7. data2 fills indexes
             * 8 to 15 and data3 indexes 16 to 23.
             */
            fun getBackupTypeList(data1: UByte, data2: UByte? = null, data3: UByte? = null): List<BackupType> {
                val allData = mutableListOf<Boolean>()
                // listOfNotNull drops null bytes before expanding, so with data2 null and data3
                // given, data3's bits take indexes 8 to 15, not 16 to 23.
                listOfNotNull(data1, data2, data3).forEach {
                    // Each byte gives 8 flags, most significant bit first
                    val value = it.toInt()
                    for (i in 7 downTo 0) {
                        allData.add(((value shr i) and 1) == 1)
                    }
                }

                return getBackupTypeListFromFirstDataBites(allData)
            }

            /**
             * A value counts as selected when it is the Boolean true or a String equal to "true"
             * in any case; numbers and other values count as not selected. Keys that
             * getByNameOrNull does not resolve are dropped, and the result follows the map's
             * iteration order.
             */
            fun getBackupTypeList(typesInfo: Map<String, Any>): List<BackupType> {
                return typesInfo.mapNotNull {
                    val isSelected = when (it.value) {
                        is Boolean -> it.value as Boolean
                        is String -> (it.value as String).equals("true", ignoreCase = true)
                        else -> false
                    }
                    BackupType.getByNameOrNull(it.key)?.takeIf { isSelected }
                }
            }

            /**
             * Flag index i selects the first BackupType whose bitNumber equals i. Set flags with
             * no matching type are ignored, and the result is ordered by flag index, not by
             * declaration order.
             */
            private fun getBackupTypeListFromFirstDataBites(data: List<Boolean>): List<BackupType> {
                val backup = mutableListOf<BackupType>()
                data.forEachIndexed { index, it ->
                    val type = BackupType.values().firstOrNull { it.bitNumber == index }
                    if (type != null && it) {
                        backup.add(type)
                    }
                }
                return backup
            }

            /**
             * Prefers external cache storage and falls back to the internal cache when it is
             * unavailable. The init block, unzipFileInCache and unzipBackupFile all use this one
             * folder, so each of them replaces whatever another one left there.
             */
            fun getBackupCacheDir(context: Context): File {
                return File((context.externalCacheDir ?: context.cacheDir).absolutePath + File.separator + Constants.APP_BACKUP_FOLDER_NAME)
            }

            /**
             * Deletes and recreates the shared cache folder before extracting into it. Any
             * exception, including one from the unzip, is logged at debug level and turns into
             * false instead of being thrown.
             */
            fun unzipFileInCache(context: Context, backupPath: File): Boolean {
                return try {
                    LoggerApp.debug(loggerTag, "Unzipping the backup file")
                    val cacheDir = getBackupCacheDir(context)
                    if (cacheDir.exists()) {
                        cacheDir.deleteRecursively()
                    }
                    cacheDir.mkdirs()
                    FileUtil.unzip(backupPath.absolutePath, cacheDir.absolutePath);
                    true
                } catch (e: Exception) {
                    LoggerApp.debug(loggerTag, "backup file unzipping error. ${e.message}")
                    false
                }
            }

            /**
             * Packs the arguments for the progress screen into a Bundle: the cache path, closing
             * flags, one Boolean per BackupType and the rule code.
             */
            fun getProgressBarBundle(
                ruleSetting: RuleSetting?,
                backupTypes: List<BackupType>,
                cacheDir: File,
                isSelfClosing: Boolean,
                needRestart: Boolean,
                unzippedBackupType: Int = 0,
                command: ObmeniaScalesCommand? = null
            ): Bundle {
                val bundle = Bundle().apply {
                    putString((BUNDLE_BACKUP_PATH), cacheDir.absolutePath)
                    putBoolean(BUNDLE_IS_SELF_CLOSING, isSelfClosing)
                    // Always the opposite of isSelfClosing.
                    putBoolean(BUNDLE_END_IS_ENABLE, !isSelfClosing)

                    // Every BackupType gets an entry under its flagName, false for the ones not
                    // requested, so a reader never finds a type missing.
                    BackupType.values().forEach {
                        putBoolean(it.flagName, backupTypes.contains(it))
                    }

                    // A null ruleSetting is stored as code 0.
                    putInt(BUNDLE_BACKUP_RULE_SETTING, ruleSetting?.code ?: 0)
                    putBoolean(BUNDLE_NEED_RESTART, needRestart)
                    putInt(BUNDLE_BACKUP_UNZIPPED, unzippedBackupType)
                    if (command != null) {
                        putString(BUNDLE_COMMAND_NAME, command.name)
                    }
                }
                return bundle
            }
    }

    /**
     * Reads the shared capture state from commandStateHandler under the BACKUP_PROCESS command
     * name, not the local _isBusy flag.
     */
    suspend fun isCaptured(): Boolean =
        commandStateHandler.isBusy(EnumCommand.STRING(BACKUP_PROCESS_NAME))

    /**
     * true marks the backup command as started and false marks it finished with NO_ERRORS; no
     * other result is ever reported here.
     */
    suspend fun isCaptured(value: Boolean) {
        if (value) {
            commandStateHandler.commandStarted(EnumCommand.STRING(BACKUP_PROCESS_NAME))
        } else {
            commandStateHandler.commandFinished(EnumCommand.STRING(BACKUP_PROCESS_NAME), ObmeniaScaleResults.NO_ERRORS)
        }
    }

    /**
     * Local flag that release() checks before giving up the capture.
     */
    private var _isBusy: Boolean = false

    suspend fun isBusy(): Boolean = _isBusy

    /**
     * Changes both the local flag and the shared command state, so isBusy(false) also ends any
     * capture made by capture().
     */
    suspend fun isBusy(value: Boolean) {
        _isBusy = value
        isCaptured(value)
    }

    /**
     * Cleared when an operation starts and set from a handler's exception or a caught throwable.
     * secureRestore(zip) clears it but never sets it.
     */
    private var _lastException: Throwable? = null
    val lastException get() = _lastException

    /**
     * Set by the last restore: true when a restored handler (the network settings) needs a device
     * reboot for its settings to apply.
     */
    var lastRestoreRequiresDeviceReboot: Boolean = false
        private set

    private val _handler: Handler
    private val backupFolderPath: String
    private val _runnableRelease: Runnable
    private var productUpdateDateTime: String? = null
    private val _maxProgress: Int

    /**
     * backupFolderPath is fixed here, so every operation works in the one shared cache folder.
     */
    init {
        backupFolderPath = getBackupCacheDir(context).absolutePath
        _handler = Handler()
        // The runnable runs on the Handler's looper, and runBlocking lets it call the suspending
        // release() from there.
        _runnableRelease = Runnable { runBlocking { release() } }
        _maxProgress = 100
    }

    /**
     * Claims the backup command and schedules one release attempt after 20000 ms. The attempt is
     * posted once, so if the manager is busy at that moment the capture stays until isBusy(false)
     * or release() is called again.
     */
    suspend fun capture() {
        isCaptured(true)
        _handler.postDelayed(_runnableRelease, 20000) // 20 секунд
    }

    /**
     * While an operation is running the capture is kept; otherwise the command is finished only if
     * it is still marked busy, so repeated calls do nothing.
     */
    internal suspend fun release() {
        if (isBusy()) {
            return
        } else {
            if (isCaptured()) {
                isCaptured(false)
            }
        }
    }


    /**
     * Создание резервной копии
     */
    suspend fun makeBackup(
        types: List<BackupType>,
        ruleSetting: RuleSetting?,
        folder: File,
        callback: suspend (ProgressBarViewModel.Companion.ProgressBarData) -> Unit
    ): File? {
        // Any throwable that reaches the outer catch, including the access and folder errors
        // thrown below, ends as a null result with _lastException set. The nested try only covers
        // the handler steps.
        return try {
            isBusy(true)
            _lastException = null
            // A null ruleSetting throws IllegalAccessException, which the outer catch turns into
            // null.
            ruleSetting ?: run {
                isBusy(false)
                throw IllegalAccessException("No access")
            }
            makeCallback(context.getString(R.string.preparing), callback)
            val backupFolder = File(backupFolderPath)
            // Kotlin's deleteRecursively also returns true when the folder does not exist, so only
            // a partial delete fails here.
            val isBackupFolderDeleted = backupFolder.deleteRecursively()
            if (!isBackupFolderDeleted) {
                isBusy(false)
                throw IllegalStateException("Unable to clear the backup folder")
            }
            backupFolder.mkdirs()
            if (!folder.exists()) {
                folder.mkdirs()
            }
            // The config is written before the handlers run, so it lists every requested type and
            // its current version even when a later handler fails.
            val backupConfig = createBackupConfig(types, ruleSetting)
            writeBackupConfig(backupFolder, backupConfig)
            try {
                // All types are checked before any of them writes data. A rejected type ends the
                // call with null and leaves _lastException null, since only the progress message
                // reports it.
                types.forEach {
                    makeCallback(context.getString(R.string.validation) + ": '${context.getString(it.resourceId)}'", callback)
                    val handler = getBackupHandler(it) ?: run {
                        isBusy(false)
                        throw IllegalStateException("Unable to get a backup handler at ${context.getString(it.resourceId)}")
                    }
                    val error = handler.checkPossibilityOfBackupCreation(ruleSetting)
                    if (error != ObmeniaScaleResults.NO_ERRORS) {
                        val messageError = context.getString(R.string.not_possible_create_backup) + ": '${context.getString(it.resourceId)}'"
                        makeCallback(messageError, callback)
                        isBusy(false)
                        return null
                    }
                }
                types.forEachIndexed { index, it ->
                    val progress = (index * 100f / types.size).toInt()
                    makeCallback(context.getString(R.string.backup_creation) + ": ${context.getString(it.resourceId)}", progress, callback)
                    val handler = getBackupHandler(it) ?: run {
                        isBusy(false)
                        throw IllegalStateException("Unable to get a backup handler at ${context.getString(it.resourceId)}")
                    }
                    // A null result means the handler wrote nothing; its lastException is copied
                    // out so callers can read the reason through lastException.
                    val isBackupCreate = handler.backupIn(backupFolderPath, ruleSetting)
                    if (isBackupCreate == null) {
                        LoggerApp.debug(
                            "BackupManager",
                            "Backup file not created. Type: ${context.getString(it.resourceId)}"
                        )
                        val exception = handler.lastException
                        _lastException = exception
                        val message = exception?.message ?: ""
                        val messageError = context.getString(R.string.not_possible_create_backup) + "'${context.getString(it.resourceId)}'. $message"
                        makeCallback(messageError, callback)
                        isBusy(false)
                        return null
                    }
                    LoggerApp.debug(
                        "BackupManager",
                        "A backup was created. Type: ${context.getString(it.resourceId)}"
                    )
                }
            } catch (ex: IOException) {
                // Exceptions from handlers in either loop land here and in the next catch; both
                // log, store the exception and return null.
                isBusy(false)
                LoggerApp.error("BackupManager", "Error during backup recovery. ${ex.message}")
                _lastException = ex
                return null
            } catch (ex: Exception) {
                LoggerApp.error("BackupManager", "${ex.message}")
                isBusy(false)
                _lastException = ex
                return null
            }
            makeCallback(context.getString(R.string.archiving), 99, callback)
            // Name pattern backup_SN<serial>_V<version>_<date>.zip, where only the part of
            // serviceVersion before the first "-" is kept. Example: a version "2.1-beta" gives
            // "V2.1".
            val pathZip = folder.absolutePath + File.separator + "backup_SN${backupConfig.serialNumber}_V${backupConfig.serviceVersion.split("-")[0]}_${backupConfig.dateCreation}.zip"
            FileUtil.zip(
                File(backupFolderPath + File.separator),
                pathZip
            )
            // The working folder is removed only after zipping; failure paths above leave partly
            // written data in it until the next operation clears it.
            backupFolder.deleteRecursively()
            isBusy(false)
            File(pathZip)
        } catch (ex: Throwable) {
            _lastException = ex
            isBusy(false)
            null
        }
    }

    /**
     * Create backup
     */
    suspend fun makeUnzippedBackup(
        type: BackupType,
        ruleSetting: RuleSetting?,
        progress: Int,
        folder: File,
        defaultBackupFolderPath: String = backupFolderPath,
        callback: (suspend (ProgressBarViewModel.Companion.ProgressBarData) -> Unit)? = null
    ): File? {
        // Backs up one type straight into defaultBackupFolderPath and returns the handler's own
        // output file. No config is written and nothing is zipped. The outer catch gets the access
        // and folder errors; the inner one gets handler errors and the missing-handler error.
        try {
            isBusy(true)
            _lastException = null

            if (ruleSetting == null) {
                isBusy(false)

                throw IllegalAccessException("No access")
            }

            val preparing = context.getString(R.string.preparing)
            makeCallback(preparing, callback)

            // The backup folder is always cleared before a new backup is created
            val defaultBackupFolder = File(defaultBackupFolderPath)
            val deleteRecursively = defaultBackupFolder.deleteRecursively()
            if (!deleteRecursively) {
                isBusy(false)

                throw IllegalStateException("Unable to clear the backup folder")
            }
            defaultBackupFolder.mkdirs()

            // EXTERNAL DIR
            if (!folder.exists()) {
                folder.mkdirs()
            }

            try {
                var validation = context.getString(R.string.validation)
                var typeStr = context.getString(type.resourceId)
                val validationStr = "$validation: '$typeStr'"

                makeCallback(validationStr, callback)

                // CHECKING
                val backupHandler = getBackupHandler(type)
                if (backupHandler != null) {
                    val checkPossibilityOfBackupCreation =
                        backupHandler.checkPossibilityOfBackupCreation(ruleSetting)

                    // As in makeBackup, a rejected check returns null with _lastException still
                    // null.
                    if (checkPossibilityOfBackupCreation != ObmeniaScaleResults.NO_ERRORS) {
                        var notPossibleCreateBackup =
                            context.getString(R.string.not_possible_create_backup)
                        val notPossibleCreateBackupStr =
                            "$notPossibleCreateBackup: '$typeStr'"
                        makeCallback(notPossibleCreateBackupStr, callback)

                        isBusy(false)

                        return null
                    }

                    val growBackupCreation = context.getString(R.string.backup_creation)
                    val backupCreationStr = "$growBackupCreation: $typeStr"

                    makeCallback(backupCreationStr, progress, callback)

                    // BACKUP CREATION
                    val file = backupHandler.backupIn(defaultBackupFolderPath, ruleSetting)

                    // Unlike makeBackup, the handler's lastException is not copied here, so
                    // lastException stays null for this failure.
                    if (file == null) {
                        LoggerApp.debug(
                            "BackupManager",
                            "Backup file not created. Type: ${context.getString(type.resourceId)}"
                        )
                        val notPossibleCreateBackup =
                            context.getString(R.string.not_possible_create_backup)
                        val notPossibleCreateBackupStr =
                            "$notPossibleCreateBackup: '$typeStr'"

                        makeCallback(notPossibleCreateBackupStr, callback)

                        isBusy(false)

                        return null
                    }

                    LoggerApp.debug(
                        "BackupManager",
                        "A backup was created. Type: ${context.getString(type.resourceId)}"
                    )
                    isBusy(false)

                    return file
                } else {
                    isBusy(false)

                    // This throw is caught by the inner catch below, which returns null and stores
                    // it in _lastException.
                    throw IllegalStateException(
                        "Unable to get a backup handler at ${
                            context.getString(
                                type.resourceId
                            )
                        }"
                    )
                }
            } catch (e: Exception) {
                isBusy(false)
                _lastException = e

                return null
            }
        } catch (e: Throwable) {
            _lastException = e
            isBusy(false)

            return null
        }
    }

    // Sends a progress update to the optional callback: determinate with a progress value,
    // or indeterminate without one.
    private suspend fun makeCallback(information: String, progress: Int, callback: (suspend (ProgressBarData) -> Unit)?) {
        callback?.invoke(ProgressBarData(progress = progress, maxProgress = _maxProgress, stringInfo = information, indeterminate = false))
    }

    /**
     * Indeterminate: no progress or maximum is passed, only the text.
     */
    private suspend fun makeCallback(information: String, callback: (suspend (ProgressBarData) -> Unit)?) {
        callback?.invoke(ProgressBarData(stringInfo = information, indeterminate = true))
    }

    /**
     * Returns ACCESS_DENIED when ruleSetting is null or lacks a required backup rule, BACKUP_ERROR
     * for an unreadable config or a failed restore, or a handler's validation result. The inner
     * overload's access and handler-lookup exceptions, and a missing archive, are caught below and
     * become BACKUP_ERROR.
     */
    suspend fun secureRestore(
        zip: File,
        onlySelected: List<BackupType>? = null,
        ruleSetting: RuleSetting?,
        callback: suspend (ProgressBarViewModel.Companion.ProgressBarData) -> Unit
    ): ObmeniaScaleResults {
        try {
            isBusy(true)
            _lastException = null
            LoggerApp.info("BackupManager", "Start of backup recovery")
            // Check access to restoring from a backup
            if (ruleSetting == null) {
                makeCallback(context.getString(R.string.access_denied), callback)
                isBusy(false)
                return ObmeniaScaleResults.ACCESS_DENIED
            }
            // The config is first read from inside the archive, so the access check runs before
            // anything is extracted.
            val backupConfig = getBackupConfigFromZip(gson, zip) ?: run {
                isBusy(false)
                return ObmeniaScaleResults.BACKUP_ERROR
            }
            // onlySelected, when given, replaces the archive's element list entirely, even with
            // types the archive does not hold; getMapOfBackupFiles later drops those without a
            // file.
            val backupElements = onlySelected ?: backupConfig.backupElements
            // The selected elements may require the rule stored in the backup
            if (backupElements.requiresBackupRuleValidation() && !ruleSetting.hasRule(backupConfig.rule)) {
                makeCallback(context.getString(R.string.access_denied), callback)
                isBusy(false)
                return ObmeniaScaleResults.ACCESS_DENIED
            }
            makeCallback(context.getString(R.string.unpacking), callback)
            // Now restore must be executed only for items specified in backupElements.
            LoggerApp.info("BackupManager", "Restore list: ${backupElements.joinToString { it.name + "\n" }}")
            // unpacking the backup archive
            val unzippedBackupFolder = unzipBackupFile(zip)
            Log.d("BackupManager", "unzippedBackupFolder: ${unzippedBackupFolder.absolutePath}")
            // From here on the config read from the extracted folder is used, not the one read
            // from the archive.
            val backupConfigFromFolder = getBackupConfigFromFolder(gson, unzippedBackupFolder.absolutePath) ?: run {
                isBusy(false)
                return ObmeniaScaleResults.BACKUP_ERROR
            }
            // A non-NO_ERRORS result is returned as is, before any data is changed.
            val validationResult = backupValidation(backupElements, unzippedBackupFolder, backupConfigFromFolder, ruleSetting)
            LoggerApp.debug("BackupManager", "validationResult: ${validationResult.name}")
            if (validationResult != ObmeniaScaleResults.NO_ERRORS) {
                isBusy(false)
                return validationResult
            }
            // Only requested types whose file exists in the extracted folder reach the restore.
            val fileMap = getMapOfBackupFiles(backupElements, unzippedBackupFolder)
            // The inner overload sets and clears the busy flag itself and throws on access or
            // handler errors, which the catches below turn into BACKUP_ERROR.
            val success = secureRestore(fileMap, backupConfigFromFolder, ruleSetting, callback)
            LoggerApp.info("BackupManager", "End of backup recovery. ${if (success) "Success" else "Error"}")
            isBusy(false)
            // Runs after the busy flag is cleared and only records the products update time on
            // success.
            onBackupRestoreComplete(backupElements, backupConfigFromFolder, success)
            return if (success) ObmeniaScaleResults.NO_ERRORS else ObmeniaScaleResults.BACKUP_ERROR
        } catch (e: IOException) {
            // Both catches log and return BACKUP_ERROR; unlike the backup methods they leave
            // _lastException unset.
            isBusy(false)
            LoggerApp.error("BackupManager", "Error during backup recovery. ${e.message}")
            return ObmeniaScaleResults.BACKUP_ERROR
        } catch (e: Exception) {
            isBusy(false)
            LoggerApp.error("BackupManager", "Error during backup recovery. ${e.message}")
            return ObmeniaScaleResults.BACKUP_ERROR
        }
    }

    // Время/дата обновления базы товаров

    /**
     * Restores each entry in a fixed order and returns false if any handler fails. In that case
     * every handler used so far is rolled back to its reserve copy. A failed migration or an
     * unsupported version also returns false. Access and handler-lookup errors throw instead.
     */
    suspend fun secureRestore(
        entries: Map<BackupType, File>,
        config: BackupConfig,
        ruleSetting: RuleSetting?,
        callback: suspend (data: ProgressBarViewModel.Companion.ProgressBarData) -> Unit
    ): Boolean {
        // Any exception is logged, the busy flag cleared, and the exception rethrown to the
        // caller.
        try {
            Log.d(TAG, "Secure Deployment")
            isBusy(true)
            // Reset for each call, so the flag only reflects this restore.
            lastRestoreRequiresDeviceReboot = false
            var isSuccess = true
            val backupList = mutableListOf<IBackupHandler>()

            if (ruleSetting == null) {
                val text = context.getString(R.string.access_denied)
                makeCallback(text, callback)
                isBusy(false)
                throw IllegalAccessException()
            }

            // The rule check is repeated here because this overload can be called directly with
            // its own entries map.
            if (entries.keys.toList().requiresBackupRuleValidation()
                && !ruleSetting.hasRule(config.rule)
            ) {
                val text = context.getString(R.string.access_denied)
                makeCallback(text, callback)
                isBusy(false)
                throw IllegalAccessException("No access to restore selected backup types")
            }

            // Fixed restore order no matter how entries is ordered; types not in entries are
            // filtered out.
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
                // Cannot be null, since entriesOrder keeps only types present in entries.
                val entryPath = entries[entryType]!!
                LoggerApp.debug(TAG, "The beginning of processing ${entryType.name}")

                // An older stored version is migrated in place at entryPath; a newer one stops the
                // restore. Example: stored 1 with current 2 migrates; stored 3 with current 2
                // aborts.
                val currentBackupVersion = config.getVersionByType(entryType)
                val currentProgramVersion = entryType.currentVersion
                if (currentBackupVersion < currentProgramVersion) {
                    val message =
                        "${context.getString(R.string.migration)}: '${context.getString(entryType.resourceId)}'"
                    makeCallback(message, callback)
                    val isMigrated = migrationManager.migrate(
                        entryType,
                        currentBackupVersion,
                        entryPath
                    )
                    // break happens before this handler is added to backupList, so only the
                    // handlers of earlier types are rolled back.
                    if (!isMigrated) {
                        LoggerApp.error(TAG, "Data backup recovery error! Migration failed")
                        isSuccess = false
                        break
                    }
                } else if (currentBackupVersion > currentProgramVersion) {
                    LoggerApp.error(TAG, "Version $currentBackupVersion of the data structure is not supported. Need to update the app")
                    isSuccess = false
                    break
                }

                // Archives made on a LINUX device get extra conversion for labels, files and
                // settings after the version step; other types and other systems pass through
                // unchanged.
                val os = config.backupDeviceOS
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
                // Added before restoring, so a handler whose own restore fails is still rolled
                // back.
                backupList.add(backupHandler)

                // The handler keeps a reserve copy of the current data before overwriting it;
                // restoreReserve and deleteReserveBackup below act on that copy.
                val isBackupHandlerRestored =
                    backupHandler.restoreWithReserveBackupCreation(
                        entryPath,
                        ruleSetting,
                        null
                    )
                // A failed restore does not stop the loop: later types are still restored, and
                // then all of them are rolled back together.
                if (!isBackupHandlerRestored) {
                    isSuccess = false
                    LoggerApp.error(
                        TAG,
                        "Backup recovery. Type: ${context.getString(entryType.resourceId)}. Result: Error"
                    )
                } else {
                    LoggerApp.debug(
                        TAG,
                        "Backup recovery. Type: ${context.getString(entryType.resourceId)}. Result: Success"
                    )
                    if (backupHandler is NetworkBackupHandler && backupHandler.requiresDeviceRebootAfterRestore)
                        lastRestoreRequiresDeviceReboot = true
                }
            }

            // On failure every handler used is put back from its reserve copy; in all cases the
            // reserve copies are deleted afterwards.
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
                if (isSuccess && backupHandler.handlerType == BackupType.DatabaseProducts &&
                    config.productUpdateDateTime != null
                ) {
                    // A non-empty stored time is applied; an empty string takes the overload
                    // without a time. A null stored time leaves the value unchanged.
                    if (config.productUpdateDateTime?.isNotEmpty() == true)
                        productUpdateDateTimeManager.setProductsUpdateDateTime(config.productUpdateDateTime!!, true)
                    else
                        productUpdateDateTimeManager.setProductsUpdateDateTime(true)
                }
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

    /**
     * The when has no else branch, so each BackupType constant must have a branch here for this to
     * compile.
     */
    private fun getBackupHandler(type: BackupType): IBackupHandler? {
        return when (type) {
            BackupType.DatabaseLabels -> handlersHolder.create(LabelBackupHandler::class.java)
            BackupType.Files -> handlersHolder.create(FilesBackupHandler::class.java)
            BackupType.Settings -> handlersHolder.create(SettingsBackupHandler::class.java)
            BackupType.DatabaseProducts -> handlersHolder.create(ProductsBackupHandler::class.java)
            BackupType.RalbeVio -> handlersHolder.create(VisionAIBackupHandler::class.java)
            BackupType.Statistic -> handlersHolder.create(PredictionStatisticBackupHandler::class.java)
            BackupType.NetworkSettings -> handlersHolder.create(NetworkBackupHandler::class.java)
            BackupType.LabelPrintingStatistics -> handlersHolder.create(LabelPrintingStatisticBackupHandler::class.java)
            BackupType.Scenarios -> handlersHolder.create(ScenariosBackupHandler::class.java)
        }
    }

    /**
     * Records the backup's products update time only when the restore succeeded and
     * DatabaseProducts was requested; any exception is swallowed.
     */
    private fun onBackupRestoreComplete(backupElements: List<BackupType>, config: BackupConfig, result: Boolean) {
        try {
            if (result && backupElements.contains(BackupType.DatabaseProducts)) {
                productUpdateDateTime = config.productUpdateDateTime
            }
        } catch (ex: Exception) {
            return
        }
    }

    /**
     * Builds the config stored in each archive. The per-type version fields are null for types not
     * in elements, and restore reads them back through getVersionByType.
     */
    suspend fun createBackupConfig(elements: List<BackupType>, ruleSetting: RuleSetting): BackupConfig {
        // The same version literal is compared in backupValidation, and its part before the first
        // "-" goes into the zip name.
        val serviceVersion = "1.3.8.361"
        val databaseVersion = 36
        // The cast throws when the setting is not a String; makeBackup's outer catch then returns
        // null.
        val serialNumber = settingManager.get(SettingType.SERIAL_NUMBER) as String
        // The pattern has no spaces or colons, so the result can go straight into the zip file
        // name.
        val datetime = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(Calendar.getInstance().time)
        val productsUpdateDateTime = productUpdateDateTimeManager.getProductsUpdateDateTime()
        val formatVersion = 1.4
        val filesVersion = elements.find { type -> type == BackupType.Files }?.currentVersion
        val settingsVersion = elements.find { type -> type == BackupType.Settings }?.currentVersion
        val productsVersion = elements.find { type -> type == BackupType.DatabaseProducts }?.currentVersion
        val labelsVersion = elements.find { type -> type == BackupType.DatabaseLabels }?.currentVersion
        val ralbeVioVersion = elements.find { type -> type == BackupType.RalbeVio }?.currentVersion
        val statisticVersion = elements.find { type -> type == BackupType.Statistic }?.currentVersion
        val networkVersion = elements.find { type -> type == BackupType.NetworkSettings }?.currentVersion
        val labelPrintingStatisticsVersion = elements.find { type -> type == BackupType.LabelPrintingStatistics }?.currentVersion
        val scenariosVersion = elements.find { type -> type == BackupType.Scenarios }?.currentVersion

        return BackupConfig(
            serialNumber,
            serviceVersion,
            databaseVersion,
            elements,
            datetime,
            ruleSetting,
            formatVersion,
            productsUpdateDateTime,
            filesVersion,
            settingsVersion,
            productsVersion,
            labelsVersion,
            ralbeVioVersion,
            statisticVersion,
            networkVersion,
            labelPrintingStatisticsVersion,
            scenariosVersion
        )
    }

    /**
     * Writes under the same name the config readers look for, inside the folder that is later
     * zipped.
     */
    private fun writeBackupConfig(folder: File, backupConfig: BackupConfig): File {
        val backupConfigJson = gson.toJson(backupConfig, BackupConfig::class.java)
        val configFile = File(folder, "backup_config.json")
        configFile.writeText(backupConfigJson)
        return configFile
    }

    /**
     * Throws IllegalStateException when the archive is missing. Otherwise it replaces the shared
     * cache folder's contents with the archive's and returns that folder.
     */
    @Suppress("SameParameterValue")
    private fun unzipBackupFile(zip: File): File {
        Log.e("BackupManager", "unzipping file: ${zip.absolutePath} in:$backupFolderPath")
        if (!zip.exists())
            throw IllegalStateException("The backup file is missing. Path: ${zip.absolutePath}")
        val backupFolder = File(backupFolderPath)
        if (backupFolder.exists())
            backupFolder.deleteRecursively()
        backupFolder.mkdirs()
        FileUtil.unzip(zip.absolutePath, backupFolderPath)
        return backupFolder
    }

    /**
     * Returns NO_ERRORS or the first non-NO_ERRORS handler result; an exception, or a type without
     * a handler, gives BACKUP_ERROR.
     */
    private suspend fun backupValidation(
        backupElements: List<BackupType>,
        backupFolder: File,
        config: BackupConfig,
        ruleSetting: RuleSetting
    ): ObmeniaScaleResults {
        try {
            val uncheckableElement = listOf(BackupType.RalbeVio, BackupType.Files, BackupType.DatabaseProducts)
            // If every requested element is RalbeVio, Files or DatabaseProducts, the checks are
            // skipped. An empty request list also returns NO_ERRORS, because all() is true on an
            // empty list.
            if (backupElements.all { type -> uncheckableElement.contains(type) })
                return ObmeniaScaleResults.NO_ERRORS

            // A different service version only logs a warning; it never blocks the restore.
            if ("1.3.8.361" != config.serviceVersion) {
                LoggerApp.warn(
                    "BackupManager", "The application version does not match the backup version!" +
                            " Application version: 1.3.8.361;" +
                            " backup version: ${config.serviceVersion}"
                )
            }

            var results: ObmeniaScaleResults? = null;

            // Types are checked in the config's order. Requested types that the config does not
            // list are never checked here.
            for (type in config.backupElements) {
                if (backupElements.contains(type)) {
                    // A missing handler leaves results null, which is returned as BACKUP_ERROR
                    // below.
                    results = getBackupHandler(type)?.checkUnpackedBackup(backupFolder, ruleSetting, config)
                    if (results != ObmeniaScaleResults.NO_ERRORS)
                        return results ?: ObmeniaScaleResults.BACKUP_ERROR
                }
            }
            return ObmeniaScaleResults.NO_ERRORS;

        } catch (ex: IOException) {
            LoggerApp.error("BackupManager", "Error during backup recovery. ${ex.message}")
            return ObmeniaScaleResults.BACKUP_ERROR
        } catch (ex: Exception) {
            LoggerApp.error("BackupManager", "Error during backup check. ${ex.message}")
            return ObmeniaScaleResults.BACKUP_ERROR;
        }
    }

    /**
     * Builds the type-to-file map used by the restore, skipping types whose file is absent.
     */
    private fun getMapOfBackupFiles(onlySelected: List<BackupType>, backupFolder: File): Map<BackupType, File> {
        // Filtering BackupType.values() gives declaration order and drops duplicates in
        // onlySelected.
        val selected: List<BackupType> = BackupType.values().filter { type -> onlySelected.contains(type) }
        val map: MutableList<Pair<BackupType, File>> = ArrayList();
        for (type in selected) {
            val file = when (type) {
                BackupType.RalbeVio -> {
                    // The two RalbeVio file names are tried in this order, and the type's own
                    // fileName is the fallback. A missing fallback is dropped below.
                    val file = File(backupFolder, BackupType.visionAIFileNameEVOM)
                    val file2 = File(backupFolder, BackupType.visionAIFileNameEVOREST)
                    if (file.exists()) file
                    else if (file2.exists()) file2
                    else File(backupFolder, type.fileName)
                }

                else -> File(backupFolder, type.fileName)
            }

            // An empty scenarios file is not treated as part of the backup
            val scenariosFileEmpty = (type == BackupType.Scenarios && file.length() == 0L)
            if (!file.exists() || scenariosFileEmpty) continue;

            map.add(Pair(type, file))
        }
        // Each type appears once in the list, so no key is overwritten.
        return map.toMap()
    }

}
