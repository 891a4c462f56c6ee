/*
 * Exports every stored message as a semicolon-separated text file in the app's external cache
 * directory, in answer to the load-messages-file command. It does this by overriding hooks of
 * BaseHandlerCommandLoadFile: getAbsoluteFilePath picks the target file, filePreparing builds and
 * writes its contents, and getHandleData extracts the command payload. Each message becomes one
 * row of exactly 31 columns, its id followed by 30 line columns, matching the header from
 * getHeaderText. Failures are reported to the caller as false, and a disk-space error code is set
 * on handlerLoadFile when one exists.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products

import android.content.Context

import java.io.File
import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandLoadMessagesFile @Inject constructor(
    private val appContext: Context,
    private val messageRepository: IMessageRepository,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager
) : BaseHandlerCommandLoadFile(settingsManager, passwordManager) {

    /**
     * Ties this handler to the extension command that requests the messages file.
     */
    override val commandCode = ObmeniaScalesCommand.EXT_LOAD_MESSAGES_FILE

    /**
     * The payload is ignored, so every export writes to the same file name and replaces the
     * previous export.
     */
    override fun getAbsoluteFilePath(data: UByteArray) = File(appContext.externalCacheDir, "current_messages_file.txt").absolutePath

    /**
     * Returns true once the file is written; returns false on any exception, and only an
     * IOException also records the no-space error code.
     */
    override suspend fun filePreparing(path: String, data: UByteArray): Boolean {
        try {
            val newLineCSV = "\n"
            val separatorCSV = ";"

            //добавляем хедер
            val preparingList = mutableListOf<String>()
            preparingList.add(getHeaderText(separatorCSV))

            val messages = messageRepository.getAll()

            // Each message value is split on newlines into line fields, and any field containing
            // the separator is wrapped in quotes so it stays one column; for example "a\nb;c"
            // gives the fields a and "b;c".
            messages.forEach { message ->
                val fieldValues = message.value
                    .split("\n")
                    .map {
                        if (it.contains(separatorCSV)) {
                            "\"$it\""
                        } else {
                            it
                        }
                    }

                val numberOfFields = fieldValues.size
                var textCSV = fieldValues.joinToString(separator = separatorCSV)

                // Forces exactly 30 line columns: shorter rows are padded with empty columns and
                // longer ones keep only their first 30 fields. With 2 fields the join gives 1
                // separator, 28 more are added, and the result is 30 columns; an empty value
                // splits into one empty field and gets 29 separators.
                val maxFieldLineNumbers = 30
                if (numberOfFields < maxFieldLineNumbers) {
                    textCSV += separatorCSV.repeat(maxFieldLineNumbers - numberOfFields)
                } else if (numberOfFields > maxFieldLineNumbers) {
                    textCSV = fieldValues.subList(0, maxFieldLineNumbers).joinToString(separator = separatorCSV)
                }

                // The message id is the first column, so each row has 31 columns, the same number
                // as the header.
                val messageText = "${message.id}$separatorCSV$textCSV"

                preparingList.add(messageText)
            }

            //Записываем позиции в файл
            val file = File(path)

            //Перед записью проверим, влезает ли файл на диск
            //Узнаем суммарную длину строк, считаем что такого же объема содержит и файл.
            checkDiskSpace(preparingList.sumOf { it.toByteArray().size.toLong() })

            // Rows are joined with newlines and have no trailing newline, and writeText replaces
            // any existing content of the file.
            file.writeText(preparingList.joinToString(separator = newLineCSV))

            LoggerApp.info(TAG, "A backup file of messages has been created. Number of messages: ${messages.size}")
            return true

        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to load: ${e.message}")
            //Если не хватило места на диске
            handlerLoadFile?.errorCode = ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
            return false
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error while preparing the file. ${e.message}")
            return false
        }
    }

    /**
     * copyOf returns an array that does not share storage with the incoming command bytes.
     */
    override fun getHandleData(data: UByteArray): UByteArray {
        //Данные для формирования файла располагаются с 5-х байт
        return data.subArray(4).copyOf()
    }

    /**
     * Builds the header row: a message-number column followed by line columns numbered 1 to 30, so
     * it has 31 columns. Each number is appended as text to the localized label, for example the
     * label followed by 12.
     */
    private fun getHeaderText(separatorCSV: String): String =
        appContext.getString(R.string.message_number) +
                separatorCSV +
                appContext.getString(R.string.line) + 1 +
                separatorCSV +
                appContext.getString(R.string.line) + 2 +
                separatorCSV +
                appContext.getString(R.string.line) + 3 +
                separatorCSV +
                appContext.getString(R.string.line) + 4 +
                separatorCSV +
                appContext.getString(R.string.line) + 5 +
                separatorCSV +
                appContext.getString(R.string.line) + 6 +
                separatorCSV +
                appContext.getString(R.string.line) + 7 +
                separatorCSV +
                appContext.getString(R.string.line) + 8 +
                separatorCSV +
                appContext.getString(R.string.line) + 9 +
                separatorCSV +
                appContext.getString(R.string.line) + 10 +
                separatorCSV +
                appContext.getString(R.string.line) + 11 +
                separatorCSV +
                appContext.getString(R.string.line) + 12 +
                separatorCSV +
                appContext.getString(R.string.line) + 13 +
                separatorCSV +
                appContext.getString(R.string.line) + 14 +
                separatorCSV +
                appContext.getString(R.string.line) + 15 +
                separatorCSV +
                appContext.getString(R.string.line) + 16 +
                separatorCSV +
                appContext.getString(R.string.line) + 17 +
                separatorCSV +
                appContext.getString(R.string.line) + 18 +
                separatorCSV +
                appContext.getString(R.string.line) + 19 +
                separatorCSV +
                appContext.getString(R.string.line) + 20 +
                separatorCSV +
                appContext.getString(R.string.line) + 21 +
                separatorCSV +
                appContext.getString(R.string.line) + 22 +
                separatorCSV +
                appContext.getString(R.string.line) + 23 +
                separatorCSV +
                appContext.getString(R.string.line) + 24 +
                separatorCSV +
                appContext.getString(R.string.line) + 25 +
                separatorCSV +
                appContext.getString(R.string.line) + 26 +
                separatorCSV +
                appContext.getString(R.string.line) + 27 +
                separatorCSV +
                appContext.getString(R.string.line) + 28 +
                separatorCSV +
                appContext.getString(R.string.line) + 29 +
                separatorCSV +
                appContext.getString(R.string.line) + 30

    /**
     * Uses the same quoting rule as the field mapping in filePreparing: a value containing the
     * separator is wrapped in double quotes, and any other value is returned unchanged.
     */
    private fun makeTextValid(str: String, separatorCSV: String): String =
        if (str.contains(separatorCSV)) "\"${str}\"" else str
}
