/*
 * Receives a marking-code file that arrives over several command packets, and passes each packet
 * to a HandlerUploadMarkingFile that keeps its state between calls. Each packet is checked for
 * disk space, then the first four bytes are dropped before the rest is handed on. Packets before
 * the last one are answered with NO_ERRORS. After the final packet, the cached CSV and the product
 * code are checked, and ProgressBarActivity is started with both. Each failure is turned into a
 * result code and ends the command through markCommandAsFinished.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import java.io.File

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPCommandStateHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerUploadMarkingFile
import ru.obmenia.scales.service.msp.handler.command.extension.base.MSPDataType
import ru.obmenia.scales.service.msp.handler.command.extension.ui.MarkingUploaderProgressBarViewModel
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Обрабатывает входящие байты с помощью [HandlerUploadMarkingFile] и, если данные были успешно обработаны, передаёт управление в [ProgressBarActivity]
 *
 * @see ObmeniaScalesCommand.EXT_UPLOAD_MARKING_FILE
 */
class HandlerCommandUploadMarkingFile @Inject constructor(
    settingsManager: ISettingsManager,
    private val appContext: Context,
    private val productRepository: IProductRepository,
    passwordManager: MSPPasswordManagerImpl,
    stateHandler: MSPCommandStateHandler,
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {

    companion object {
        const val TAG = "HandlerBackupUpload"
        /**
         * This file must exist in the handler's cacheDir once the transfer ends; if it is missing,
         * the reply is ERROR_INVALID_PARAM.
         */
        const val MARKING_FILE_NAME = "msp_marking.csv"
    }

    /**
     * This field lives across calls, so later packets continue the same transfer.
     */
    private var handlerUploadFile: HandlerUploadMarkingFile? = null

    override val commandCode = ObmeniaScalesCommand.EXT_UPLOAD_MARKING_FILE

    /**
     * Nothing runs after the command, so the reply comes only from handleData.
     */
    override suspend fun afterHandleCommand(result: ByteArray) {}

    override suspend fun handleData(data: UByteArray): ByteArray {
        try {
            // An IOException thrown here or later is answered with NO_SPACE_LEFT_ON_THE_DISK.
            checkDiskSpace(data.size)
            LoggerApp.debug(TAG, "handle upload marking file")

            // Index 4 is the first byte after the prefix. A ProductCode packet always starts a
            // fresh handler and drops any earlier partial state. A packet shorter than five bytes
            // makes this read throw, and the reply is ERROR_INVALID_PARAM.
            if (handlerUploadFile == null || data[0 + 4].toUByte().toInt() == MSPDataType.ProductCode.code) {
                handlerUploadFile = HandlerUploadMarkingFile(appContext)
            }
            val handler = handlerUploadFile!!

            val successful = handler.handleData(data.subArray(4))
            if (successful.not()) throw IllegalArgumentException("Unsuccessful handle data for marking file")
            // For a packet that is not the last one, the handler is kept and this packet is
            // acknowledged.
            if (handler.isEnd.not()) return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)

            val markingCodesFileName = File(handler.cacheDir, MARKING_FILE_NAME)
            if (markingCodesFileName.exists().not()) throw IllegalArgumentException("The file with marking codes not found")

            // A null product code means no product code was parsed. This path returns without
            // markCommandAsFinished.
            val code = handlerUploadFile?.productCode
                ?: return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PLU_NUMBER.code)

            // The looked-up product is only checked for presence; an unknown code ends in the
            // generic catch.
            productRepository.getByCode(code)
                ?: throw IllegalArgumentException("The product with code $code not found")

            val intent = Bundle().apply {
                putString("markingFilePath", handler.fileCacheAbsolutePath)
                putInt("productCode", code)
                putBoolean("isSelfClosing", true)
                putBoolean("endIsEnable", false)
                putString("commandName", commandCode.name)
            }
            val packageName = appContext.applicationContext.packageName
            val newIntent = Intent().apply {
                // This flag is needed because the start comes from a Context that is not an
                // Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The component string has the form "package/fully.qualified.ClassName".
                component = ComponentName.unflattenFromString(
                    packageName + "/" + ProgressBarActivity::class.java.name
                )
                putExtra("viewModelType", MarkingUploaderProgressBarViewModel::class.java)
                putExtras(intent)
            }
            appContext.startActivity(newIntent)
            // The reply is sent right after the activity starts; it does not wait for the activity
            // to finish.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (ex: java.io.IOException) {
            markCommandAsFinished(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK, ex.message)
            LoggerApp.error(TAG, "error to upload: ${ex.message}")

            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (ex: IllegalAccessException) {
            LoggerApp.log(ex, TAG)
            val obmeniaResult = ObmeniaScaleResults.ERROR_INVALID_PASSWORD
            markCommandAsFinished(obmeniaResult, ex.message)

            return byteArrayOf(obmeniaResult.code)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            val obmeniaResult = ObmeniaScaleResults.ERROR_INVALID_PARAM
            markCommandAsFinished(obmeniaResult, ex.message)

            return byteArrayOf(obmeniaResult.code)
        }
    }
}
