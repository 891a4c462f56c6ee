/*
 * Receives an uploaded products file in parts and, once the file is complete, opens a progress
 * screen that processes it. Each request passes the bytes from index 4 onward to a
 * HandlerUploadFile that stores them as "new_products_file.txt". If a part fails, that handler is
 * reset and the reply is ERROR_INVALID_PARAM. When the handler reports the end, an activity is
 * started with the cached file path and a products-uploader view model type.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.msp.handler.command.extension.ui.ProductsUploaderProgressBarViewModel
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandUploadProductsFile @Inject constructor(
    private val appContext: Context,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
) :
    HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode = ObmeniaScalesCommand.EXT_UPLOAD_PRODUCTS_FILE

    val TAG: String = "HandlerCommandUploadProductsFile"

    /**
     * This single instance lives as long as the command handler, so parts from successive calls
     * build up in one file.
     */
    private val handlerUploadFile = HandlerUploadFile(
        appContext,
        "new_products_file.txt"
    )

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        try {
            LoggerApp.debug(TAG, "handle upload file with products")

            // Resetting on a failed part makes the next transfer start from scratch, and the
            // thrown exception is caught below and answered as an invalid parameter.
            if (!handlerUploadFile.handleData(subArray(data, 4))) {
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for products file")
            }

            if (handlerUploadFile.isEnd()) {
                val bundle = Bundle()
                bundle.putString("productsFilePath", handlerUploadFile.fileCacheAbsolutePath)
                bundle.putBoolean("isSelfClosing", true)
                bundle.putBoolean("endIsEnable", true)

                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                val intent = Intent().apply {
                    val pName = appContext.applicationContext.packageName
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // The component is built from this package name and the ProgressBarActivity
                    // class name, so the intent targets that activity explicitly.
                    component =
                        ComponentName.unflattenFromString("$pName/${ProgressBarActivity::class.java.name}")

                    putExtra(
                        "viewModelType", ProductsUploaderProgressBarViewModel::class.java
                    )

                    putExtras(bundle)
                }
                appContext.startActivity(intent)
            }

            // Intermediate parts and the final part get the same one-byte status reply.
            return byteArrayOf(
                ObmeniaScalesError.NO_ERRORS.byte
            )

        } catch (e: IllegalAccessException) {
            // IllegalAccessException is answered as ERROR_INVALID_PASSWORD, and every other
            // exception falls through to ERROR_INVALID_PARAM.
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PASSWORD.byte)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }

    companion object {
        /**
         * This equals the number of columns in each row that the products export handler writes.
         */
        val NUMBER_OF_ITEMS_IN_A_ROW: Int = 17
        val TAG: String = "HandlerCommandUploadProductsFile"
    }
}
