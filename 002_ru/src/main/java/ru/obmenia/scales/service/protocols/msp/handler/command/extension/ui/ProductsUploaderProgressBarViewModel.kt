/*
 * Turns a products CSV upload into a stream of progress-bar states for the UI. It reads the file
 * path, command name and saving-type code from the bundle, then runs the import through the file
 * importer manager. Each importer callback becomes a progress emission, and a final emission
 * reports success or failure. Because of flowOn, the whole block, including the import, runs on
 * the IO dispatcher.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui

import android.os.Bundle
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.CommandProgressData
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.ProgressBarData
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileImporterManager
import ru.obmenia.scales.service.protocols.msp.ProductSavingType
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv.HandlerCommandUploadProductsFile

class ProductsUploaderProgressBarViewModel @Inject constructor(
    private val fileImporterManager: FileImporterManager
) : ProgressBarViewModel() {
    override fun dataProgressDataFlow(bundle: Bundle?): Flow<ProgressBarData> = flow {
        LoggerApp.info(HandlerCommandUploadProductsFile.TAG, "Start of product updates")
        val filePath = bundle?.getString("productsFilePath")
        val commandName = bundle?.getString("commandName")
        // Without a command name this stays null, so every emission below carries no
        // commandProgress and the importer's error message is not passed on.
        val commandData = commandName?.let { CommandProgressData(commandName) }
        // getInt already returns 0 for a missing key; the elvis operator only covers a null
        // bundle, so both cases pass code 0 to getByCode.
        val productSavingTypeCode = bundle?.getInt("productSavingType") ?: 0
        val productSavingType = ProductSavingType.getByCode(productSavingTypeCode)
        if (filePath == null) {
            val errorMessage = "Error updating products. The file with the products was not found"
            LoggerApp.warn(HandlerCommandUploadProductsFile.TAG, errorMessage)
            emit(
                ProgressBarData(
                    stringInfoRes = R.string.error_addin_products,
                    commandProgress = commandData?.copy(message = errorMessage, commandSuccess = false)
                )
            )
            // Ends the flow after the single error state, so the import never starts.
            return@flow
        }
        val productsFile = File(filePath)
        // The "clear_all" option is the string "true" only for ADDING_WITH_CLEARING and "false"
        // for every other saving type.
        val productImportResult = fileImporterManager.import(
            productsFile,
            FileDataImportType.CSV_PRODUCTS,
            hashMapOf(
                "clear_all" to (productSavingType == ProductSavingType.ADDING_WITH_CLEARING).toString()
            )
        ) { (message, progress, max) ->
            if (progress != null && max != null) {
                // A determinate bar, for example progress 30 with max 120 fills a quarter of it.
                emit(
                    ProgressBarData(
                        stringInfo = message,
                        progress = progress,
                        maxProgress = max
                    )
                )
            } else {
                // An update lacking progress or max is shown without progress values.
                emit(
                    ProgressBarData(
                        stringInfo = message,
                        indeterminate = true
                    )
                )
            }

        }
        // Emitted only once the import call has returned.
        if (productImportResult.success) {
            emit(
                ProgressBarData(
                    stringInfoRes = R.string.product_update_completed,
                    commandProgress = commandData?.copy(commandSuccess = true)
                )
            )
        } else {
            // The user sees fixed text, while the importer's own message travels only inside
            // commandProgress.
            emit(
                ProgressBarData(
                    stringInfo = "Incorrect products file",
                    commandProgress = commandData?.copy(
                        message = productImportResult.message,
                        commandSuccess = false
                    )
                )
            )
        }
    }.flowOn(Dispatchers.IO)
}
