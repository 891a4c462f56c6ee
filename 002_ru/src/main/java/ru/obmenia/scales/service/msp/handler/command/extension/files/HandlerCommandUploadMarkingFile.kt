/*
 * Accepts a marking-code file for one product, delivered over several data packets, and opens a
 * progress screen once the transfer ends. Each handleData call passes the part of the packet
 * returned by subArray(4) to a HandlerUploadMarkingFile kept in a field, so chunks build up across
 * calls until isEnd reports completion. On the last chunk, the handler checks that the cached file
 * exists and that the product code is known to the repository. It then sends the file path and
 * code to ProgressBarActivity through an Intent. Every outcome is returned as a one-byte
 * ObmeniaScalesError code.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import java.io.File

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateAndPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadMarkingFile
import ru.obmenia.scales.service.msp.handler.command.extension.base.MSPDataType
import ru.obmenia.scales.service.msp.handler.command.extension.ui.MarkingUploaderProgressBarViewModel
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Обработчик команды загрузки файла с маркировкой
 */
class HandlerCommandUploadMarkingFile @Inject constructor(
    settingsManager: ISettingsManager,
    private val appContext: Context,
    private val productRepository: IProductRepository,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithStateAndPassword(settingsManager, passwordManager) {

    companion object {

        const val TAG = "HandlerBackupUpload"

        /**
         * Name of the file that must exist in the upload handler's cacheDir once the transfer has
         * ended.
         */
        const val MARKING_FILE_NAME = "msp_marking.csv"
    }

    /**
     * Upload in progress, shared between successive handleData calls; null until the first packet
     * arrives.
     */
    private var handlerUploadFile: HandlerUploadMarkingFile? = null

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.EXT_UPLOAD_MARKING_FILE
    }

    override suspend fun afterHandleCommand(result: UByteArray?) {
        /* ignore */
    }

    override suspend fun handleData(data: UByteArray): UByteArray {
        try {
            LoggerApp.debug(TAG, "handle upload marking file")

            // A packet whose byte at index 4 equals the ProductCode type code starts a new upload,
            // so a partly received earlier file is dropped rather than mixed with the new one.
            if (handlerUploadFile == null || data[4].toInt() == MSPDataType.ProductCode.code) {
                handlerUploadFile = HandlerUploadMarkingFile(appContext)
            }
            // A false result from the upload handler becomes an exception and is answered with
            // ERROR_INVALID_PARAM.
            if (handlerUploadFile!!.handleData(data.subArray(4))) {
                if (handlerUploadFile!!.isEnd()) {
                    val file = File(handlerUploadFile!!.cacheDir, MARKING_FILE_NAME)
                    if (file.exists()) {
                        // A missing product code is answered with ERROR_INVALID_PLU_NUMBER
                        // directly, without going through the catch blocks.
                        val productCode = handlerUploadFile?.productCode ?: return ubyteArrayOf(
                            ObmeniaScalesError.ERROR_INVALID_PLU_NUMBER.byte
                        )
                        // Only existence is checked and the returned product is discarded; an
                        // unknown code ends in ERROR_INVALID_PARAM.
                        productRepository.getByCode(productCode)
                            ?: throw IllegalArgumentException("The product with code $productCode not found")
                        val bundle = Bundle()
                        bundle.putString("markingFilePath", handlerUploadFile!!.fileCacheAbsolutePath)
                        bundle.putInt("productCode", productCode)
                        bundle.putBoolean("isSelfClosing", true)
                        bundle.putBoolean("endIsEnable", false)
                        bundle.putString("commandName", getCommandCode().name)
                        val packageName = appContext.applicationContext.packageName
                        val intent = Intent()
                        // Required because appContext is not an Activity, and Android needs a new
                        // task to start an activity from such a context.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.component = ComponentName.unflattenFromString(
                            packageName + "/" + ProgressBarActivity::class.java.name
                        )
                        // The view-model class goes to ProgressBarActivity as an extra, alongside
                        // the bundle of path, product code and display flags.
                        intent.putExtra("viewModelType", MarkingUploaderProgressBarViewModel::class.java)
                        intent.putExtras(bundle)
                        appContext.startActivity(intent)
                    }
                    else throw IllegalArgumentException("The file with marking codes not found")
                }
            } else {
                throw IllegalArgumentException("Unsuccessful handle data for marking file")
            }
            // Also returned for intermediate chunks, while isEnd is still false.
            return ubyteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
        } catch (ex: IllegalAccessException) {
            LoggerApp.log(ex, TAG)
            return ubyteArrayOf(ObmeniaScalesError.ERROR_INVALID_PASSWORD.byte)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            return ubyteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }
}
