/*
 * Builds a semicolon-separated text export of every stored message and writes it to a fixed file
 * in the app's external cache directory, for the extended load-messages-file command. The base
 * handler receives the settings and password managers. This class overrides the command code, the
 * target path, the file-building step and the slice of incoming data to handle. filePreparing
 * reads the messages from the repository and turns each into one row of 31 columns under a
 * matching header, reporting success as a Boolean.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import android.content.Context
import java.io.File
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Обработчик выгрузки сообщений
 */
class HandlerCommandLoadMessagesFile @Inject constructor(
    private val appContext: Context,
    private val messageRepository: IMessageRepository,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager
) : BaseHandlerCommandLoadFile(settingsManager, passwordManager) {

    /**
     * Код команды, для которой клиентом принимается файл csv
     */
    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.EXT_LOAD_MESSAGES_FILE

    /**
     * The incoming data is ignored, so every call returns the same path and each export overwrites
     * the previous file.
     */
    override fun getAbsoluteFilePath(data: UByteArray): String {
        return File(appContext.externalCacheDir, "current_messages_file.txt").absolutePath
    }

    /**
     * Builds the whole text in memory and writes it to path in one go. Returns true on success, or
     * logs and returns false if reading the repository, building the text or writing throws.
     */
    override suspend fun filePreparing(path: String, data: UByteArray): Boolean {
        val separatorCSV = ";"

        try {
            val list = mutableListOf<String>()
            list.add(getHeaderText(separatorCSV))

            val messages = messageRepository.getAll()
            for (message in messages) {
                // Each newline-separated line of the message becomes its own column, and any line
                // that contains the separator is quoted first.
                val splitTextOfContent = message.value.split("\n")
                    .map { splitLine -> splitLine.makeTextValid(separatorCSV) }

                var textOfContent = splitTextOfContent.joinToString(separatorCSV)

                // Pads or trims every row to 30 text columns so rows line up with the header. For
                // example, a 3-line message gets 2 separators from joining plus 27 appended, 29 in
                // all, the same count as a message of exactly 30 lines.
                val messageCSVLineCount = splitTextOfContent.count()
                if (messageCSVLineCount < MAX_POSSIBLE_LINE_COUNT_FOR_MESSAGE)
                    textOfContent += separatorCSV.repeat(MAX_POSSIBLE_LINE_COUNT_FOR_MESSAGE - messageCSVLineCount)
                else if (messageCSVLineCount > MAX_POSSIBLE_LINE_COUNT_FOR_MESSAGE) {
                    // Lines after the 30th are dropped from the file, not wrapped into another
                    // row.
                    textOfContent = splitTextOfContent.subList(0, MAX_POSSIBLE_LINE_COUNT_FOR_MESSAGE)
                        .joinToString(separatorCSV)
                }

                // The id column adds one more separator, giving 30 per row, which matches the
                // header's 30 separators.
                val textLine = "${message.id}$separatorCSV$textOfContent"
                list.add(textLine)
            }

            val text = list.joinToString("\n")
            // The text is encoded as UTF-8 with no trailing newline after the last row.
            File(path).writeBytes(text.toByteArray(Charsets.UTF_8))
            LoggerApp.info(TAG, "A backup file of messages has been created. Number of messages: ${messages.size}")
            return true
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "error while preparing the file. " + ex.message)
            return false
        }
    }

    /**
     * Passes offset 4 to subArray and returns a copy of its result, so the caller gets its own
     * array.
     */
    override fun getHandleData(data: UByteArray): UByteArray {
        val newMessageIndex = 4
        return data.subArray(newMessageIndex).copyOf()
    }

    //region methods

    /**
     * Заголовок файла
     */
    private fun getHeaderText(separatorCSV: String): String {
        // One id column followed by 30 line columns, numbered 1 to 30 after the localized line
        // label. Their count must stay equal to MAX_POSSIBLE_LINE_COUNT_FOR_MESSAGE, or header and
        // rows will no longer line up.
        return appContext.getString(R.string.message_number) + separatorCSV +
                appContext.getString(R.string.line) + "1" + separatorCSV +
                appContext.getString(R.string.line) + "2" + separatorCSV +
                appContext.getString(R.string.line) + "3" + separatorCSV +
                appContext.getString(R.string.line) + "4" + separatorCSV +
                appContext.getString(R.string.line) + "5" + separatorCSV +
                appContext.getString(R.string.line) + "6" + separatorCSV +
                appContext.getString(R.string.line) + "7" + separatorCSV +
                appContext.getString(R.string.line) + "8" + separatorCSV +
                appContext.getString(R.string.line) + "9" + separatorCSV +
                appContext.getString(R.string.line) + "10" + separatorCSV +
                appContext.getString(R.string.line) + "11" + separatorCSV +
                appContext.getString(R.string.line) + "12" + separatorCSV +
                appContext.getString(R.string.line) + "13" + separatorCSV +
                appContext.getString(R.string.line) + "14" + separatorCSV +
                appContext.getString(R.string.line) + "15" + separatorCSV +
                appContext.getString(R.string.line) + "16" + separatorCSV +
                appContext.getString(R.string.line) + "17" + separatorCSV +
                appContext.getString(R.string.line) + "18" + separatorCSV +
                appContext.getString(R.string.line) + "19" + separatorCSV +
                appContext.getString(R.string.line) + "20" + separatorCSV +
                appContext.getString(R.string.line) + "21" + separatorCSV +
                appContext.getString(R.string.line) + "22" + separatorCSV +
                appContext.getString(R.string.line) + "23" + separatorCSV +
                appContext.getString(R.string.line) + "24" + separatorCSV +
                appContext.getString(R.string.line) + "25" + separatorCSV +
                appContext.getString(R.string.line) + "26" + separatorCSV +
                appContext.getString(R.string.line) + "27" + separatorCSV +
                appContext.getString(R.string.line) + "28" + separatorCSV +
                appContext.getString(R.string.line) + "29" + separatorCSV +
                appContext.getString(R.string.line) + "30"
    }

    /**
     * Проверка корректности строки - если содержится разделитель, то возвращенное значение берется в кавычки (")
     */
    private fun String.makeTextValid(separatorCSV: String): String {
        // For example, the line a;b is written as "a;b", so a CSV reader keeps it in one column
        // instead of splitting it into two.
        return if (this.contains(separatorCSV)) "\"${this}\"" else this
    }
    //endregion

    companion object {
        /**
         * Number of line columns per row. Changing it requires changing the header in
         * getHeaderText as well.
         */
        private const val MAX_POSSIBLE_LINE_COUNT_FOR_MESSAGE = 30
    }
}
