/*
 * Receives a products file from the MSP client in chunks and feeds each chunk to one long-lived
 * HandlerUploadFile. Once that uploader reports the last chunk, it opens ProgressBarActivity,
 * driven by ProductsUploaderProgressBarViewModel, and passes it the cached file's path. Every call
 * first checks disk space, then passes on the payload that follows the 4-byte header. The reply is
 * always a single result byte. A rejected chunk resets the uploader before the error is reported.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products.csv

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPCommandStateHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.msp.handler.command.extension.ui.ProductsUploaderProgressBarViewModel
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Command to upload a file with products.
 */
class HandlerCommandUploadProductsFile @Inject constructor(
    private val appContext: Context,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    stateHandler: MSPCommandStateHandler,
) : HandlerCommandWithStateTypeAndPassword(
    settingsManager,
    passwordManager,
    stateHandler,
) {

    val TAG = "HandlerCommandUploadProductsFile"

    /**
     * One instance serves every call of this handler, so upload state carries over between
     * requests until isEnd is reached or reset() is called.
     */
    private val handlerUploadFile: HandlerUploadFile = HandlerUploadFile(appContext, "new_products_file.txt")

    /**
     * Exceptions are mapped to one result byte: IOException gives NO_SPACE_LEFT_ON_THE_DISK,
     * IllegalAccessException gives ERROR_INVALID_PASSWORD, and any other exception gives
     * ERROR_INVALID_PARAM.
     */
    override suspend fun handleData(data: UByteArray): ByteArray {
        try {
            // Space is checked against the full request size, header bytes included, before the
            // chunk is handed on.
            checkDiskSpace(data.size)
            LoggerApp.debug(TAG, "handle upload file with products")
            // file data starts after the first 4 bytes
            if (!handlerUploadFile.handleData(data.subArray(4))) {
                // The reset happens before the throw, so the next request meets a fresh uploader;
                // the IllegalArgumentException then falls into the generic catch and becomes
                // ERROR_INVALID_PARAM.
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for products file")
            }
            // Intermediate chunks only get an acknowledgement; the progress screen is opened just
            // once, after the final chunk.
            if (handlerUploadFile.isEnd) {
                // The screen receives the path of the cached file and the name of this command;
                // the two boolean flags are read by that screen.
                val bundle = Bundle().apply {
                    putString("productsFilePath", handlerUploadFile.fileCacheAbsolutePath)
                    putBoolean("isSelfClosing", true)
                    putBoolean("endIsEnable", true)
                    putString("commandName", commandCode.name)
                }
                val packageName = appContext.applicationContext.packageName
                val intent = Intent()
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.component =
                    ComponentName.unflattenFromString("$packageName/${ProgressBarActivity::class.java.name}")
                // The view model class travels as a Serializable extra, which lets
                // ProgressBarActivity know which view model to run.
                intent.putExtra("viewModelType", ProductsUploaderProgressBarViewModel::class.java)
                intent.putExtras(bundle)
                appContext.startActivity(intent)
            }
            // Success means the chunk was accepted; on the last chunk the import itself runs
            // later, in the started screen.
            return byteArrayOf(
                ObmeniaScaleResults.NO_ERRORS.code,
            )
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to upload: ${e.message}")
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_UPLOAD_PRODUCTS_FILE

    /**
     * This command does no work after its reply is sent.
     */
    override suspend fun afterHandleCommand(result: ByteArray) {
    }

    companion object {

        val TAG = "HandlerCommandUploadProductsFile"

        val NUMBER_OF_ITEMS_IN_A_ROW = 17
    }
}
