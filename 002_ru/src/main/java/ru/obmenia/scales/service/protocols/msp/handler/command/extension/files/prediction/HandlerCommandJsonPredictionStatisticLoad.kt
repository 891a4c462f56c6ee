/*
 * Adapts the generic file-loading flow of BaseHandlerCommandLoadFile to the prediction statistic
 * JSON file. It always targets the single file path from MSPPredictionStatisticHandler, whatever
 * the payload holds. It cuts a leading four-byte field from the data and lets the step go ahead
 * only when the file exists and generation has not failed.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction

import ru.obmenia.scales.service.protocols.msp.common.StatusType
import android.content.Context
import android.util.Log

import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.MSPPredictionStatisticHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandJsonPredictionStatisticLoad @Inject constructor(
    settingsManager: ISettingsManager,
    private val context: Context,
    passwordManager: MSPPasswordManagerImpl,
    private val logScalesRepository: ILogScalesRepository,
) : BaseHandlerCommandLoadFile(
    settingsManager,
    passwordManager
) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.LOAD_JSON_PREDICTION_STATISTIC
    }

    /**
     * Подготовка пути для записи файла
     */
    override fun getAbsoluteFilePath(data: UByteArray): String = MSPPredictionStatisticHandler
        .getFilePath(context).absolutePath

    /**
     * Подготовка данных для записи в файл
     * Отрезаем от данных длину файла
     */
    override fun getHandleData(data: UByteArray): UByteArray {
        // Drops bytes 0 to 3, so a 10-byte payload yields the 6 bytes from index 4 on.
        return data.subArray(4)
    }

    override suspend fun filePreparing(path: String, data: UByteArray): Boolean {
        Log.e("TEST", "filePreparing $path")
        return try {
            // Both conditions must hold, so an ERROR status or a missing file returns false. The
            // status is tested first, so getFilePath is not reached when the status is ERROR.
            MSPPredictionStatisticHandler.status != StatusType.ERROR &&
                    MSPPredictionStatisticHandler.getFilePath(
                        context
                    )
                        .exists()
        } catch (e: IOException) {
            // The failure is recorded under the OUT_OF_MEMORY log type, the same type the other
            // prediction handlers use for file errors.
            LoggerApp.error(TAG, "error to make file: ${e.message}")
            logScalesRepository.save(
                LogScalesDto(
                    type = LogScalesType.OUT_OF_MEMORY,
                    description = "$TAG error to make file: ${e.message}"
                )
            )
            // Only the IOException path sets an error code on handlerLoadFile, and only when it is
            // non-null. Other exceptions return false without one.
            handlerLoadFile?.errorCode = ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
            false
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error while preparing the file. ${e.message}")
            false
        }
    }
}
