/*
 * Declares suspending operations to start a firmware upgrade from a given file and to query its
 * status.
 */
package ru.obmenia.scales.service.main.predict.visionAI

import java.io.File

import ru.obmenia.scales.service.main.predict.visionAI.model.StatusResponse

interface ExternalFirmwareUpdater {
    suspend fun startUpgradeFromFile(firmwareFile: File): Boolean
    suspend fun getUpgradeStatus(): StatusResponse?
}
