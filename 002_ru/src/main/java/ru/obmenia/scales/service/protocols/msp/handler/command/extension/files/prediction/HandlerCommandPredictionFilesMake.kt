/*
 * Handles the request to build prediction statistic files, with password handling inherited from
 * HandlerCommandWithPassword. handleData refuses while the shared
 * MSPPredictionStatisticFilesHandler status is IN_WORK. Otherwise it reads the request type and
 * delete flag from the payload and hands them to MSPPredictionStatisticFilesHandler.makeBackup,
 * together with the coroutine scope, the cache folder and the folder paths from the statistic
 * settings. Each failure is turned into a one-byte result code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction

import ru.obmenia.scales.service.protocols.msp.common.StatusType
import android.content.Context
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.MSPPredictionStatisticFilesHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandPredictionFilesMake @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val predictionStatistic: IPredictionStatistic,
    private val predictionStatisticSettingsManager: IPredictionStatisticSettingsManager,
    private val context: Context,
    private val scope: CoroutineScope,
    private val logScalesRepository: ILogScalesRepository
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandPredictionFilesMake"
    }

    /**
     * Resolved once at construction: it uses the external cache directory when there is one, else
     * the internal cache, with the backup subfolder under it.
     */
    val cacheDir: File = File(
        context.externalCacheDir ?: context.cacheDir,
        Constants.APP_INNER_BACKUP_FOLDER_NAME
    )

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.MAKE_PREDICTION_STATISTIC_FILES

    override suspend fun handleData(
        data: UByteArray, size: Int, host: IpHost
    ): ByteArray {
        try {
            // A second request while the shared status is IN_WORK is answered with
            // PREVIOUS_REQUEST_NOT_FINISHED, and makeBackup is not called again.
            if (MSPPredictionStatisticFilesHandler.status == StatusType.IN_WORK)
                return byteArrayOf(ObmeniaScaleResults.PREVIOUS_REQUEST_NOT_FINISHED.code)

            // A payload shorter than 6 bytes throws here, and the generic Exception branch turns
            // that into ERROR_INVALID_PARAM.
            val requestType = MSPPredictionStatisticFilesHandler.RequestType.getByCode(data[4].toByte())
            // Only the exact value 1 turns deletion on; 0, 2 or any other value leaves it off.
            val deleteAfterDownload = data[5] == (1).toUByte()

            val statisticSettings = predictionStatisticSettingsManager.getPredictionStatisticConfig()

            MSPPredictionStatisticFilesHandler.makeBackup(
                scope,
                cacheDir,
                requestType,
                statisticSettings.predictionStatisticConfig.pathToStatisticFolder,
                statisticSettings.predictionStatisticConfig.pathToPicturesFolder,
                deleteAfterDownload
            )



            // NO_ERRORS is returned as soon as makeBackup returns, whether or not the files are
            // finished at that point.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: IOException) {
            // Any IOException is reported to the client as lack of disk space, and it is also
            // saved to the scales log under the OUT_OF_MEMORY type.
            LoggerApp.error(
                "HandlerMakeJsonProducts",
                "error to make file: ${e.message}"
            )
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "$TAG error to make file: ${e.message}"
                )
            )
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so the final Exception branch would
            // not catch it; it needs this branch of its own.
            LoggerApp.log(e, TAG)
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "$TAG error: ${e.message}"
                )
            )

            return byteArrayOf(ObmeniaScaleResults.OUT_OF_MEMORY.code)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
