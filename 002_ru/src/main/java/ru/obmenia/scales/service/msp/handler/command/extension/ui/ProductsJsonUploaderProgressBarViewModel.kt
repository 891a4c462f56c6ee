/*
 * Restores the product list from a JSON file whose path comes in the bundle, and reports each
 * stage as progress data for a progress bar screen. The flow runs on the IO dispatcher and emits
 * stages in order: start, adding products, then either completion or error. If the bundle asks for
 * it, the front end is restarted at the end.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.ui

import android.os.Bundle

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.ui.ProgressBarViewModel
import ru.obmenia.scales.common.ui.ProgressBarViewModel.Companion.ProgressBarData
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.msp.handler.command.extension.files.products.HandlerCommandUploadProductsJsonFile

class ProductsJsonUploaderProgressBarViewModel @Inject constructor(
    private val productsBackupHandler: ProductsBackupHandler
) : ProgressBarViewModel() {

    /**
     * This is a cold flow, so nothing runs until it is collected, and each new collection runs the
     * restore again.
     */
    override fun dataProgressDataFlow(bundle: Bundle?): Flow<ProgressBarData> = flow {
        LoggerApp.info(HandlerCommandUploadProductsJsonFile.TAG, "Start of product updates")

        val productsFile = bundle?.getString("productsFilePath")
        // A null bundle or a missing key both read as false, so a restart happens only when it is
        // asked for.
        val needRestart = bundle?.getBoolean("needRestart", false) ?: false

        // A null bundle also lands here, because the safe call gives null.
        if (productsFile == null) {
            LoggerApp.warn(
                HandlerCommandUploadProductsJsonFile.TAG,
                "Error updating products. The file with the goods was not found"
            )
            emit(
                ProgressBarData(
                    nameStage = R.string.error_addin_products,
                    hideProgressBar = true,
                )
            )
            // Ending the flow here also skips the restart, even when needRestart is true.
            return@flow
        }

        val file = File(productsFile)
        emit(
            ProgressBarData(
                nameStage = R.string.start_of_product_updates,
                hideProgressBar = true,
            )
        )
        // Both opening stages hide the bar; only the final stage leaves hideProgressBar at its
        // default.
        emit(
            ProgressBarData(
                nameStage = R.string.adding_new_products,
                hideProgressBar = true,
            )
        )

        // If this throws, the flow ends with the exception and the completion stage is never
        // emitted. A failed restore answers false and shows the error stage instead.
        val success = productsBackupHandler.restoreWithReserveBackupCreation(file, RuleSetting.Admin)

        // This is logged even when success is false.
        LoggerApp.info(HandlerCommandUploadProductsJsonFile.TAG, "Updating of the list of products is completed")
        emit(
            ProgressBarData(
                nameStage = if (success) R.string.product_update_completed else R.string.error_addin_products,
            )
        )

        // The restart runs after the final stage, whether the restore worked or failed, and the
        // 2000 ms delay only starts after that stage has been emitted.
        if (needRestart) {
            delay(2000)
            ShellHelper().addCmdRestartFront().execute()
        }

    }.flowOn(Dispatchers.IO)
}
