package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files

import java.io.File
import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getScenarioPath
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

/**
 * Обработчик команды [ObmeniaScalesCommand.DELETE_FILE_OR_FOLDER] —
 * удаляет указанный файл или папку (рекурсивно) внутри каталога приложения.
 *
 * Обработка запроса:
 * - выполняется рекурсивное удаление файла или папки
 *   ([File.deleteRecursively]);
 * - критические каталоги (корневая папка приложения, папка сценариев и
 *   папка логов), а также активный сценарий не удаляются — в этом случае
 *   возвращается код ошибки.
 *
 * Путь передаётся относительно каталога приложения
 * ([Constants.APP_DIRECTORY_PATH]).
 *
 * @see ObmeniaScalesCommand.DELETE_FILE_OR_FOLDER
 */
class HandlerCommandDeleteFileOrFolder @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val logScalesRepository: ILogScalesRepository
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandDeleteFileOrFolder"
    }

    /**
     * Код обрабатываемой команды [ObmeniaScalesCommand.DELETE_FILE_OR_FOLDER].
     */
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.DELETE_FILE_OR_FOLDER

    /**
     * Удаляет файл или папку по пути из запроса.
     *
     * Путь читается как строка (длина `UShort` little-endian + байты UTF-8),
     * преобразуется в абсолютный путь внутри каталога приложения и сравнивается
     * с набором запрещённых. Внутри папки сценариев также запрещено удалять
     * активный сценарий. В остальных случаях удаление выполняется рекурсивно.
     * Возвращает код [ObmeniaScaleResults.NO_ERRORS] при успехе;
     * [ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK] при ошибке ввода-вывода с
     * записью в журнал; [ObmeniaScaleResults.OUT_OF_MEMORY] при нехватке памяти;
     * [ObmeniaScaleResults.ERROR_INVALID_PARAM] для запрещённого удаления или
     * прочих ошибок.
     *
     * @param data данные запроса.
     * @param size служебный параметр вызова; в реализации не используется.
     * @param host служебный параметр; в реализации не используется.
     * @return один байт — код результата [ObmeniaScaleResults].
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            val dataHolder = DataBytesHolder(data.subArray(4).toByteArray())

            // The name length is a little-endian UShort: bytes 0x0A 0x00 give 10, so the next 10
            // bytes are the name.
            val fileNameLength = dataHolder.next(2).toUShortFromLittleEndian()
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            val fileName = String(dataHolder.next(fileNameLength.toInt()))

            // normalize() collapses "." and ".." after resolving against the app directory, so
            // "x/.." becomes the app directory itself and is refused at 98.
            val file = File(Constants.APP_DIRECTORY_PATH, fileName).absoluteFile.normalize()
            val filePath = file.absolutePath
            // A path that does not exist is logged as "folder".
            val fileType = if (file.isFile) "file" else "folder"

            LoggerApp.debug(TAG, "Attempting to delete: '$fileName' ($fileType)")

            val forbiddenFilesPath = listOf(
                File(Constants.APP_DIRECTORY_PATH).absolutePath,
                File(Constants.APP_SCENARIOS_PATH).absolutePath,
                File(Constants.APP_DIRECTORY_LOG_PATH).absolutePath,
            )

            // Пути, выходящие за пределы каталога приложения (например, через ".."), не удаляются
            val isOutsideAppDirectory =
                !filePath.startsWith(File(Constants.APP_DIRECTORY_PATH).absolutePath + File.separator)

            // The separator is appended so that a sibling sharing the prefix (for example "<app
            // dir>_old") does not count as inside, and the app directory itself fails the check.
            // Forbidden paths match regardless of letter case.
            if (isOutsideAppDirectory || forbiddenFilesPath.any { it.equals(filePath, ignoreCase = true) }) {
                LoggerApp.debug(TAG, "Deleting '$filePath' is forbidden")
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }

            val scenariosPath = File(Constants.APP_SCENARIOS_PATH).absolutePath
            // Only paths under the scenarios folder are checked against the active scenario; other
            // paths skip reading the settings.
            if (filePath.startsWith(scenariosPath)) {
                val defaultScenarioPath =
                    File(Constants.APP_SCENARIOS_PATH, settingsManager.getScenarioPath())
                        .absolutePath

                // A path match, so the active scenario and every file under it are refused, but not
                // a sibling whose name only starts with the active one's.
                if (file.toPath().startsWith(File(defaultScenarioPath).toPath())) {
                    LoggerApp.debug(
                        TAG,
                        "Deleting active scenario '$filePath' is not allowed"
                    )
                    return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
                }
            }

            // A missing path is not an error; the command still returns NO_ERRORS.
            if (file.exists() && !file.deleteRecursively()) {
                throw IOException("'$filePath' was not deleted completely")
            }

            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: IOException) {
            LoggerApp.error(TAG, "IO error during delete: ${e.message}")

            // IO failures are also saved to the scales log before the disk-space code is returned.
            logScalesRepository.save(
                LogScalesDto(
                    type = LogScalesType.OUT_OF_MEMORY,
                    description = "$TAG IO error: ${e.message}"
                )
            )

            byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: OutOfMemoryError) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.OUT_OF_MEMORY.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
