/*
 * Sends the label-print statistic file to the client through BaseHandlerCommandLoadFile. The
 * overrides supply the fixed file path, the part of the request to handle, and a precondition
 * check. The check refuses the load while the export has failed or its file has not been written.
 * A disk error during that check also sets the NO_SPACE_LEFT_ON_THE_DISK code on handlerLoadFile.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.labelPrintingStatistic

import android.content.Context

import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.MSPLabelPrintingStatisticHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.common.StatusType
import ru.obmenia.scales.service.protocols.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandJsonLabelPrintStatisticLoad @Inject constructor(
    settingsManager: ISettingsManager,
    private val context: Context,
    passwordManager: MSPPasswordManagerImpl,
    private val logScalesRepository: ILogScalesRepository
) : BaseHandlerCommandLoadFile(
    settingsManager,
    passwordManager
) {
    companion object {
        const val TAG = "HandlerCommandJsonLabelPrintStatisticLoad"
    }

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.LOAD_JSON_LABEL_PRINT_STATISTIC
    }

    /**
     * The request bytes do not affect the path. Every load targets the single file that
     * getFilePath(context) gives.
     */
    override fun getAbsoluteFilePath(data: UByteArray): String {
        val file = MSPLabelPrintingStatisticHandler
            .getFilePath(context)

        return file.absolutePath
    }

    override fun getHandleData(data: UByteArray): UByteArray {
        // Only the part that subArray(4) returns is handed on; for a 10-byte request, index 4 is
        // its fifth byte.
        return data.subArray(4)
    }

    /**
     * Returning false refuses the load. The path argument is not used, and the file is looked up
     * again through getFilePath. An IN_WORK or NOT_IN_WORK status passes whenever the file exists.
     */
    override suspend fun filePreparing(path: String, data: UByteArray): Boolean {
        return try {
            val statusType = MSPLabelPrintingStatisticHandler.status

            // The file can be loaded only if the export has not failed and the file was written
            statusType != StatusType.ERROR && MSPLabelPrintingStatisticHandler
                .getFilePath(context).exists()
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to make file: " + e.message)
            val log = LogScalesDto(LogScalesType.OUT_OF_MEMORY, "$TAG error to make file: " + e.message)
            logScalesRepository.save(log)
            // The safe call skips this step when handlerLoadFile is null, and false is still
            // returned.
            handlerLoadFile?.errorCode = ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
            false
        } catch (e: Exception) {
            // A general failure is only logged. It is not saved to the repository, and no error
            // code is set.
            LoggerApp.error(TAG, "error while preparing the file. " + e.message)
            false
        }
    }
}
