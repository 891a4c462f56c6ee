/*
 * Imports message records from a CSV or TXT file into the message repository. check parses only a
 * header and one data row as a quick test. processing parses the whole file, converts each row to
 * MessageDto and saves the messages in ascending id order. Both methods return failures as an
 * unsuccessful ImportResult instead of throwing.
 */
package ru.obmenia.scales.service.data.importer.impl

import java.io.File
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.extensions.readNLinesFast
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileDataImporter
import ru.obmenia.scales.service.data.importer.ImportResult
import ru.obmenia.scales.service.data.importer.StepData
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.csvParser.CsvParser
import ru.obmenia.scales.service.util.csvParser.entity.MessageCsv

/**
 * Обновляет сообщения из CSV файла
 */
class CsvMessagesImporter @Inject constructor(
    private val messageRepository: IMessageRepository,
) : FileDataImporter() {

    override val type: FileDataImportType = FileDataImportType.CSV_MESSAGES

    /**
     * The extension test ignores case, so report.CSV passes and report.tsv fails before the file
     * is opened.
     */
    override suspend fun check(file: File, parameters: Map<String, String>): ImportResult {
        // Проверяем формат файла
        if (file.extension.lowercase() != "csv" && file.extension.lowercase() != "txt") {
            return ImportResult(success = false, message = "not csv file")
        }

        try {
            // Проверяем данные для импорта
            val messages = file.readNLinesFast(n = 2, separator = '\n')?.let {
                val separator = CsvParser.calculateSeparator(it, "\n", MessageCsv::class.java)
                val parser = CsvParser(it, separator, "\n", MessageCsv::class.java)
                parser.parseAllData(containsHeader = true)
                    .map { messageCsv -> messageCsv.convertToMessageDto() }
            }
        } catch (ex: Exception) {
            // Проваливаем проверку и возвращаем результат с ошибкой
            return ImportResult(success = false, message = "Invalid file with messages: ${ex.message}")
        }
        // Also reached when readNLinesFast returns null, because the let block is then skipped and
        // nothing throws.
        return ImportResult(success = true, message = null)
    }

    override suspend fun processing(
        file: File,
        parameters: Map<String, String>,
        stepsCallback: (suspend (StepData) -> Unit)?
    ): ImportResult {
        return try {
            require(file.exists())
            checkDiskSpace(file.length())

            LoggerApp.info(TAG, "Start of messages updates")

            // The whole file is held in memory as one UTF-8 string, and no charset parameter is
            // read.
            val bigMessage = readMessagesFromFile(file)
            val separator = CsvParser.calculateSeparator(bigMessage, "\n", MessageCsv::class.java)
            val parser = CsvParser(bigMessage, separator, "\n", MessageCsv::class.java)
            // Saves run in ascending id order, so ids 7, 2, 5 are saved as 2, 5, 7. If one save
            // throws, the loop stops and the rows saved before it stay stored.
            parser.parseAllData(containsHeader = true)
                .map { it.convertToMessageDto() }
                .sortedBy(MessageDto::id)
                .forEach { messageRepository.save(it) }
            ImportResult(true, null)
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "Failed to import messages", ex)
            // This also catches a missing file from require and a failed disk space check.
            ImportResult(false, message = "Failed to import messages. Message:${ex.message}")
        }
    }

    private fun readMessagesFromFile(file: File): String =
        file.readBytes().toString(Charsets.UTF_8)


    companion object {
        const val TAG = "CsvMessagesImporter"
    }

}
