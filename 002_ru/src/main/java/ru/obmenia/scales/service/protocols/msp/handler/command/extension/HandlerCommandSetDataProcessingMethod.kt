/*
 * Handles SET_DATA_PROCESSING_METHOD. It takes a one-byte interaction type code from the payload,
 * resolves it through InteractionWithDataType.getByCode and saves the result under
 * TYPE_OF_INTERACTION_WITH_DATA. It fills in commandCode and handleData for
 * HandlerCommandWithPassword and answers with a single result byte, NO_ERRORS on success or
 * ERROR_INVALID_PARAM on any exception.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.InteractionWithDataType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandSetDataProcessingMethod @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_DATA_PROCESSING_METHOD

    companion object {
        const val TAG = "HandlerCommandSetDataProcessingMethod"
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            LoggerApp.info(
                TAG,
                "start processing the 'HandlerCommandSetDataProcessingMethod' command"
            )

            // Byte 4 of the payload carries the interaction type code
            val interactionTypeFromData = data[4].toInt() and 0xff
            // The code read from byte 4 is in 0..255. A payload shorter than five bytes, or a
            // lookup that throws, ends in the catch and yields ERROR_INVALID_PARAM.
            val interactionType =
                InteractionWithDataType.getByCode(interactionTypeFromData)

            // The stored text is the enum constant's name, not the numeric code received on the
            // wire, so the setting holds an identifier rather than the byte value.
            settingsManager.set(SettingType.TYPE_OF_INTERACTION_WITH_DATA, interactionType.name)
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
