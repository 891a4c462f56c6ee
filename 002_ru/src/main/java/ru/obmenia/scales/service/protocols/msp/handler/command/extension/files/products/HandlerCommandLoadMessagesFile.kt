/*
 * Exports every stored message to a semicolon-separated text file for the extended
 * load-messages-file command, as a subclass of BaseHandlerCommandLoadFile. It overrides that
 * base's hooks: a fixed target path in the external cache directory, a preparation step, and a
 * step that trims the request data. The preparation step writes a localized header row and then
 * one row per message. Each row holds the message id followed by exactly 30 line columns. Write
 * failures are recorded in the scales log and reported through the base handler's error code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Passes settingsManager and passwordManager straight to the base class. It keeps the context for
 * string resources and the cache directory, and keeps both repositories for reading messages and
 * saving error records.
 */
class HandlerCommandLoadMessagesFile @Inject constructor(
    private val appContext: Context,
    private val messageRepository: IMessageRepository,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    private val logScalesRepository: ILogScalesRepository,
) : BaseHandlerCommandLoadFile(
    settingsManager,
    passwordManager
) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.EXT_LOAD_MESSAGES_FILE
    }

    /**
     * Ignores data and always returns the same file name, so each export overwrites the previous
     * one. If externalCacheDir is null, File treats the parent as absent and the name stays
     * relative.
     */
    override fun getAbsoluteFilePath(data: UByteArray): String {
        val file = File(appContext.externalCacheDir, "current_messages_file.txt")
        return file.absolutePath
    }

    /**
     * Returns true only when the file was written. Any exception yields false, and only
     * IOException also touches the log repository and the error code.
     */
    override suspend fun filePreparing(absolutePath: String, data: UByteArray): Boolean {
        return try {
            val separatorCSV = ";"
            val interimFileContent = mutableListOf<String>()
            interimFileContent.add(getHeaderText(separatorCSV))

            // Null entries are dropped. Rows follow the order the repository returns.
            val messages = messageRepository.getAll().filterNotNull()
            for (item in messages) {
                Log.e("TEST!", "message: $item")
                // Splits the message text into lines. A line containing the separator is quoted,
                // and a carriage return left over from CRLF becomes a space before trimming, e.g.
                // "x\r\ny" gives ["x", "y"].
                val lines =
                    item.value.split("\n").map { makeTextValid(it, separatorCSV).replace('\r', ' ').trim() }
                var messageToFile = lines.joinToString(separator = separatorCSV)
                val linesCount = lines.size
                // Every message row has exactly 30 line columns: pad short ones, cut long ones
                if (linesCount < 30) {
                    // Example: 3 lines join with 2 separators, and 27 more are added, giving 29
                    // separators and therefore 30 fields, 27 of them empty.
                    messageToFile += separatorCSV.repeat(30 - linesCount)
                } else if (linesCount > 30) {
                    // Lines after the 30th are dropped.
                    messageToFile = lines.subList(0, 30).joinToString(separator = separatorCSV)
                }
                val messageNumber = item.id.toString()
                // The id goes first to match the header's message-number column, giving 31 fields
                // per row.
                val fieldValue = "$messageNumber$separatorCSV$messageToFile"

                interimFileContent.add(fieldValue)
            }

            val file = File(absolutePath)
            // Sums the UTF-8 byte lengths of the rows without counting the newline joiners.
            val interimFileContentSize : Long = interimFileContent.sumOf { it.toByteArray().size.toLong() }
            checkDiskSpace(interimFileContentSize)
            // Rows are joined by "\n" with no trailing newline, and writeBytes replaces any
            // existing content.
            file.writeBytes(interimFileContent.joinToString(separator = "\n").toByteArray(Charsets.UTF_8))

            LoggerApp.info(TAG, "A backup file of messages has been created. Number of messages: ${messages.size}")
            true
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to load: ${e.message}")
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "$TAG error to load: ${e.message}"
                )
            )
            // Every IOException, including one thrown by the write itself, is reported as no space
            // left. The code is set only if handlerLoadFile is non-null.
            handlerLoadFile?.errorCode = ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
            false
        }catch (e: Exception){
            LoggerApp.error(TAG, "error while preparing the file. ${e.message}")
            false
        }
    }

    override fun getHandleData(data: UByteArray): UByteArray {
        // copyOf returns a separate array, so later changes to the result do not affect the one
        // subArray produced.
        return data.subArray(4).copyOf()
    }

    /**
     * Builds the 31-column header: the message-number label, then the line label suffixed with 1
     * to 30. The labels come from resources, so they follow the device locale.
     */
    private fun getHeaderText(separatorCSV: String): String {
        return StringBuilder()
            .append(appContext.getString(R.string.message_number)).append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("1").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("2").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("3").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("4").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("5").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("6").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("7").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("8").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("9").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("10").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("11").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("12").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("13").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("14").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("15").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("16").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("17").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("18").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("19").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("20").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("21").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("22").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("23").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("24").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("25").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("26").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("27").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("28").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("29").append(separatorCSV)
            .append(appContext.getString(R.string.line)).append("30").toString()
    }

    /**
     * Quotes only text containing the separator and doubles any inner quotes, e.g. a;"b" becomes
     * "a;""b""". Text with quotes but no separator is left unchanged.
     */
    private fun makeTextValid(str: String, separator: String): String {
        return if (str.contains(separator)) {
            "\"${str.replace("\"", "\"\"")}\""
        } else {
            str
        }
    }
}
