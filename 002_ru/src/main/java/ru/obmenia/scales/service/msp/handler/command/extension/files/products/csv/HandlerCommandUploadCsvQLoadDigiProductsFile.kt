/*
 * Receives a product file in chunks through the scales command protocol and, once the last chunk
 * is in, turns it from a DigiQLoad CSV into product data that is restored in the background. Each
 * chunk drops its first four bytes and goes to HandlerUploadFile, and the products update
 * broadcast timer is stopped. Every accepted chunk gets an immediate one-byte reply. The outcome
 * of the save is reported later through markCommandAsFinished. The parsed data is written to a
 * temporary JSON file, which ProductsBackupHandler then restores.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products.csv

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPCommandStateHandler
import ru.obmenia.scales.service.msp.ProductSavingType
import ru.obmenia.scales.service.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.csvParser.ParserDigiQLoadCSV
import ru.obmenia.scales.service.util.extensions.subArray
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.security.InvalidParameterException
import javax.inject.Inject

class HandlerCommandUploadCsvQLoadDigiProductsFile @Inject constructor(
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    stateHandler: MSPCommandStateHandler,
    appContext: Context,
    private val productsBackupHandler: ProductsBackupHandler,
    private val scope: CoroutineScope,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {

    companion object {
        const val TAG = "HandlerCommandUploadCsvQLoadDigiProductsFile"
    }

    /**
     * Keeps the partly received file between handleData calls; its isEnd, paramsMap and
     * fileCacheAbsolutePath are read only after the final chunk has been accepted.
     */
    private val handlerUploadFile = HandlerUploadFile(appContext, "new_products_file.txt")

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.EXT_UPLOAD_CSV_DIGI_PRODUCTS_FILE
    }

    /**
     * Nothing to do here, because the save finishes in the background job, which reports its own
     * result.
     */
    override suspend fun afterHandleCommand(result: ByteArray) {
    }

    override suspend fun handleData(data: UByteArray): UByteArray {
        try {
            // Any IOException raised inside this try, here or while writing the chunk, is answered
            // below with NO_SPACE_LEFT_ON_THE_DISK.
            checkDiskSpace(data.size)
            // Stopped on every chunk. The background save restarts it, on both its normal and
            // exception paths; a failed chunk restarts it in the catch blocks below.
            productUpdateDateTimeManager.stopProductsUpdateBroadcastTimer()

            LoggerApp.debug(TAG, "handle upload file with products")

            // A false result resets the partial upload and throws, which the generic catch turns
            // into ERROR_INVALID_PARAM and a timer restart.
            if (handlerUploadFile.handleData(data.subArray(4))) {

                // For a non-final chunk nothing more happens: the reply is NO_ERRORS and the
                // broadcast timer stays stopped until the last chunk's save ends or a chunk fails.
                if (handlerUploadFile.isEnd) {

                    // Получаем значение параметра добавления продуктов
                    val productSavingType =
                        ProductSavingType.getByCode(
                            handlerUploadFile.paramsMap[HandlerUploadFile.FileParameters.PRODUCT_ADDING_TYPE]
                                ?.get(0)?.toUByte()?.toInt() ?: 0
                        )
                    // A missing or empty PRODUCT_ADDING_TYPE gives code 0; otherwise its first
                    // byte is read unsigned, so 0xFF gives 255. All existing products are cleared
                    // only for ADDING_WITH_CLEARING.
                    val clearAllProducts = productSavingType == ProductSavingType.ADDING_WITH_CLEARING

                    // Запускаем не блокируя поток выполнение сохранения
                    scope.launch(Dispatchers.IO) {
                        // This job runs after handleData has already replied, so parse and save
                        // errors reach the caller only through markCommandAsFinished.
                        try {
                            // Парсим данные CSV файла
                            val dtoProductsData =
                                parserProductsDataFromCsvQLoadDigi(handlerUploadFile.fileCacheAbsolutePath)
                            // Сохраняем во временный json файл
                            val jsonTmpFile =
                                File(File(handlerUploadFile.fileCacheAbsolutePath).parentFile, "products.json")
                            // products.json sits in the same directory as the cached upload and is
                            // overwritten on each upload. The restore always asks to clear product
                            // ids, and it falls back to the Admin rule when rule is null.
                            jsonTmpFile.writeText(productsBackupHandler.gson.toJson(dtoProductsData))
                            // Передаем файл на обработку
                            val isSuccess = productsBackupHandler.restoreWithReserveBackupCreation(
                                jsonTmpFile,
                                rule ?: RuleSetting.Admin,
                                mapOf("clear_product_id" to true.toString(), "clear_all" to clearAllProducts.toString())
                            )
                            // помечаем состояние как завершенное
                            if (isSuccess) {
                                markCommandAsFinished(ObmeniaScaleResults.NO_ERRORS, null)
                            } else {
                                val message = "Error during the saving of products"
                                markCommandAsFinished(ObmeniaScaleResults.BackupError, message)
                                LoggerApp.error(TAG, "$message (${productsBackupHandler.lastException})")
                            }
                            // The reserve backup is dropped after both a successful and a failed
                            // restore, but not when an exception is thrown.
                            productsBackupHandler.deleteReserveBackup()
                            productUpdateDateTimeManager.startProductsUpdateBroadcastTimer()
                        } catch (e: Exception) {
                            // Parse failures arrive here as InvalidParameterException, after the
                            // parser has already marked the command as finished with its own
                            // message.
                            productUpdateDateTimeManager.startProductsUpdateBroadcastTimer()
                            markCommandAsFinished(
                                ObmeniaScaleResults.BackupError,
                                "unexpected error during the saving of products(${e.message})"
                            )
                            LoggerApp.error(TAG, "Message from ProductsHandler: ${productsBackupHandler.lastException}")
                            LoggerApp.error(TAG, "unexpected error during the saving of products: $e")
                        }
                    }

                }
            } else {
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for products file")
            }

            // The final chunk gets this reply too, before the background save has finished.
            return ubyteArrayOf(ObmeniaScaleResults.NO_ERRORS.code.toUByte())
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: ${e.message}")
            productUpdateDateTimeManager.startProductsUpdateBroadcastTimer()
            return ubyteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code.toUByte())
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            return ubyteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code.toUByte())
        } catch (e: Exception) {
            // Any other failure, including a rejected chunk, is answered with ERROR_INVALID_PARAM.
            LoggerApp.log(e, TAG)
            productUpdateDateTimeManager.startProductsUpdateBroadcastTimer()
            return ubyteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code.toUByte())
        }
    }

    /**
     * Функция парсинга списка продуктов из CSV-файла (импорт CSV DigiQLoad)
     * @param productsFilePath полный путь к CSV файлу
     * @return объект ProductsData, который можно будет восстановить с помощью ProductsBackupHandler
     */
    suspend fun parserProductsDataFromCsvQLoadDigi(productsFilePath: String): ProductsData {
        try {

            val listProducts: MutableList<ProductDto> = ArrayList<ProductDto>()
            val listMessages: MutableList<MessageDto> = ArrayList<MessageDto>()

            // The file is decoded as CP866. Splitting on "\n" leaves a trailing "\r" on each row
            // of a CRLF file, and a final newline adds an empty last row.
            val inputText = File(productsFilePath).readText(Charset.forName("CP866"))

            val rows = inputText.split("\n")

            // The parser fills listProducts and listMessages in place.
            ParserDigiQLoadCSV(rows, listProducts, listMessages).parseAllData()

            // Only the product and message slots are filled; the other four are passed as null.
            return ProductsData(listProducts, null, null, listMessages, null, null)

        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error while parserProductsDataFromCsvQLoadDigi: ${e.message}", e)
            val message = "Incorrect product data $e"
            // The command is marked as finished with BackupError before the exception is rethrown
            // to the background job.
            markCommandAsFinished(ObmeniaScaleResults.BackupError, message)
            throw InvalidParameterException()
        }
    }

}
