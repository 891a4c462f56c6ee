/*
 * Receives a categories file in chunks and hands each chunk to a HandlerUploadFile, which writes
 * it to a cache file. Once the last chunk has arrived, it reads the whole file, parses it as CSV
 * and saves every category to the repository. Each chunk is handled in the caller's coroutine, but
 * parsing and saving run later in a coroutine launched on coroutineScope with Dispatchers.IO. As a
 * result, the status byte for the final chunk is returned before the import finishes. The import's
 * outcome is reported separately through MSPLastCommandDataHandler.StateHolder, and a successful
 * import is followed by a products-updated broadcast.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import android.content.Context

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPLastCommandDataHandler
import ru.obmenia.scales.service.msp.MSPProductDataHandler
import ru.obmenia.scales.service.msp.setProductsUpdateDateTime
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateAndPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.csvParser.CsvParser
import ru.obmenia.scales.service.util.csvParser.entity.CategoryCsv
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Обработчик команды по загрузке файла с категориями
 */
class HandlerCommandUploadCategoriesFile @Inject constructor(
        private val appContext: Context,
        passwordManager: MSPPasswordManagerImpl,
        settingsManager: ISettingsManager,
        private val coroutineScope: CoroutineScope,
        private val categoryRepository: ICategoryRepository
) : HandlerCommandWithStateAndPassword(settingsManager, passwordManager) {
    val TAG: String = HandlerCommandUploadCategoriesFile::class.java.simpleName
    /**
     * One HandlerUploadFile instance lives as long as this handler, so its state, such as isEnd,
     * carries over from one handleData call to the next.
     */
    private val handlerUploadFile = HandlerUploadFile(appContext, "new_categories_file.txt")

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.EXT_UPLOAD_CATEGORIES_FILE
    }

    /**
     * Returns one status byte: NO_ERRORS when the chunk is accepted, ERROR_INVALID_PASSWORD on
     * IllegalAccessException, and ERROR_INVALID_PARAM on any other exception, including a rejected
     * chunk.
     */
    override suspend fun handleData(data: UByteArray): ByteArray {
        try {
            LoggerApp.debug(
                    TAG,
                    "handle upload file with categories"
            )

            // the first 4 bytes are skipped before the file chunk
            val result = handlerUploadFile.handleData(data.subArray(4))

            // The upload state is reset before throwing, and the outer catch turns this
            // IllegalArgumentException into ERROR_INVALID_PARAM.
            if (!result) {
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for categories file")
            }

            if (handlerUploadFile.isEnd) {
                // The coroutine is launched without being awaited, so its failures never reach the
                // outer catch blocks and are recorded only in StateHolder.
                this.coroutineScope.launch(Dispatchers.IO) {
                    try {
                        LoggerApp.info(TAG, "Start of categories updates")

                        val content = this@HandlerCommandUploadCategoriesFile.readCategoriesFromFile()

                        LoggerApp.info(TAG, "Creating a list of categories")

                        // The separator is detected from the file content itself before parsing,
                        // with rows split on "\n".
                        val separator = CsvParser.calculateSeparator(content = content, newLineSeparator = "\n", entityClass = CategoryCsv::class.java)
                        val categoriesFromFile = CsvParser(content, separator, newLineSeparator = "\n", entityClass = CategoryCsv::class.java).parseAllData(true)
                                .map {
                                    // Categories are saved in ascending idCategory order; for
                                    // example, rows with ids 3, 1, 2 are saved as 1, 2, 3.
                                    it.convertToCategoryDto()
                                }.sortedBy { it.idCategory }

                        for (categoryDto in categoriesFromFile) {
                            android.util.Log.i("ObmeniaTest", "Adding category: $categoryDto")
                            this@HandlerCommandUploadCategoriesFile.categoryRepository.save(
                                    categoryDto
                            )
                        }

                        // The update time, success state and broadcast are reached only after
                        // every save has succeeded; an exception from any save skips all three and
                        // records a failure instead.
                        setProductsUpdateDateTime(this@HandlerCommandUploadCategoriesFile.appContext)
                        MSPLastCommandDataHandler.StateHolder.setSuccess(true).finish()
                        MSPProductDataHandler.sendUpdatedProductsBroadcast(appContext)
                    } catch (e: Exception) {
                        LoggerApp.log(
                                "Incorrect categories file. ${e.message}",
                                TAG = TAG

                        )

                        MSPLastCommandDataHandler.StateHolder.setMessage("Incorrect categories file").setErrorMessage(e.message).setSuccess(false).finish()
                    }
                }

                LoggerApp.log("A backup of the categories file has been uploaded",
                        TAG = TAG

                )
            }

            // Returned for every accepted chunk, including the last one, even while the launched
            // import is still running.
            return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(
                    e,
                    tag = TAG
            )
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PASSWORD.byte)
        } catch (e: Exception) {
            LoggerApp.log(
                    e,
                    tag = TAG
            )
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
    }

    /**
     * Loads the entire cache file into memory and decodes it as UTF-8.
     */
    private fun readCategoriesFromFile(): String {
        val file: ByteArray = File(handlerUploadFile.fileCacheAbsolutePath).readBytes()
        return String(file, Charsets.UTF_8)
    }
}
