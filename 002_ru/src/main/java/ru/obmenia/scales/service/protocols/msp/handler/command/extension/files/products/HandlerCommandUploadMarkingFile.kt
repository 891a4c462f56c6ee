/*
 * Receives a marking-code file in successive blocks for an extended command. Each block goes to a
 * HandlerUploadMarkingFile that is kept between calls. When that helper reports the end of the
 * upload, the code starts a progress activity to process the cached file for the named product.
 * Every call answers with a single result byte. Exceptions become result codes, and the command is
 * marked finished on each of those paths.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.File
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ui.ProgressBarActivity
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithStateTypeAndPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.HandlerUploadMarkingFile
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.MSPDataType
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui.MarkingUploaderProgressBarViewModel
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandUploadMarkingFile @Inject constructor(
    settingsManager: ISettingsManager,
    private val appContext: Context,
    private val productRepository: IProductRepository,
    passwordManager: MSPPasswordManagerImpl,
    stateHandler: CommandStateHandler,
    private val logScalesRepository: ILogScalesRepository
) : HandlerCommandWithStateTypeAndPassword(settingsManager, passwordManager, stateHandler) {

    /**
     * Upload state carried across handleData calls. It is replaced when a new upload starts and is
     * not cleared after one ends, so a later non-product-code block continues on this instance.
     */
    private var handlerUploadFile: HandlerUploadMarkingFile? = null

    override suspend fun afterHandleCommand(result: ByteArray) {}

    companion object {
        const val TAG = "HandlerBackupUpload"
        /**
         * Name looked up inside the helper's cacheDir to confirm the file exists once the upload
         * ends.
         */
        const val MARKING_FILE_NAME = "msp_marking.csv"
    }

    /**
     * A block shorter than five bytes makes data[4] throw. That is caught by the generic branch
     * and answered with ERROR_INVALID_PARAM.
     */
    override suspend fun handleData(data: UByteArray): ByteArray {
        try {
            // The space check uses only this block's size, not the whole file's.
            checkDiskSpace(data.size.toLong())

            LoggerApp.debug(TAG, "handle upload marking file")

            // A product code block starts a new marking file upload
            if (handlerUploadFile == null || data[4].toInt() == MSPDataType.ProductCode.code) {
                handlerUploadFile = HandlerUploadMarkingFile(appContext)
            }

            // A false result is turned into an exception so that it reaches the generic branch,
            // which marks the command finished with ERROR_INVALID_PARAM.
            val isSuccess = handlerUploadFile!!.handleData(data.subArray(4))
            if (!isSuccess) {
                throw IllegalArgumentException("Unsuccessful handle data for marking file")
            }

            // Nothing further happens until the helper reports the end, so intermediate blocks
            // just return NO_ERRORS.
            if (handlerUploadFile!!.isEnd) {
                val cacheMarkingFile = File(handlerUploadFile!!.cacheDir, MARKING_FILE_NAME)
                if (!cacheMarkingFile.exists()) {
                    throw IllegalArgumentException("The file with marking codes not found")
                }

                // A missing product code returns ERROR_INVALID_PLU_NUMBER directly, without
                // marking the command finished.
                val productCode = handlerUploadFile?.productCode
                    ?: return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PLU_NUMBER.code.toByte())
                // An unknown product code ends in the generic branch as ERROR_INVALID_PARAM.
                val product = productRepository.getByCode(productCode)
                    ?: throw IllegalArgumentException("The product with code $productCode not found")

                // The command is marked in process before the activity launches, because the reply
                // below still reports NO_ERRORS.
                markCommandAsInProcess()

                // These extra keys must match the names the receiving activity and view model
                // read.
                val bundle = Bundle().apply {
                    putString(
                        "markingFilePath",
                        handlerUploadFile!!.fileCacheAbsolutePath
                    )
                    putInt("productCode", productCode)
                    putBoolean("isSelfClosing", true)
                    putBoolean("endIsEnable", false)
                    putString("commandName", commandCode.name)
                }
                val packageName = appContext.applicationContext.packageName
                // Builds an explicit component from this app's package and the progress activity's
                // class name.
                val componentName = ComponentName.unflattenFromString(
                    "$packageName/${ProgressBarActivity::class.java.name}"
                )

                val intent = Intent().apply {
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // non-activity context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    component = componentName
                    putExtra("viewModelType", MarkingUploaderProgressBarViewModel::class.java)
                    putExtras(bundle)

                }
                appContext.startActivity(intent)
            }

            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code.toByte())
        } catch (ex: IOException) {
            // Every IOException is reported as no disk space and is also saved to the scales log
            // as OUT_OF_MEMORY.
            markCommandAsFinished(
                ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK,
                ex.message
            )
            LoggerApp.error(TAG, "error to upload: ${ex.message}")
            logScalesRepository.save(
                LogScalesDto(
                    type = LogScalesType.OUT_OF_MEMORY,
                    description = "$TAG error to upload: ${ex.message}"
                )
            )
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code.toByte())
        } catch (ex: IllegalAccessException) {
            LoggerApp.log(ex, TAG)
            // IllegalAccessException is mapped to the invalid-password result.
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PASSWORD, ex.message)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code.toByte())
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            markCommandAsFinished(ObmeniaScaleResults.ERROR_INVALID_PARAM, ex.message)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code.toByte())
        }
    }

    /**
     * Also sent to the activity as commandName through the bundle.
     */
    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.EXT_UPLOAD_MARKING_FILE
    }
}
