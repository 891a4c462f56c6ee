/*
 * Receives a CSV file of text messages in chunks and, once it is complete, stores its records in
 * the message repository in the background. Each handleData call passes the part of the packet
 * returned by subArray(4) to a single HandlerUploadFile kept for the handler's lifetime, and a
 * rejected chunk resets it. When the last chunk arrives, a coroutine on Dispatchers.IO reads the
 * cached file, parses it into MessageCsv rows, converts them to MessageDto and saves them.
 * Meanwhile handleData returns NO_ERRORS at once. The result of that background work is reported
 * only through MSPLastCommandDataHandler.StateHolder, not through the returned byte.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import android.content.Context

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPLastCommandDataHandler
import ru.obmenia.scales.service.msp.setProductsUpdateDateTime
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateAndPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.csvParser.CsvParser
import ru.obmenia.scales.service.util.csvParser.entity.MessageCsv
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Обработчик команды загрузки файла с текстовыми сообщениями
 */
class HandlerCommandUploadMessagesFile @Inject constructor(
    private val appContext: Context,
    passwordManager: MSPPasswordManagerImpl,
    private val coroutineScope: CoroutineScope,
    settingsManager: ISettingsManager,
    private val messageRepository: IMessageRepository
) : HandlerCommandWithStateAndPassword(settingsManager, passwordManager) {

    val TAG = "HandlerCommandUploadMessagesFile"

    /**
     * Created once per handler instance, so partial data survives between calls; this handler
     * resets it only after a rejected chunk.
     */
    private val handlerUploadFile = HandlerUploadFile(appContext, "new_categories_file.txt")

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.EXT_UPLOAD_MESSAGES_FILE
    }

    override suspend fun afterHandleCommand(result: UByteArray?) {
        /* ignore */
    }

    override suspend fun handleData(data: UByteArray): UByteArray {
        try {
            LoggerApp.debug(TAG, "handle upload file with messages")

            if (handlerUploadFile.handleData(data.subArray(4))) {
                if (handlerUploadFile.isEnd()) {
                    // Parsing and saving run in the injected scope without being awaited, so the
                    // command's reply neither waits for them nor reflects their errors.
                    coroutineScope.launch(Dispatchers.IO) {
                        try {
                            LoggerApp.info(
                                TAG, "Start of messages updates"
                            )
                            val fileData = readMessagesFromFile()
                            LoggerApp.info(TAG, "Creating a list of messages")
                            // Создание парсера CSV
                            val csvSeparator = CsvParser.calculateSeparator(fileData, "\n", MessageCsv::class.java)
                            val csvParser = CsvParser(fileData, csvSeparator, "\n", MessageCsv::class.java)
                            // Преобразование CSV в объекты MessageCsv
                            val messagesCsv = csvParser.parseAllData(true)
                            // Messages are saved in ascending id order; for example, rows with ids
                            // 3, 1, 2 are saved as 1, 2, 3.
                            val messagesToStore: List<MessageDto> = messagesCsv.map { it.convertToMessageDto() }.sortedBy { it.id }
                            for (item in messagesToStore) {
                                // Saved one at a time, so an exception partway through leaves the
                                // earlier messages stored and moves straight to the failure state.
                                messageRepository.save(item)
                            }
                            // Reached only after every message has been saved.
                            appContext.setProductsUpdateDateTime()
                            // Records the last command as successful in StateHolder.
                            MSPLastCommandDataHandler.StateHolder.setSuccess(true).finish()
                        } catch (ex: Exception) {
                            // Any failure while reading, parsing or saving is logged and recorded
                            // in StateHolder, together with the exception message.
                            LoggerApp.log("Incorrect messages file. ${ex.message}", tag = TAG)
                            MSPLastCommandDataHandler.StateHolder
                                .setMessage("Incorrect messages file")
                                .setErrorMessage(ex.message)
                                .setSuccess(false).finish()
                        }
                    }
                    // Logged right after the launch, before the background parsing has finished.
                    LoggerApp.log("A backup of the messages file has been uploaded", tag = TAG)
                }
            } else {
                // Discards the partly received file so that the next transfer starts anew.
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for categories file")
            }
            return ubyteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
        } catch (ex: IllegalAccessException) {
            LoggerApp.log(ex, TAG)
            return ubyteArrayOf(ObmeniaScalesError.ERROR_INVALID_PASSWORD.byte)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            return ubyteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }

    /**
     * Reads the whole cached upload into memory and decodes it as UTF-8, giving the full text for
     * the CSV parser.
     */
    private fun readMessagesFromFile(): String {
        val file = File(handlerUploadFile.fileCacheAbsolutePath)
        return file.readBytes().toString(Charsets.UTF_8)
    }
}
