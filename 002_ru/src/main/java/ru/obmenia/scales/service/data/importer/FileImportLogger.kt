/*
 * Records the outcome of each file import as a plain-text entry, appended to one file per day in a
 * DataImport subfolder of the app log directory, and lets callers list, read and delete those
 * files. The three public log methods all go through logToFile, which builds the entry and appends
 * it on an IO coroutine, so callers never wait and write errors are only reported through
 * LoggerApp. Construction creates the folder and starts deleting dated files older than the
 * retention window. Writes and cleanups all run in one shared scope, which shutdown cancels, while
 * getLogFiles and getLogContent run on the caller's thread.
 */
package ru.obmenia.scales.service.data.importer

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp

/**
 * Logger for file import operations.
 * Writes import results to daily log files in the DataImport folder.
 */
@Singleton
class FileImportLogger @Inject constructor() {

    companion object {
        private const val TAG = "FileImportLogger"
        /**
         * A file whose name date falls more than this many days before construction time is
         * removed by cleanOldLogs.
         */
        private const val LOG_RETENTION_DAYS = 30
        /**
         * Each log file is named this prefix, then a yyyy-MM-dd date, then .txt, and listing and
         * deleting only touch files that start with this prefix.
         */
        private const val LOG_FILE_PREFIX = "output_"
        private val SEPARATOR = "-".repeat(60)
    }

    /**
     * SupervisorJob keeps one failed write or cleanup from cancelling the others, and
     * Dispatchers.IO keeps file work off the caller's thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val logsFolderPath: String = File(Constants.APP_DIRECTORY_LOG_PATH, "DataImport").absolutePath
    /**
     * SimpleDateFormat is not thread-safe, so every use of these two formatters is wrapped in
     * synchronized on the formatter itself.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())

    /**
     * The folder is created first and synchronously, because appendText does not create missing
     * parent folders; the cleanup then runs in the background.
     */
    init {
        createLogsDirectory()
        cleanOldLogs()
    }

    /**
     * Log successful file import.
     */
    fun logSuccess(
        fileName: String,
        fileType: String,
        durationMs: Long,
        additionalInfo: String? = null
    ) {
        logToFile("SUCCESS", fileName, fileType, durationMs, additionalInfo)
    }

    /**
     * Log failed file import.
     */
    fun logFailure(
        fileName: String,
        fileType: String,
        durationMs: Long,
        errorMessage: String?
    ) {
        // A null or empty errorMessage leaves out the Message line.
        logToFile("FAILURE", fileName, fileType, durationMs, errorMessage)
    }

    /**
     * Log general import information (not file-specific).
     */
    fun logInfo(message: String) {
        // The nulls leave only the timestamp, status and message in the entry.
        logToFile("INFO", null, null, null, message)
    }

    /**
     * Get list of all log files (newest first).
     */
    fun getLogFiles(): List<File> {
        val logsDir = File(logsFolderPath)
        if (!logsDir.exists()) {
            return emptyList()
        }

        // listFiles returns null when the folder cannot be listed, which gives an empty list here;
        // files are ordered by modification time, not by the date in their names.
        return logsDir.listFiles()
            ?.filter { it.isFile && it.name.startsWith(LOG_FILE_PREFIX) }
            ?.sortedByDescending { it.lastModified() }
            ?: emptyList()
    }

    /**
     * Get log content for a specific date.
     */
    fun getLogContent(date: Date): String? {
        // Only the calendar day of date matters, because any time on that day formats to the same
        // output_yyyy-MM-dd.txt name.
        val fileName = getLogFileName(date)
        val logFile = File(logsFolderPath, fileName)

        // Null means either that no entry was written that day or that the read failed.
        return if (logFile.exists()) {
            try {
                logFile.readText(Charsets.UTF_8)
            } catch (e: Exception) {
                LoggerApp.error(TAG, "Failed to read log file: ${logFile.name}", e)
                null
            }
        } else {
            null
        }
    }

    /**
     * Delete all log files.
     */
    fun cleanAllLogs() {
        // The deletion runs in the background, so files may still exist when this returns, and a
        // write launched afterwards can create today's file again.
        scope.launch {
            try {
                val logsDir = File(logsFolderPath)
                if (!logsDir.exists()) {
                    return@launch
                }

                val files = logsDir.listFiles() ?: emptyArray()
                var deleted = 0

                for (file in files) {
                    if (file.isFile && file.name.startsWith(LOG_FILE_PREFIX)) {
                        // A failed delete is skipped without an error and only lowers the count
                        // that gets logged.
                        if (file.delete()) {
                            deleted++
                        }
                    }
                }

                LoggerApp.debug(TAG, "Cleaned all logs. Deleted $deleted files")
            } catch (e: Exception) {
                LoggerApp.error(TAG, "Failed to clean all logs", e)
            }
        }
    }

    /**
     * Shutdown the logger and release resources.
     */
    fun shutdown() {
        scope.cancel()
    }

    private fun logToFile(
        status: String,
        fileName: String?,
        fileType: String?,
        duration: Long?,
        details: String?
    ) {
        // Each call launches its own coroutine, so nothing orders two concurrent entries, and any
        // exception is logged instead of reaching the caller.
        scope.launch {
            try {
                // The file is chosen when the coroutine runs, not when the caller logged, so an
                // entry made just before midnight can land in the next day's file.
                val logFile = getCurrentLogFile()
                val timestamp = synchronized(timeFormat) { timeFormat.format(Date()) }

                val entry = buildString {
                    appendLine("[$timestamp] [$status]")

                    if (fileName != null) {
                        appendLine("  File: $fileName")
                    }
                    if (fileType != null) {
                        appendLine("  Type: $fileType")
                    }
                    if (duration != null) {
                        appendLine("  Duration: ${formatDuration(duration)}")
                    }
                    if (!details.isNullOrEmpty()) {
                        appendLine("  Message: $details")
                    }

                    appendLine(SEPARATOR)
                }

                // appendText opens, writes and closes the file on every call, and creates the file
                // with the first entry of the day.
                logFile.appendText(entry, Charsets.UTF_8)
            } catch (e: Exception) {
                LoggerApp.error(TAG, "Failed to write log entry", e)
            }
        }
    }

    private fun createLogsDirectory() {
        try {
            val dir = File(logsFolderPath)
            if (!dir.exists()) {
                if (dir.mkdirs()) {
                    LoggerApp.debug(TAG, "Created logs directory: $logsFolderPath")
                } else {
                    LoggerApp.error(TAG, "Failed to create logs directory: $logsFolderPath")
                }
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Failed to create logs directory", e)
        }
    }

    private fun getCurrentLogFile(): File {
        val fileName = getLogFileName(Date())
        return File(logsFolderPath, fileName)
    }

    private fun getLogFileName(date: Date): String {
        return "$LOG_FILE_PREFIX${synchronized(dateFormat) { dateFormat.format(date) }}.txt"
    }

    /**
     * Below one second the raw value is kept (850 gives 850ms); below one minute it shows seconds
     * with a truncated tenth (1234 gives 1.2s); otherwise whole minutes and seconds (125000 gives
     * 2m 5s).
     */
    private fun formatDuration(ms: Long): String {
        return when {
            ms < 1000 -> "${ms}ms"
            ms < 60000 -> "${ms / 1000}.${(ms % 1000) / 100}s"
            else -> {
                val minutes = ms / 60000
                val seconds = (ms % 60000) / 1000
                "${minutes}m ${seconds}s"
            }
        }
    }

    private fun cleanOldLogs() {
        scope.launch {
            try {
                val logsDir = File(logsFolderPath)
                if (!logsDir.exists()) {
                    return@launch
                }

                // The cutoff keeps the current time of day, while a file's name parses to
                // midnight, so the file dated exactly LOG_RETENTION_DAYS ago is already deleted at
                // any moment after midnight.
                val cutoffCalendar = Calendar.getInstance()
                cutoffCalendar.add(Calendar.DAY_OF_MONTH, -LOG_RETENTION_DAYS)
                val cutoffDate = cutoffCalendar.time

                var deleted = 0
                logsDir.listFiles()?.forEach { file ->
                    if (file.isFile && file.name.startsWith(LOG_FILE_PREFIX)) {
                        // A file that has the prefix but no parsable date gives null and is kept.
                        val fileDate = extractDateFromFileName(file.name)
                        if (fileDate != null && fileDate.before(cutoffDate)) {
                            if (file.delete()) {
                                deleted++
                                LoggerApp.debug(TAG, "Deleted old log file: ${file.name}")
                            }
                        }
                    }
                }

                if (deleted > 0) {
                    LoggerApp.debug(TAG, "Cleaned old logs. Deleted $deleted files")
                }
            } catch (e: Exception) {
                LoggerApp.error(TAG, "Failed to clean old logs", e)
            }
        }
    }

    private fun extractDateFromFileName(fileName: String): Date? {
        return try {
            val dateString = fileName
                .removePrefix(LOG_FILE_PREFIX)
                .removeSuffix(".txt")
            // This uses the same lock as getLogFileName, because cleanup parses on an IO thread
            // while names can be formatted on other threads.
            synchronized(dateFormat) { dateFormat.parse(dateString) }
        } catch (e: Exception) {
            LoggerApp.warn(TAG, "Failed to parse date from file name: $fileName. Error: ${e.message}")
            null
        }
    }
}
