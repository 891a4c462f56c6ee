/*
 * Replies to the extended get-model-scales request with the success status followed by one byte
 * holding the code of the scale model read through the settings manager; the request bytes are not
 * read. If reading the setting or building the reply throws, the error is logged and only the
 * invalid-parameter status byte is sent.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandGetModelScales @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(
    settingsManager,
    passwordManager,
) {
    override val commandCode get() = ObmeniaScalesCommand.EXT_GET_MODEL_SCALES

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            val modelScales = settingsManager.getModelScales()
            // The model code is narrowed with toByte, which keeps its low eight bits, so a
            // successful reply is always exactly two bytes long.
            return byteArrayOf(
                ObmeniaScaleResults.NO_ERRORS.code,
                modelScales.code.toByte(),
            )
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(
                ObmeniaScaleResults.ERROR_INVALID_PARAM.code,
            )
        }
    }

    companion object {
        const val TAG = "HandlerGetProtocolVersion"
    }
}
