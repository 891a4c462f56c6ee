/*
 * Receives a products JSON file in chunks and, once the last chunk has arrived, replaces the
 * products from it in the background. Every chunk is passed without its first four bytes to a
 * single HandlerUploadFile, which writes it to a cache file and tracks the upload parameters. The
 * chunk reply only acknowledges receipt. The result of the save itself is reported later through
 * markCommandAsFinished from a coroutine on the injected scope. The products update broadcast
 * timer is stopped on each chunk. It stays stopped until the background save ends, or until a
 * failed chunk restarts it in the catch blocks.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products.json.upload

import android.content.Context

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPCommandStateHandler
import ru.obmenia.scales.service.msp.ProductSavingType
import ru.obmenia.scales.service.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandUploadProductsJsonFile @Inject constructor(
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    stateHandler: MSPCommandStateHandler,
    appContext: Context,
    private val productsBackupHandler: ProductsBackupHandler,
    private val scope: CoroutineScope,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {
    companion object {
        const val TAG = "CommandUploadProductsJsonFile"
    }

    val TAG = "HandlerCommandUploadProductsJsonFile"

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_UPLOAD_JSON_PRODUCTS_FILE

    /**
     * Held for the life of this handler, so partial upload state carries over from one call to the
     * next. reset() clears it after a rejected chunk.
     */
    private val handlerUploadFile =
        HandlerUploadFile(appContext, "new_products_file.txt")

    override suspend fun handleData(data: UByteArray): ByteArray {
        var timerStopped = false
        try {
            // Runs before the timer is stopped, so a failure here leaves timerStopped false and
            // the catch blocks do not restart the timer.
            data.size.checkDiskSpace()
            // The timer is restarted by the background save below, whether it succeeds, fails
            // or throws, or by the error handling of this call when the chunk fails.
            productUpdateDateTimeManager.stopProductsUpdateBroadcastTimer()
            timerStopped = true
            LoggerApp.debug(TAG, "handle upload file with products")
            // The first four bytes of every chunk are dropped before the rest goes to the file
            // handler. A rejected chunk discards the partial upload and ends up as
            // ERROR_INVALID_PARAM through the generic catch.
            if (!handlerUploadFile.handleData(data.subArray(4))) {
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for products file")
            }
            if (handlerUploadFile.isEnd) {
                // The first byte of PRODUCT_ADDING_TYPE selects how the products are saved
                val productIdSavingType =
                    handlerUploadFile.paramsMap[HandlerUploadFile.FileParameters.PRODUCT_ADDING_TYPE]?.get(
                        0
                    )?.toInt() ?: 0
                // Launched without waiting, so the final chunk is acknowledged with NO_ERRORS
                // before the save has finished or even started.
                scope.launch(Dispatchers.IO) {
                    try {
                        // Existing products are cleared only for ADDING_WITH_CLEARING.
                        // clear_product_id is always sent as "true", and both options are passed
                        // as strings.
                        val isClearAll = ProductSavingType.getByCode(productIdSavingType) ==
                                ProductSavingType.ADDING_WITH_CLEARING
                        // Falls back to RuleSetting.Admin when no rule is set for this command.
                        val requestHandled = productsBackupHandler.restoreWithReserveBackupCreation(
                            File(handlerUploadFile.fileCacheAbsolutePath),
                            rule ?: RuleSetting.Admin,
                            mapOf(
                                "clear_product_id" to true.toString(),
                                "clear_all" to isClearAll.toString()
                            )
                        )

                        // Runs after the restore whether it returned true or false. It is skipped
                        // when the restore throws, because control then jumps to the catch below.
                        productsBackupHandler.deleteReserveBackup()
                        productUpdateDateTimeManager.startProductsUpdateBroadcastTimer()
                        if (requestHandled) {
                            markCommandAsFinished(
                                ObmeniaScaleResults.NO_ERRORS,
                                null
                            )
                        } else {
                            val errorStr = "Error during the saving of products"
                            markCommandAsFinished(
                                ObmeniaScaleResults.BackupError,
                                errorStr
                            )
                            LoggerApp.error(
                                TAG,
                                errorStr + " (${productsBackupHandler.lastException})"
                            )
                        }
                    } catch (ex: Exception) {
                        val errorStr = "unexpected error during the saving of products"
                        // The catch restarts the timer itself because the restart on the success
                        // path may not have been reached.
                        productUpdateDateTimeManager.startProductsUpdateBroadcastTimer()
                        markCommandAsFinished(
                            ObmeniaScaleResults.BackupError,
                            errorStr + "(${ex.message})"
                        )
                        LoggerApp.error(TAG, "Message from ProductsHandler: ${productsBackupHandler.lastException}")
                        LoggerApp.error(TAG, "$errorStr: $ex")
                    }
                }
            }
            // Each accepted chunk, final or not, is answered with NO_ERRORS.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code.toByte())
        } catch (e: IOException) {
            // The timer is restarted only if this call stopped it. Otherwise a failed disk-space
            // check would start a timer that was never stopped.
            if (timerStopped) productUpdateDateTimeManager.startProductsUpdateBroadcastTimer()
            LoggerApp.error(TAG, "error to upload: ${e.message}")
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code.toByte())
        } catch (e: IllegalAccessException) {
            if (timerStopped) productUpdateDateTimeManager.startProductsUpdateBroadcastTimer()
            LoggerApp.log(e, TAG)
            // An IllegalAccessException raised during the chunk handling is reported as a wrong
            // password.
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code.toByte())
        } catch (e: Exception) {
            if (timerStopped) productUpdateDateTimeManager.startProductsUpdateBroadcastTimer()
            LoggerApp.log(e, TAG)
            // Every other exception, including a rejected chunk, is reported as an invalid
            // parameter.
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code.toByte())
        }
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
    }

}
