/*
 * Sends a firmware file to the device's offline upgrade endpoint as a multipart part named file,
 * and reports only whether the device accepted the start. It returns true only for an HTTP success
 * whose JSON body has code 0. It does not wait for the upgrade to finish, and any exception is
 * logged and turned into false.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.predict.visionAI.model.ResultWithoutBody

internal suspend fun VisionAIRestApiV2Device.startUpgradeImpl(firmwareFile: File): Boolean {
    return try {
        val requestBody = firmwareFile.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData("file", firmwareFile.name, requestBody)

        val response = api.offlineUpgrade(filePart)
        if (response.isSuccessful) {
            val respBody = response.body()?.string()
            // An empty body parses to null, so result?.code is null and the else branch logs a
            // failure.
            val result = gson.fromJson(respBody, ResultWithoutBody::class.java)
            if (result?.code == 0) {
                LoggerApp.info("VisionAIRestApiV2Device", "Upgrade started successfully")
                true
            } else {
                LoggerApp.error("VisionAIRestApiV2Device", "Upgrade failed with code: ${result?.code}, body: $respBody")
                false
            }
        } else {
            LoggerApp.error("VisionAIRestApiV2Device", "Upgrade request failed with code: ${response.code()}")
            false
        }
    } catch (e: Exception) {
        LoggerApp.error("VisionAIRestApiV2Device", "Error starting upgrade: ${e.message}", e)
        false
    }
}
