/*
 * Imports a product list from a CSV or TXT file in DIGI QLoad PLU format. check accepts a file by
 * its extension only. processing reads the import parameters, parses the file into products and
 * messages, writes them as JSON to products.json in the source file's folder, and passes that file
 * to the products backup handler to restore. Any exception inside processing reports an error step
 * and returns a failed ImportResult that carries the exception message.
 */
package ru.obmenia.scales.service.data.importer.impl

import android.content.Context

import java.io.File
import java.nio.charset.Charset
import java.security.InvalidParameterException

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileDataImporter
import ru.obmenia.scales.service.data.importer.ImportResult
import ru.obmenia.scales.service.data.importer.StepData
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.csvParser.ParserDIGIQLoadPluCSV

class CsvQloadDigiProductsImporter @Inject constructor(
    private val context: Context,
    private val productsGsonSerializer: ProductGsonSerializer,
    private val productsBackupHandler: ProductsBackupHandler,
) : FileDataImporter() {

    override val type: FileDataImportType = FileDataImportType.CSV_QLOAD_DIGI_PRODUCTS

    override suspend fun check(file: File, parameters: Map<String, String>): ImportResult {
        // The extension is lowercased before comparing, so "DATA.CSV" and "list.Txt" both pass;
        // the file's content is not checked here.
        return if (file.extension.lowercase() == "csv" || file.extension.lowercase() == "txt") {
            ImportResult(true)
        } else {
            ImportResult(false, "not csv file")
        }
    }

    override suspend fun processing(
        file: File,
        parameters: Map<String, String>,
        stepsCallback: (suspend (StepData) -> Unit)?,
    ): ImportResult {
        try {
            stepsCallback?.invoke(StepData("CsvQloadDigiButtonsImporter..."))
            require(file.exists())
            checkDiskSpace(file.length())
            // Missing parameters get defaults: UTF-8 for the charset and false for needClearDb;
            // toBoolean returns true only for "true" in any letter case, so "yes" gives false.
            val charsetName = parameters.get("charsetName") ?: Charsets.UTF_8.name()
            val needClearDb = parameters.get("needClearDb")?.toBoolean() ?: false
            // When the parameter is absent, code 2 is used; non-numeric text such as "abc" throws
            // NumberFormatException, which the catch below turns into a failed result.
            val shelfLifeType = ShelfLifeType.getByCode(parameters.get("shelfLifeType")?.toInt() ?: 2)
            val productsData = parserProductsDataFromCsvQLoadDIGI(
                productsFilePath = file.absolutePath,
                charsetName = charsetName,
                shelfLifeType = shelfLifeType
            )
            // The parsed products are written as JSON next to the source file and restored from there
            val productFile = File(file.parentFile, "products.json").apply {
                writeText(productsGsonSerializer.serialize(productsData))
            }
            // This map is built for the backup handler and is separate from the incoming import
            // parameters; only needClearDb carries over, as "clear_all" (for example "true" when
            // the caller sent needClearDb=true).
            val parameters = mapOf(
                "clear_product_id" to "true",
                "clear_all" to needClearDb.toString()
            )
            val result = productsBackupHandler.restoreWithReserveBackupCreation(
                file = productFile,
                rule = RuleSetting.Admin,
                parameters = parameters
            )
            // The reserve backup is deleted right after the restore call, before its result is
            // checked, so this happens on success and on failure.
            productsBackupHandler.deleteReserveBackup()
            if (!result) {
                // The handler's lastException is used both in the log and in the returned message.
                LoggerApp.error(
                    "HandlerCommandUploadCsvQLoadDIGIProductsFile",
                    "Error during the saving of products (${productsBackupHandler.lastException})"
                )
                return ImportResult(false, "Error during the saving of products (${productsBackupHandler.lastException})")
            }
            return ImportResult(true)
        } catch (e: Exception) {
            // This catch also covers a missing file (require throws IllegalArgumentException), the
            // disk-space check and parse errors; a null exception message becomes the text "null".
            stepsCallback?.invoke(StepData(context.getString(R.string.error_save)))
            return ImportResult(false, e.message.toString())
        }
    }

    /**
     * Reads the whole file into memory in the named charset and splits it into lines;
     * ParserDIGIQLoadPluCSV fills the two lists. Only products and messages are set in the result,
     * and the other ProductsData fields are null.
     */
    private fun parserProductsDataFromCsvQLoadDIGI(
        productsFilePath: String,
        charsetName: String,
        shelfLifeType: ShelfLifeType,
    ): ProductsData {
        try {
            val products: MutableList<ProductDto> = mutableListOf()
            val messages: MutableList<MessageDto> = mutableListOf()
            val csvProductText = File(productsFilePath).readText(
                charset = Charset.forName(charsetName)
            )
            // The split uses "\n" only, so lines from a CRLF file keep a trailing "\r", and a file
            // that ends with a newline gives a final empty element.
            val splitText = csvProductText.split("\n")

            ParserDIGIQLoadPluCSV(splitText, products, messages, shelfLifeType).parseAllData()

            return ProductsData(
                products = products,
                categories = null,
                productRates = null,
                messages = messages,
                labelTemplates = null,
                lotsOfProduct = null,
            )
        } catch (e: Exception) {
            // Any failure here, including an unknown charset name from Charset.forName, is logged
            // and rethrown as InvalidParameterException, which processing then catches.
            val errorMessage = "Error while parserProductsDataFromCsvQLoadDIGI: ${e.message}"
            LoggerApp.error(
                "HandlerCommandUploadCsvQLoadDIGIProductsFile",
                errorMessage,
                e
            )
            throw InvalidParameterException(errorMessage)
        }
    }
}
