/*
 * Answers the EXT_LOAD_LOG_FILE command by packing the app's log directory into a zip in the
 * external cache directory. Before zipping, filePreparing dumps the last 10000 logcat lines into
 * that directory, so the dump goes into the archive with the other logs. The zip is written to the
 * path filePreparing is given. Errors are reported only through the false return and, for
 * IOException, an error code on handlerLoadFile.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import android.content.Context
import java.io.File
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandLoadLogFile @Inject constructor(
    settingsManager: ISettingsManager,
    private val appContext: Context,
    passwordManager: MSPPasswordManagerImpl,
    ) : BaseHandlerCommandLoadFile(settingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.EXT_LOAD_LOG_FILE
    }

    /**
     * The request bytes are not read, so every request gets the same zip path.
     */
    override fun getAbsoluteFilePath(data: UByteArray): String {
        return File(appContext.externalCacheDir, "current_log_zip.zip").absolutePath
    }

    override fun getHandleData(data: UByteArray): UByteArray {
        // The RalbeVio backup handler strips the same four leading bytes.
        return data.subArray(4)
    }

    override suspend fun filePreparing(path: String, data: UByteArray): Boolean {
        return try {
            val logcatLogFilePath = Constants.APP_DIRECTORY_LOG_PATH + "/android_logcat.log"
            // Deleting the earlier dump keeps stale logcat output out of the archive.
            if (File(logcatLogFilePath).exists())
                FileUtil.deleteFile(logcatLogFilePath)
            //сначала запишем последние 10000 строк лога в файл
            ShellHelper()
                .addCmd("logcat" ,"-t", "10000", "-f", logcatLogFilePath)
                .addCmd("chmod", "666", logcatLogFilePath)
                .execute()

            // The directory is listed after the logcat dump, so the dump is among the zipped
            // files. If the directory is missing, listFiles() returns null and !! throws, which
            // the generic catch turns into false. The space check then lists the directory again
            // and passes the total size of its files.
            val logFilePaths = File(Constants.APP_DIRECTORY_LOG_PATH).listFiles()!!.map { it.absolutePath }

            //проверим, что есть достаточно места на диске для подготовки файла
            checkDiskSpace(File(Constants.APP_DIRECTORY_LOG_PATH).listFiles()!!.sumOf { f -> f.length() })

            //сформируем zip архив из файлов на устройстве
            val zippedFile = path
            FileUtil.zip(logFilePaths, zippedFile)

            //можно отдавать файл весов
            return true
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to load: ${e.message}")
            // Any IOException from the shell call, the space check or the zip is reported as
            // NO_SPACE_LEFT_ON_THE_DISK. The code is set only when handlerLoadFile is non-null.
            handlerLoadFile?.errorCode = ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
            false
        } catch (e: Exception) {
            // Other failures return false without setting an error code here.
            LoggerApp.error(TAG, "error while preparing the file. ${e.message}")
            false
        }
    }
}
