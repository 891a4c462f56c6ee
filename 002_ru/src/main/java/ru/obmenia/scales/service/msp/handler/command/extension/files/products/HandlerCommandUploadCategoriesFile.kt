/*
 * Receives an uploaded categories CSV file in pieces and then loads its categories into the
 * repository. On each call, handleData checks disk space and passes the payload after the first
 * four bytes to a shared HandlerUploadFile, which writes it to a cache file. It answers at once
 * with a one-byte status code. Once the upload is complete, a coroutine on the IO dispatcher
 * parses the file, saves the categories in ascending id order and updates the products timestamp.
 * It then reports the final result through commandStateHandler, so the success of the upload reply
 * does not mean the categories were saved.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products

import android.content.Context
import android.util.Log

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPCommandStateHandler
import ru.obmenia.scales.service.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.csvParser.CsvParser
import ru.obmenia.scales.service.util.csvParser.entity.CategoryCsv
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandUploadCategoriesFile @Inject constructor(
    private val appContext: Context,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    private val commandStateHandler: MSPCommandStateHandler,
    private val coroutineScope: CoroutineScope,
    private val categoryRepository: ICategoryRepository,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, commandStateHandler) {

    val TAG = "HandlerCommandUploadCategoriesFile"

    override val commandCode = ObmeniaScalesCommand.EXT_UPLOAD_CATEGORIES_FILE

    /**
     * A single instance is kept across calls, so upload progress builds up over successive
     * commands until isEnd, and a failed piece resets it.
     */
    private val handlerUploadFile = HandlerUploadFile(appContext, "new_categories_file.txt")

    /**
     * Nothing runs here, because the final outcome is reported from the background job through
     * commandFinished.
     */
    override suspend fun afterHandleCommand(result: ByteArray) {}

    override suspend fun handleData(data: UByteArray): UByteArray {
        try {
            //Перед загрузкой, в зависимости от объема входных данных, будем проверять, хватит ли места на диске
            checkDiskSpace(data.size.toLong())

            LoggerApp.debug(TAG, "handle upload file with categories")

            //Если обработчик файла не смог загрузить даннные файла, то кидаем исключение
            if (!handlerUploadFile.handleData(data.subArray(4))) {
                //В случае ошибки загрузки данных файла, сбрасываем обработчик файла, чтоб он не находился в неверном состоянии
                handlerUploadFile.reset()
                // This exception falls into the general Exception handler below, so the caller
                // receives ERROR_INVALID_PARAM.
                throw IllegalArgumentException("Unsuccessful handle data for categories file")
            }

            // Parsing starts only after the last piece has been stored, and until then each call
            // only appends data and returns NO_ERRORS.
            if (handlerUploadFile.isEnd) {
                //Если файл загружен полноcтью, то запускаем обработку файла
                coroutineScope.launch(Dispatchers.IO) {
                    try {
                        LoggerApp.info(TAG, "Start of categories updates")

                        val allDataFromFile = readCategoriesFromFile()

                        LoggerApp.info(TAG, "Creating a list of categories")
                        // The separator is detected from the file content instead of being fixed,
                        // so files with different delimiters can be parsed.
                        val separatorCSV = CsvParser.calculateSeparator(allDataFromFile, "\n", CategoryCsv::class.java)
                        CsvParser(allDataFromFile, separatorCSV, "\n", CategoryCsv::class.java).parseAllData(true)
                            .map { categoryCsv ->
                                categoryCsv.convertToCategoryDto()
                            }.sortedBy {
                                // Sorting by idCategory makes the saves happen in ascending id
                                // order.
                                it.idCategory
                            }.forEach {
                                Log.i("ObmeniaTest", "Adding category: $it")
                                categoryRepository.save(it)
                            }

                        // This is reached only when every save has succeeded, because an exception
                        // in any save skips it and reports ERROR_INVALID_PARAM instead.
                        productUpdateDateTimeManager.setProductsUpdateDateTime()

                        commandStateHandler.commandFinished(commandCode, ObmeniaScaleResults.NO_ERRORS)
                    } catch (e: Exception) {
                        val message = "Incorrect categories file. ${e.message}"
                        LoggerApp.log(message, null, TAG)
                        commandStateHandler.commandFinished(commandCode, ObmeniaScaleResults.ERROR_INVALID_PARAM, message)
                    }
                }
                LoggerApp.log("A backup of the categories file has been uploaded", null, TAG)
            }

        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: ${e.message}")
            //Если не хватило места на диске
            return ubyteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code.toUByte())
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            //Неверный пароль
            return ubyteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code.toUByte())
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            //Неверный параметр
            return ubyteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code.toUByte())
        }

        return ubyteArrayOf(ObmeniaScaleResults.NO_ERRORS.code.toUByte())
    }

    /**
     * Reads the whole assembled cache file into memory and decodes it as UTF-8 before parsing.
     */
    private fun readCategoriesFromFile() = File(handlerUploadFile.fileCacheAbsolutePath).readBytes().toString(Charsets.UTF_8)
}
