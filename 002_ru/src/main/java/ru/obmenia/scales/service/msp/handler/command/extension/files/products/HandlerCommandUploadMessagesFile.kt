/*
 * Receives a messages CSV file in chunks, and once the last chunk is in, parses it and stores each
 * message. Each call to handleData passes its payload to one HandlerUploadFile, which writes it to
 * a cache file and tracks progress between calls. When that handler reports the end, a coroutine
 * on the injected scope reads the cached file, parses it into message DTOs and saves them to the
 * repository. The final outcome is reported through markCommandAsFinished, while each chunk call
 * returns its own status byte at once.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products

import android.content.Context

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.msp.MSPCommandStateHandler
import ru.obmenia.scales.service.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.csvParser.CsvParser
import ru.obmenia.scales.service.util.csvParser.entity.MessageCsv
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

@OptIn(ExperimentalUnsignedTypes::class)
class HandlerCommandUploadMessagesFile @Inject constructor(
    private val coroutineScope: CoroutineScope,
    private val messageRepository: IMessageRepository,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
    appContext: Context,
    stateHandler: MSPCommandStateHandler,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager
) : HandlerCommandWithStateTypeAndPassword(
    settingsManager,
    passwordManager,
    stateHandler
) {

    override fun getCommandCode() = ObmeniaScalesCommand.EXT_UPLOAD_MESSAGES_FILE

    val TAG = "HandlerCommandUploadMessagesFile"

    /**
     * A single instance lives as long as this handler, so chunks from consecutive calls go into
     * the same cache file. It is reset on a failed chunk so that a later upload does not continue
     * from bad state.
     */
    private val handlerUploadFile =
        HandlerUploadFile(appContext, "new_categories_file.txt")

    /**
     * Maps failures to one status byte: IOException gives the no-space code,
     * IllegalAccessException gives the invalid-password code, and any other exception, including a
     * rejected chunk, gives the invalid-parameter code.
     */
    override suspend fun handleData(data: UByteArray): UByteArray {
        try {
            checkDiskSpace(data.size)
            LoggerApp.debug(TAG, "handle upload file with messages")

            // Only the slice from offset 4 of the command data is treated as file content.
            if (!handlerUploadFile.handleData(data.subArray(4))) {
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for categories file")
            }

            // Parsing and saving run on Dispatchers.IO without being awaited, so this call returns
            // before any message is stored.
            if (handlerUploadFile.isEnd()) {
                coroutineScope.launch(Dispatchers.IO) {
                    try {
                        LoggerApp.info(TAG, "Start of messages updates")
                        val filePath = handlerUploadFile.fileCacheAbsolutePath
                        val fileBytes = File(filePath).readBytes()
                        val fileContent = fileBytes.toString(Charsets.UTF_8)
                        LoggerApp.info(TAG, "Creating a list of messages")
                        // The separator is worked out from the file content itself, and the same
                        // separator is then used for parsing.
                        val separator = CsvParser.calculateSeparator(
                            fileContent,
                            "\n",
                            MessageCsv::class.java
                        )

                        // Messages are sorted by id after conversion, so the repository receives
                        // them in ascending id order no matter how the rows are ordered in the
                        // file.
                        val messages = CsvParser(
                            fileContent,
                            separator,
                            "\n",
                            MessageCsv::class.java
                        )
                            .parseAllData(true)
                            .map { it.convertToMessageDto() }
                            .sortedBy { it.id }

                        messages.forEach {
                            messageRepository.save(it)
                        }
                        // This runs only after every message has been saved. If any save throws,
                        // the timestamp is not updated and the command finishes with an error.
                        productUpdateDateTimeManager.setProductsUpdateDateTime()
                        markCommandAsFinished(
                            ObmeniaScaleResults.NO_ERRORS,
                            null
                        )
                    } catch (e: Exception) {
                        // Any failure in reading, parsing or saving ends up here. Messages saved
                        // before the failure stay in the repository.
                        val errorMessage = "Incorrect messages file. ${e.message}"
                        LoggerApp.log(errorMessage, null, TAG)
                        markCommandAsFinished(
                            ObmeniaScaleResults.ERROR_INVALID_PARAM,
                            errorMessage
                        )
                    }
                }
                LoggerApp.log("A backup of the messages file has been uploaded", null, TAG)
            }
            // NO_ERRORS here means only that this chunk was accepted. A parse failure after the
            // last chunk still goes out later through markCommandAsFinished.
            return ubyteArrayOf(ObmeniaScaleResults.NO_ERRORS.code.toUByte())
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: ${e.message}")
            return ubyteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code.toUByte())
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            return ubyteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code.toUByte())
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return ubyteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code.toUByte())
        }
    }

    /**
     * All result reporting happens in handleData and in the background job, so nothing more is
     * done here.
     */
    override suspend fun afterHandleCommand(result: ByteArray) = Unit
}
