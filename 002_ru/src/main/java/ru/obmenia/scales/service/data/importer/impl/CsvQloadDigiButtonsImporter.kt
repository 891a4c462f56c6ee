/*
 * Sets product button numbers from a QLoad DIGI style CSV or TXT file. check tests only the
 * extension. processing reads the file in a charset chosen by parameter and lets
 * ParserDIGIQLoadButtonNumbersCSV fill a list of rows. It then writes each PLU and button pair
 * through setButtonNumber, and reports errors both to the steps callback and in the result.
 */
package ru.obmenia.scales.service.data.importer.impl

import android.content.Context
import java.io.File
import java.nio.charset.Charset
import java.security.InvalidParameterException
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileDataImporter
import ru.obmenia.scales.service.data.importer.ImportResult
import ru.obmenia.scales.service.data.importer.StepData
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.csvParser.ParserDIGIQLoadButtonNumbersCSV
import ru.obmenia.scales.service.util.csvParser.entity.ButtonNumberCsv

class CsvQloadDigiButtonsImporter @Inject constructor(
    private val context: Context,
    private val productRepository: IProductRepository
) : FileDataImporter() {
    override val type: FileDataImportType = FileDataImportType.CSV_QLOAD_DIGI_BUTTONS

    /**
     * The content is not parsed here, so malformed rows show up only during processing.
     */
    override suspend fun check(file: File, parameters: Map<String, String>): ImportResult {
        // Проверяем формат файла
        if (file.extension.lowercase() != "csv" && file.extension.lowercase() != "txt") {
            return ImportResult(success = false, message = "not csv file")
        }

        return ImportResult(success = true)
    }

    override suspend fun processing(
        file: File,
        parameters: Map<String, String>,
        stepsCallback: (suspend (StepData) -> Unit)?
    ): ImportResult = try {
        // The callback is optional, and when it is null no progress step is reported.
        stepsCallback?.invoke(StepData(message = "CsvQloadDigiButtonsImporter..."))

        require(file.exists())
        checkDiskSpace(file.length())

        // A missing charsetName entry falls back to UTF-8. An unknown name makes Charset.forName
        // throw, and that ends as a failed result.
        val charsetName = parameters.get("charsetName") ?: Charsets.UTF_8.name()
        // Получаем данные из CSV файла
        val productButtonCSVData = parserProductButtonsDataFromCsvQLoadDIGI(
            file.absolutePath,
            charsetName = charsetName
        )

        // Обновляем в БД
        productButtonCSVData.forEach { btnCsv ->
            productRepository.setButtonNumber(btnCsv.pluNumber, btnCsv.buttonNumber)
        }
        ImportResult(true)
    } catch (ex: Exception) {
        // Проваливаем импорт и возвращаем результат с ошибкой
        stepsCallback?.invoke(StepData(message = context.getString(R.string.error_save)))
        // The localized save-error string goes to the callback first. The returned message carries
        // only the exception text, for example the helper's "Incorrect file data ..." wrapper.
        ImportResult(false, message = "${ex.message}")
    }

    /**
     * Парсит CSV файл с номерами кнопок товаров в формате QLoad DIGI
     */
    @Throws(InvalidParameterException::class)
    private fun parserProductButtonsDataFromCsvQLoadDIGI(
        productsFilePath: String,
        charsetName: String
    ): List<ButtonNumberCsv> {
        try {
            val buttonsCsvDataList = mutableListOf<ButtonNumberCsv>()

            // The text is split on '\n' only. The parser appends its rows to buttonsCsvDataList,
            // which is why the list exists before the parser and is returned afterwards.
            Charset.forName(charsetName).also { charset ->
                val parser = ParserDIGIQLoadButtonNumbersCSV(
                    lineList = File(productsFilePath).readText(charset).split("\n"),
                    buttons = buttonsCsvDataList
                )
                parser.parseAllData()
            }

            return buttonsCsvDataList
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error while parserProductButtonsDataFromCsvQLoadDIGI: ${e.message}", e)
            // Every failure, including a bad charset name or a read error, is logged and rethrown
            // as InvalidParameterException, as the @Throws annotation declares.
            throw InvalidParameterException("Incorrect file data $e")
        }
    }

    companion object {
        private const val TAG = "CsvQloadDigiButtonsImporter"
    }
}
