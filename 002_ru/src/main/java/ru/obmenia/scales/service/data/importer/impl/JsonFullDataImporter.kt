/*
 * Imports a JSON products file by passing it straight to the products backup handler's restore
 * with the Admin rule. check needs a .json extension and a first line that contains "{".
 * processing checks that the file exists and that there is enough disk space before its try block,
 * so those failures reach the caller as exceptions. Errors thrown by restore become
 * ImportResult(false) with no message.
 */
package ru.obmenia.scales.service.data.importer.impl

import android.content.Context

import java.io.File

import javax.inject.Inject

import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.extensions.readNLinesFast
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileDataImporter
import ru.obmenia.scales.service.data.importer.ImportResult
import ru.obmenia.scales.service.data.importer.StepData
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.util.checkDiskSpace

class JsonFullDataImporter @Inject constructor(
    private val context: Context,
    private val productsBackupHandler: ProductsBackupHandler,
) : FileDataImporter() {

    override val type: FileDataImportType = FileDataImportType.JSON_PRODUCTS

    override suspend fun check(file: File, parameters: Map<String, String>): ImportResult {
        if (file.extension.lowercase() != "json") return ImportResult(false, "not json file")
        // Only the first line, read up to '\n', is examined; a null result is rejected.
        val line = file.readNLinesFast(1, '\n')
        if (line != null) {
            // A "{" anywhere in the line is enough, so a first line of `[{"id":1}` passes, while a
            // first line holding only "[" fails.
            if (line.contains("{")) { // first line looks like JSON
                return ImportResult(true)
            }
        }
        return ImportResult(false, "not json file")
    }

    override suspend fun processing(
        file: File,
        parameters: Map<String, String>,
        stepsCallback: (suspend (StepData) -> Unit)?,
    ): ImportResult {
        require(file.exists())
        checkDiskSpace(file.length())
        // The raw string is forwarded without parsing and defaults to "false".
        val clearAll = parameters.get("clear_all") ?: "false"
        try {
            stepsCallback?.invoke(StepData(context.getString(R.string.adding_new_products)))
            productsBackupHandler.restore(
                file = file,
                rule = RuleSetting.Admin,
                parameters = mapOf(
                    "clear_product_id" to "true",
                    "clear_all" to clearAll,
                )
            )
            stepsCallback?.invoke(StepData(context.getString(R.string.product_update_completed)))
            return ImportResult(true)
        } catch (e: Exception) {
            stepsCallback?.invoke(StepData(context.getString(R.string.error_addin_products)))
            e.printStackTrace()
            // This failure result carries no message; the cause is only printed as a stack trace.
            return ImportResult(false)
        }
    }
}
