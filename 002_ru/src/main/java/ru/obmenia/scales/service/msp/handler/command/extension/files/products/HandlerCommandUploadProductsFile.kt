/*
 * Receives a products file in chunks through an extension command and, once the last chunk has
 * arrived, opens a progress screen to load it. Each handleData call drops the first four bytes of
 * the payload and passes the rest to a HandlerUploadFile. That handler writes to
 * new_products_file.txt and reports completion through isEnd. Password and state checks belong to
 * the HandlerCommandWithStateAndPassword base. Every call replies with one status byte: success,
 * invalid password or invalid parameter.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products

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
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateAndPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadFile
import ru.obmenia.scales.service.msp.handler.command.extension.ui.ProductsUploaderProgressBarViewModel
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandUploadProductsFile @Inject constructor(
    private val appContext: Context,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager
) : HandlerCommandWithStateAndPassword(settingsManager, passwordManager) {
    /**
     * Logging in this class uses this instance TAG; inside members it shadows the companion TAG of
     * the same name.
     */
    val TAG = "HandlerCommandUploadProductsFile"

    override fun getCommandCode() = ObmeniaScalesCommand.EXT_UPLOAD_PRODUCTS_FILE

    private val handlerUploadFile: HandlerUploadFile =
        HandlerUploadFile(appContext, "new_products_file.txt")

    override suspend fun handleData(data: UByteArray): ByteArray {
        try {
            LoggerApp.debug(TAG, "handle upload file with products")
            // A false result resets the upload handler before the exception is raised, and the
            // generic catch below turns that exception into ERROR_INVALID_PARAM.
            if (!handlerUploadFile.handleData(data.subArray(4)))
            {
                handlerUploadFile.reset()
                throw IllegalArgumentException("Unsuccessful handle data for products file")
            }
            // Chunks that do not complete the file get a success reply and launch nothing; only
            // the final chunk opens the screen.
            if (handlerUploadFile.isEnd) // если файл полностью загружен
            {
                // открыть диалоговое окно загрузки продуктов
                val bundle = Bundle()

                bundle.putString(
                    "productsFilePath",
                    handlerUploadFile.getFileCacheAbsolutePath()
                )
                bundle.putBoolean("isSelfClosing", true)
                bundle.putBoolean("endIsEnable", true)
                bundle.putString("commandName", getCommandCode().name)

                appContext.startActivity(
                    Intent().apply {
                        // Android needs this flag to start an activity from a Context that is not
                        // an Activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // unflattenFromString parses the "package/class" form, built here from
                        // this app's package name and the ProgressBarActivity class name.
                        component = ComponentName.unflattenFromString(
                            appContext.applicationContext.packageName + "/" + ProgressBarActivity::class.java.name
                        )

                        putExtra(
                            "viewModelType",
                            ProductsUploaderProgressBarViewModel::class.java
                        )
                        putExtras(bundle)
                    }
                )
            }

            return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
        } catch (ex: IllegalAccessException) {
            LoggerApp.log(ex, TAG)
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PASSWORD.byte)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }

    /**
     * Nothing runs after the reply is built.
     */
    override suspend fun afterHandleCommand(result: ByteArray) {

    }

    companion object
    {
        val NUMBER_OF_ITEMS_IN_A_ROW = 17
        val TAG = "HandlerCommandUploadProductsFile"
    }
}
