/*
 * Imports a list of categories from a CSV or text file into the category repository. check accepts
 * only .csv and .txt names and trial-parses a short sample of the file, while processing parses
 * the whole file and saves every parsed category. Both calls take the same steps: detect the
 * separator with CsvParser.calculateSeparator, parse into CategoryCsv rows with
 * parseAllData(true), and convert each row to a category DTO. The two methods share no state, so
 * processing does not rely on check having run first.
 */
package ru.obmenia.scales.service.data.importer.impl

import android.util.Log

import java.io.File

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.extensions.readNLinesFast
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileDataImporter
import ru.obmenia.scales.service.data.importer.ImportResult
import ru.obmenia.scales.service.data.importer.StepData
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.util.csvParser.CsvParser
import ru.obmenia.scales.service.util.csvParser.entity.CategoryCsv

class CsvCategoriesImporter @Inject constructor(
    private val categoryRepository: ICategoryRepository
) : FileDataImporter() {
    companion object {
        const val TAG = "CsvCategoriesImporter"
    }

    override val type = FileDataImportType.CSV_CATEGORIES

    override suspend fun check(file: File, parameters: Map<String, String>): ImportResult {
        // The extension is compared in lower case, so "DATA.CSV" passes, while a name with no
        // extension yields "" and is rejected.
        if (file.extension.lowercase() !in listOf("csv", "txt")) return ImportResult(false, "not csv or txtfile")
        try {
            val nLines = file.readNLinesFast(2, '\n')
            // When readNLinesFast returns null, parsing is skipped and the check still succeeds.
            if (nLines != null) {
                val separator = CsvParser.calculateSeparator(
                    nLines,
                    "\n",
                    CategoryCsv::class.java
                )

                val output = CsvParser(
                    nLines,
                    separator,
                    "\n",
                    CategoryCsv::class.java,
                ).parseAllData(true).map { it.convertToCategoryDto() }
            }
            return ImportResult(true, null)
        } catch (e: Exception) {
            return ImportResult(false, "Invalid file with categories: ${e.message}")
        }
    }

    override suspend fun processing(
        file: File,
        parameters: Map<String, String>,
        stepsCallback: (suspend (StepData) -> Unit)?
    ): ImportResult {
        return try {
            LoggerApp.info("CsvCategoriesImporter", "Start of categories updates")
            val fileData = readCategoriesFromFile(file)
            LoggerApp.info("CsvCategoriesImporter", "Creating a list of categories")
            // The separator is detected from the whole file text rather than from a sample.
            val separator = CsvParser.calculateSeparator(
                fileData,
                "\n",
                CategoryCsv::class.java
            )

            val output = CsvParser(
                fileData,
                separator,
                "\n",
                CategoryCsv::class.java,
            ).parseAllData(true).map { it.convertToCategoryDto() }
                .sortedBy { it.idCategory }
            output.forEach { categoryDto ->
                Log.i(TAG, "Adding category: $categoryDto")
                // If any save throws, the loop stops, the remaining categories are not saved, and
                // the catch block returns a failed result.
                categoryRepository.save(categoryDto)
            }
            return ImportResult(true, null)
        } catch (e: Exception) {
            LoggerApp.error("CsvCategoriesImporter", "Failed to import messages", e)
            ImportResult(false, "Failed to import messages. Message:${e.message}")
        }
    }

    private fun readCategoriesFromFile(file: File): String {
        // The whole file is loaded into memory and decoded as UTF-8.
        return file.readBytes().toString(Charsets.UTF_8)
    }
}
