package ru.obmenia.scales.service.main.backup

import android.content.Context
import android.os.Handler
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.service.main.backup.handlers.migrations.MigrationManager
import ru.obmenia.scales.service.main.base.EnumCommand
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ScalesBackupHandlersHolder
import ru.obmenia.scales.service.settings.base.IValidatorSettings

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
        const val BACKUP_CONFIG_NAME = "backup_config.json"
        const val ARG_BACKUP_PATH = "backup_path"
        const val ARG_UNZIPPED_BACKUP_TYPE = "unzippedBackupType"
        const val ARG_USER_RULE_CODE = "rule_code"
        const val KEY_BUNDLE_NEED_RESTART = "needRestart"

        // Version of the database schema.
        const val CURRENT_DB_SCHEMA_VERSION = 1.4

        const val TAG = "BackupManager"
        const val BACKUP_PROCESS_NAME = "BACKUP_PROCESS"

        private val backupTypesWithStrictRuleValidation =
            setOf(
                BackupType.Settings,
                BackupType.NetworkSettings,
            )
    }

    suspend fun isCaptured(): Boolean =
        commandStateHandler.isBusy(EnumCommand.STRING(BACKUP_PROCESS_NAME))

    /**
     * Capture state lives in commandStateHandler under BACKUP_PROCESS_NAME, not in this class.
     */
    suspend fun isCaptured(value: Boolean) {
        if (value) {
            commandStateHandler.commandStarted(EnumCommand.STRING(BACKUP_PROCESS_NAME))
        } else {
            commandStateHandler.commandFinished(EnumCommand.STRING(BACKUP_PROCESS_NAME), ObmeniaScaleResults.NO_ERRORS)
        }
    }

    private var _isBusy: Boolean = false

    suspend fun isBusy(): Boolean = _isBusy

    /**
     * Also starts or finishes the BACKUP_PROCESS command, so leaving busy always ends the capture.
     */
    suspend fun isBusy(value: Boolean) {
        _isBusy = value
        isCaptured(value)
    }

    private var _lastException: Throwable? = null
    val lastException get() = _lastException

    private val _handler: Handler
    private val backupFolderPath: String
    private val _runnableRelease: Runnable
    private var productUpdateDateTime: String? = null
    private val _maxProgress: Int

    init {
        backupFolderPath = getBackupCacheDir(context).absolutePath
        // The no-argument Handler binds to the constructing thread's Looper, so construction needs
        // a thread with a prepared Looper.
        _handler = Handler()
        // runBlocking holds the Handler's thread until release() finishes.
        _runnableRelease = Runnable { runBlocking { release() } }
        _maxProgress = 100
    }

    suspend fun capture() {
        isCaptured(true)
        // If nothing marks the manager busy within 20 seconds, the posted release clears the
        // capture, so an abandoned capture expires.
        _handler.postDelayed(_runnableRelease, 20000) // 20 секунд
    }

    /**
     * Clears the capture only while not busy; when busy it returns and does not reschedule, so the
     * capture stays until isBusy(false) clears it.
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

}
