/*
 * Handles the scale command that starts building prediction statistic files and an image backup.
 * handleData refuses the request while the shared MSPPredictionStatisticFilesHandler status is
 * IN_WORK. Otherwise it reads the request type and the date-range flag from the payload, takes the
 * folder paths from the prediction statistic settings, and passes them to makeBackup together with
 * the injected coroutine scope and a cache folder. The reply is always a single result byte, and
 * each caught exception type maps to its own result code.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.prediction

import android.content.Context

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic
import ru.obmenia.scales.service.main.predict.model.PredictionStatisticSettings
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPPredictionStatisticFilesHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Запускает создание файлов со статистикой распознавания и бэкапа изображений.
 */

@Suppress("unused")
class HandlerCommandPredictionFilesMake @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val predictionStatistic: IPredictionStatistic,
    private val predictionStatisticSettingsManager: IPredictionStatisticSettingsManager,
    private val context: Context,
    private val scope: CoroutineScope
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerCommandPredictionFilesMake"
    }

    /**
     * Resolved once, when the handler is constructed: the external cache is used when there is
     * one, otherwise the internal cache. This gives the backup folder a parent even when
     * externalCacheDir is null.
     */
    val cacheDir = File(context.externalCacheDir ?: context.cacheDir, Constants.APP_INNER_BACKUP_FOLDER_NAME)

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.MAKE_PREDICTION_STATISTIC_FILES
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            // The status lives on the shared handler object, so a second request that arrives
            // while a backup is in work gets PREVIOUS_REQUEST_NOT_FINISHED instead of starting
            // another one.
            if (MSPPredictionStatisticFilesHandler.status == MSPPredictionStatisticFilesHandler.StatusType.IN_WORK) {
                return byteArrayOf(ObmeniaScaleResults.PREVIOUS_REQUEST_NOT_FINISHED.code)
            }

            // A payload shorter than six bytes throws IndexOutOfBoundsException here, and the
            // generic Exception catch turns it into ERROR_INVALID_PARAM.
            val requestType = data[4]
            // Only the value 1 turns the time-period filter on; 0, 2 or any other byte leaves it
            // off.
            val filterByDateBetweenRange = data[5]

            val settings: PredictionStatisticSettings = predictionStatisticSettingsManager.getPredictionStatisticConfig()
            MSPPredictionStatisticFilesHandler.makeBackup(
                scope = scope,
                cacheDir = cacheDir,
                requestType = MSPPredictionStatisticFilesHandler.RequestType.getByCode(requestType.toByte()),
                pathToStatisticFolder = settings.predictionStatisticConfig.pathToStatisticFolder,
                pathToPicturesFolder = settings.predictionStatisticConfig.pathToPicturesFolder,
                withTimePeriod = filterByDateBetweenRange == 1.toUByte(),
            )

            // Reached only when makeBackup returns without throwing.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: IOException) {
            LoggerApp.error("HandlerMakeJsonProducts", "error to make file: ${e.message}")
            return byteArrayOf(ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code)
        } catch (e: OutOfMemoryError) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.OutOfMemory.code)
        } catch (e: IllegalAccessException) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
