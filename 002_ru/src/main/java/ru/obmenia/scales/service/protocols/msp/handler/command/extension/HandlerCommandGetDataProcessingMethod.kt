/*
 * Answers the data-processing-method query by reading the TYPE_OF_INTERACTION_WITH_DATA setting,
 * mapping its stored name to an InteractionWithDataType, and replying with a NO_ERRORS byte
 * followed by that type's code. Password handling comes from HandlerCommandWithPassword; this
 * class supplies only handleData and the command code. Every failure, whether reading the setting
 * or resolving the name, yields the same one-byte ERROR_INVALID_PARAM reply.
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

/**
 *  Получить тип способа обработки данных (реализован)
 */
class HandlerCommandGetDataProcessingMethod @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerCommandGetDataProcessingMethod"
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandGetDataProcessingMethod' command")
            val type = settingsManager.get(SettingType.TYPE_OF_INTERACTION_WITH_DATA)
            try {
                // A null or non-String setting makes this cast throw, which lands in the inner
                // catch just like any exception from getByName.
                val typeOfInteractionWithData = InteractionWithDataType.getByName(type as String)
                // Two-byte reply: status first, then the type code narrowed with toByte, so only
                // its low 8 bits are sent.
                return byteArrayOf(
                    ObmeniaScaleResults.NO_ERRORS.code,
                    typeOfInteractionWithData.code.toByte()
                )
            } catch (iae: Exception) {
                LoggerApp.log(iae, TAG)
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_DATA_PROCESSING_METHOD
}
