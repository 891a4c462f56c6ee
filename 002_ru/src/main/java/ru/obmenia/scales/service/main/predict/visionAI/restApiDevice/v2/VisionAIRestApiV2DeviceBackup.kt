/*
 * Backs up the device's templates over its REST API: it requests an export of the given item ids,
 * polls the export status once a second, then downloads the finished package into destinationDir.
 * Rejected starts, device stop statuses, timeouts, failed downloads and thrown exceptions all
 * return Result.failure, while success returns the saved file's absolute path. It suspends between
 * polls, so it must run in a coroutine.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2

import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.delay
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.predict.visionAI.BackupStatusType
import ru.obmenia.scales.service.main.predict.visionAI.model.BackupStartRequest
import ru.obmenia.scales.service.main.predict.visionAI.model.BackupStatusResponse
import ru.obmenia.scales.service.main.predict.visionAI.model.ResultWithoutBody

private const val TAG = "VisionAIRestApiV2Device"

internal suspend fun VisionAIRestApiV2Device.backupImpl(
    destinationDir: String,
    itemIds: List<String>,
): Result<String> {
    // Any exception from a request, JSON parsing or file writing is caught below and returned as a
    // failure carrying that exception.
    return try {
        LoggerApp.info(TAG, "Starting backup to $destinationDir, itemIds=${itemIds.joinToString()}")

        // 1) Start export
        val startResponse = api.exportTemplate(BackupStartRequest(itemIds))
        if (!startResponse.isSuccessful) {
            LoggerApp.error(TAG, "Backup start request failed with code: ${startResponse.code()}")
            return Result.failure(Exception("Backup failed to start or timeout"))
        }
        val rawStartBody = startResponse.body()?.string()
        LoggerApp.debug(TAG, "exportTemplate response: $rawStartBody")
        val startBody = gson.fromJson(rawStartBody, ResultWithoutBody::class.java)
        // A missing body yields a null startBody, and null != 0 is true, so that also counts as a
        // failed start.
        if (startBody?.code != 0) {
            LoggerApp.error(TAG, "Backup start failed with code: ${startBody?.code}")
            return Result.failure(Exception("Backup failed to start or timeout"))
        }
        LoggerApp.info(TAG, "Backup started successfully")

        // 2) Poll status until filename appears or timeout (max ~6 min)
        var attempts = 0
        // 360 attempts with a 1000 ms pause each give roughly 360 s, about 6 minutes, plus request
        // time.
        val maxAttempts = 360
        val pollDelayMs = 1000L
        var filename: String? = null
        while (attempts < maxAttempts) {
            val statusResponse = api.exportTemplateStatus()
            if (statusResponse.isSuccessful) {
                val rawStatusBody = statusResponse.body()?.string()
                LoggerApp.debug(TAG, "exportTemplateStatus response: $rawStatusBody")
                val statusBody = gson.fromJson(rawStatusBody, BackupStatusResponse::class.java)
                when (statusBody?.status) {
                    3 -> {
                        filename = statusBody?.filename
                        // A ready status without a filename does not stop polling; the loop keeps
                        // asking until a name appears or attempts run out.
                        if (!filename.isNullOrEmpty()) {
                            LoggerApp.info(TAG, "Backup package ready: $filename. Downloading...")
                            break
                        } else {
                            LoggerApp.error(TAG, "Backup status 3 but filename is empty")
                        }
                    }
                    4 -> {
                        LoggerApp.info(TAG, "Backup finished: ${statusBody?.msg}")
                        // Reported as a failure carrying NoRecognizeCatalogLocally
                        return Result.failure(Exception(BackupStatusType.NoRecognizeCatalogLocally.toString()))
                    }
                    6 -> {
                        LoggerApp.error(TAG, "Backup failed with status 6 (fail to generate)")
                        return Result.failure(Exception("Backup failed on device"))
                    }
                    // Status 0, status 1 and unknown values only log and keep polling.
                    0 -> LoggerApp.debug(TAG, "Backup status: no export task")
                    1 -> LoggerApp.debug(TAG, "Backup status: package is preparing")
                    else -> LoggerApp.debug(TAG, "Backup status: ${statusBody?.status}")
                }
            } else {
                // An HTTP error on a status request still uses up one attempt.
                LoggerApp.error(TAG, "Failed to get backup status: ${statusResponse.code()}")
            }

            attempts++
            delay(pollDelayMs)
        }

        // Covers both running out of attempts and a status 3 whose filename was empty; past this
        // check the compiler treats filename as a non-null String.
        if (filename.isNullOrEmpty()) {
            LoggerApp.error(TAG, "Backup timeout after $attempts attempts")
            return Result.failure(Exception("Backup failed to start or timeout"))
        }

        // 3) Download file and save to provided directory preserving filename
        val downloadResponse = api.downloadFile("/download/$filename")
        if (!downloadResponse.isSuccessful) {
            LoggerApp.error(TAG, "Failed to download backup file: ${downloadResponse.code()}")
            return Result.failure(Exception("Failed to download backup file"))
        }

        val backupFileName: String = filename
        // Accepts only a bare name, so the file lands directly in destinationDir: for example
        // 'a/b.zip' gives the File name 'b.zip', which differs and is rejected, as are '.' and
        // '..'.
        if (backupFileName != File(backupFileName).name || backupFileName == "." || backupFileName == "..") {
            LoggerApp.error(TAG, "Invalid backup file name: $backupFileName")
            return Result.failure(Exception("Failed to download backup file"))
        }

        val destinationFile = File(destinationDir, backupFileName)
        // Streams the body to disk; both streams are closed by use, and FileOutputStream replaces
        // any existing file of that name.
        downloadResponse.body()?.byteStream()?.use { input ->
            FileOutputStream(destinationFile).use { output ->
                input.copyTo(output)
            }
        }

        LoggerApp.info(TAG, "Backup downloaded successfully to: ${destinationFile.absolutePath}")
        Result.success(destinationFile.absolutePath)
    } catch (e: Exception) {
        LoggerApp.error(TAG, "Error during backup: ${e.message}", e)
        Result.failure(e)
    }
}
