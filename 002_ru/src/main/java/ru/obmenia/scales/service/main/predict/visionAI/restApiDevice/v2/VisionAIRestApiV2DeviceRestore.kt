/*
 * Uploads a backup file to the device as a multipart import request, then polls the import status
 * once per second until the device reports a final state. It returns true only after an HTTP
 * success, a parsed result code of 0 and a later status of 4, calling verifyConnectivity just
 * before returning. Status 5 or 7, a failed upload, a timeout or any thrown exception all give
 * false.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2

import java.io.File

import kotlinx.coroutines.delay

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.predict.visionAI.model.ResultWithoutBody
import ru.obmenia.scales.service.main.predict.visionAI.model.StatusResponse

/**
 * Восстанавливает состояние VisionAI из локального бэкапа.
 *
 * @param filePath путь к файлу бэкапа на локальном накопителе устройства
 */
internal suspend fun VisionAIRestApiV2Device.restoreImpl(filePath: String): Boolean {
    // File access, both network calls and JSON parsing all sit inside this one try, so any
    // exception is logged and turned into false instead of propagating.
    try {
        val file = File(filePath)
        val requestFile = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)

        // The allowShare form part is always sent as the plain-text value false.
        val allowShareBody =
            "false".toRequestBody("text/plain".toMediaTypeOrNull())

        LoggerApp.info(
            "VisionAIRestApiV2Device",
            "Starting restore from ${file.name}, size=${file.length()}",
        )
        val response = api.importTemplate(filePart, allowShareBody)

        // A non-2xx reply to the upload ends the restore at once, without any status polling.
        if (!response.isSuccessful) return false

        val bodyString = response.body()?.string()
        LoggerApp.debug(
            "VisionAIRestApiV2Device",
            "importTemplate response: $bodyString",
        )

        // An empty body gives null here, and null or any code other than 0 fails the restore;
        // malformed JSON throws and is caught below.
        val result = gson.fromJson(bodyString, ResultWithoutBody::class.java)
        if (result?.code != 0) return false

        LoggerApp.info(
            "VisionAIRestApiV2Device",
            "Restore started successfully",
        )
        // There are at most 360 polls with a one-second delay after each non-final one, so the
        // wait is roughly six minutes plus request time before giving up.
        for (i in 0 until 360) {
            val statusResponse = api.importTemplateStatus()
            // A failed status request or an unlisted status value is not fatal; the loop just
            // waits and polls again.
            if (statusResponse.isSuccessful) {
                val statusBody = statusResponse.body()?.string()
                LoggerApp.debug(
                    "VisionAIRestApiV2Device",
                    "importTemplateStatus response: $statusBody",
                )

                val status = gson.fromJson(statusBody, StatusResponse::class.java)
                when (status?.status) {
                    4 -> {
                        LoggerApp.info(
                            "VisionAIRestApiV2Device",
                            "Restore completed successfully",
                        )
                        verifyConnectivity()
                        return true
                    }

                    5, 7 -> {
                        LoggerApp.error(
                            "VisionAIRestApiV2Device",
                            "Restore failed with status: ${status.status}",
                        )
                        return false
                    }
                }
            }
            delay(1000) // Wait a second before checking status again
        }

        // This is reached only when no final status arrived within the 360 polls.
        return false
    } catch (e: Exception) {
        LoggerApp.error(
            "VisionAIRestApiV2Device",
            "Error during restore: ${e.message}",
            e,
        )
        return false
    }
}
