/*
 * Imports products and messages from a Digi-format CSV file through the products backup-restore
 * path. check accepts .csv and .txt names and then inspects only the first line for a known record
 * prefix. processing decodes the file as CP866, lets ParserDigiCSV fill a product list and a
 * message list, and serializes them into a products.json file. It then hands that file to
 * ProductsBackupHandler, which restores it with a reserve backup and afterwards deletes that
 * backup. The JSON file has to be written before the restore call, because the restore reads it.
 */
package ru.obmenia.scales.service.data.importer.impl

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.nio.charset.Charset

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileDataImporter
import ru.obmenia.scales.service.data.importer.ImportResult
import ru.obmenia.scales.service.data.importer.StepData
import ru.obmenia.scales.service.dto.MessageDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.protocols.msp.FileEncodingType
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.util.csvParser.ParserDigiCSV

class CsvDigiProductsImporter @Inject constructor(
    private val productsBackupHandler: ProductsBackupHandler,
    private val productsGsonSerializer: ProductGsonSerializer
) : FileDataImporter() {

    companion object {
        val TAG = "CsvDigiProductsImporter"
    }

    override val type = FileDataImportType.CSV_DIGI_PRODUCTS

    override suspend fun check(file: File, parameters: Map<String, String>): ImportResult {
        if (file.extension.lowercase() !in listOf("csv", "txt")) return ImportResult(false, "not csv file")
        return try {
            // The first line is read on the IO dispatcher.
            withContext(Dispatchers.IO) {
                BufferedReader(FileReader(file)).use { reader ->
                    val line = reader.readLine()
                    // The prefix test is case-sensitive, so "P,12,..." passes and "p,12,..."
                    // fails. In an empty file readLine returns null, the startsWith call throws,
                    // and the catch block returns a failed result.
                    if (line.startsWith("P,") || line.startsWith("X,0") || line.startsWith("D,")) {
                        ImportResult(true, null)
                    } else {
                        ImportResult(false, "Invalid file")
                    }
                }
            }
        } catch (e: Exception) {
            ImportResult(false, "Invalid file with DigiProducts: ${e.message}")
        }
    }

    override suspend fun processing(
        file: File,
        parameters: Map<String, String>,
        stepsCallback: (suspend (StepData) -> Unit)?
    ): ImportResult {
        return try {
            // Defaults to false when the parameter is absent or is not "true" in any letter case.
            // The parser callback below can overwrite this value.
            var clearAll = parameters.get("clear_all")?.toBoolean() ?: false
            val productsDto = arrayListOf<ProductDto>()
            val messagesDto = arrayListOf<MessageDto>()
            val fileEncoding = Charset.forName(FileEncodingType.CP866.charsetName)
            val text = file.readText(charset = fileEncoding)
            // A file that ends with a newline leaves a final empty element in this list.
            val data = text.split("\n")
            // The parser reports whether the database has to be cleared before restoring
            ParserDigiCSV(data,productsDto, messagesDto).parseAllData { notDefaultPluType->
                clearAll = notDefaultPluType
            }
            // Only products and messages are carried into the restore, and every other section is
            // passed as null.
            val productData = ProductsData(
                products = productsDto,
                categories = null,
                productRates = null,
                messages = messagesDto,
                labelTemplates = null,
                lotsOfProduct = null
            )
            // The JSON file is placed in the same directory as the source file, and writeText
            // overwrites any existing products.json there.
            val productFile = File(file.parentFile, "products.json")

            productFile.writeText(productsGsonSerializer.serialize(productData))

            // clear_product_id is always "true", while clear_all comes from the request parameter
            // or from the parser callback.
            val restored = productsBackupHandler.restoreWithReserveBackupCreation(
                file = productFile,
                rule = RuleSetting.Admin,
                parameters =
                mapOf(
                    "clear_product_id" to "true",
                    "clear_all" to clearAll.toString()
                )
            )
            // The reserve backup is deleted before the restore result is checked, so this happens
            // on both success and failure.
            productsBackupHandler.deleteReserveBackup()
            if (!restored) {
                LoggerApp.error("HandlerCommandUploadCsvDIGIFile", "Error during the saving of products (${productsBackupHandler.lastException})")
                return ImportResult(false, "Error during the saving of products (${productsBackupHandler.lastException})")
            }
            ImportResult(true, null)
        } catch (e: Exception) {
            // Exceptions from decoding, parsing, writing or restoring all end here. Their message
            // may be null.
            LoggerApp.error(TAG,"Failed to import CsvDigiProducts", e)
            ImportResult(false, e.message)
        }
    }

}
