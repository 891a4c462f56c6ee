/*
 * Receives a CSV file of product buttons in chunks, builds it in the app cache and then imports it
 * in the background. Each packet, minus its first four bytes, goes to HandlerUploadFile. Every
 * chunk that is not the last gets an immediate NO_ERRORS reply. After the last chunk, the command
 * is marked in process and the injected scope starts the import. The import's outcome later
 * finishes the command state. Errors raised before that point are turned into result codes, and
 * they also finish the command state.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv

import android.content.Context
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileImporterManager
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.FileEncodingType
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Обработчик загрузки CSV-файла с кнопками товаров в формате QLoad DIGI
 */
class HandlerCommandUploadCsvQLoadDIGIProductButtonsFile @Inject constructor(
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    stateHandler: CommandStateHandler,
    appContext: Context,
    private val scope: CoroutineScope,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
    private val logScalesRepository: ILogScalesRepository,
    val fileImporterManager: FileImporterManager,
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {

    /**
     * Keeps upload state from one handleData call to the next, so chunks collect in one cache
     * file. Its fileCacheAbsolutePath is the file the importer reads later.
     */
    val handlerUploadFile = HandlerUploadFile(
        appContext,
        "new_product_buttons_file.csv"
    )

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.UPLOAD_CSV_DIGI_PRODUCT_BUTTONS_FILE

    /**
     * The import result is reported from the coroutine through markCommandAsFinished, so there is
     * nothing left to do once the reply is sent.
     */
    override suspend fun afterHandleCommand(result: ByteArray) {
        // do nothing
    }

    override suspend fun handleData(data: UByteArray): ByteArray {
        try {

            // The check uses the whole packet size, including the four-byte prefix. If this throws
            // an IOException, the handler replies NO_SPACE_LEFT_ON_THE_DISK.
            checkDiskSpace(data.size.toLong())

            // Останавливаем таймер рассылки обновлений товаров
            productUpdateDateTimeManager.stopProductsUpdateBroadcastTimer()

            LoggerApp.debug(TAG, "handle upload file with product buttons")

            // Первые 4 байта пропускаем, дальше идут данные файла
            if (!handlerUploadFile.handleData(data.subArray(4))) {
                // The upload helper is reset before throwing, so a rejected chunk leaves no
                // partial state behind. The generic Exception branch below catches the throw and
                // replies ERROR_INVALID_PARAM.
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for product buttons file")
            }

            // Файл ещё не загружен полностью - ждём следующую часть
            if (!handlerUploadFile.isEnd) {
                // The broadcast timer is stopped on every chunk, not only on the first.
                return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            }

            // This is reached only on the final chunk. From here the command stays in process
            // until the coroutine marks it finished.
            markCommandAsInProcess()

            // Определяем кодировку файла
            val fileEncoding: Int = handlerUploadFile.paramsMap[HandlerUploadFile.FileParameters.FILE_ENCODING_TYPE]
                ?.get(0)?.toInt() ?: 0

            // With no FILE_ENCODING_TYPE parameter the code is 0. Whenever getByCodeOrNull knows
            // no entry for the code, the charset falls back to CP866.
            val fileEncodingType = FileEncodingType.getByCodeOrNull(fileEncoding)?.charsetName
                ?: FileEncodingType.CP866.charsetName

            // Запускаем асинхронный процесс импорта файла
            scope.launch(Dispatchers.IO) {
                // launch returns at once, so the outer try never sees exceptions from the import.
                // They must be handled inside the coroutine.
                try {
                    // Запускаем парсер
                    val result = fileImporterManager.import(
                        file = File(handlerUploadFile.fileCacheAbsolutePath),
                        type = FileDataImportType.CSV_QLOAD_DIGI_BUTTONS,
                        parameters = mapOf("charsetName" to fileEncodingType)
                    )

                    if (result.success) {
                        markCommandAsFinished(ObmeniaScaleResults.NO_ERRORS)
                    } else {
                        // When the importer reports failure, its message is passed on as
                        // BACKUP_ERROR.
                        markCommandAsFinished(ObmeniaScaleResults.BACKUP_ERROR, result.message)
                    }
                } catch (e: Exception) {
                    LoggerApp.error(TAG, "Unexpected error during the saving of product buttons: $e")

                    markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, e.message)
                }
            }

            // This reply is sent before the import completes. The final result is available only
            // through the command state.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: ${e.message}")

            val value = "$TAG error to upload: ${e.message}"
            val logScale = LogScalesDto(LogScalesType.OUT_OF_MEMORY, value)
            // The disk error is also saved to the log repository as an OUT_OF_MEMORY entry.
            logScalesRepository.save(logScale)

            markCommandAsFinished(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK, e.message)
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: IllegalAccessException) { //ошибка с неправильным паролем
            LoggerApp.log(e, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PASSWORD, e.message)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) { //Прочие ошибки
            LoggerApp.log(e, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, e.message)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    companion object {
        /**
         * Used to tag log lines, and also put at the start of the saved disk-error message.
         */
        const val TAG = "HandlerCommandUploadCsvQLoadDIGIProductButtonsFile"
    }
}
