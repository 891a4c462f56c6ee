/*
 * Answers the extended get-logging-level request with a two-byte reply: the success status, then
 * the configured logback level scaled down to one byte. The stored setting is parsed by logback's
 * Level.toLevel, which falls back to DEBUG when the value matches no level. Any exception is
 * logged and answered with the single invalid-parameter status byte instead.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import ch.qos.logback.classic.Level

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandGetLoggingLevel @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(
    settingsManager,
    passwordManager,
) {
    override val commandCode get() = ObmeniaScalesCommand.EXT_GET_LOGGING

    /**
     * For INFO, levelInt 20000 divided by 1000 gives 20, so the reply is the NO_ERRORS code then
     * 20; DEBUG gives 10 and WARN gives 30.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandGetLoggingLevel' command")
            // logback level value divided by 1000 gives a one-byte code
            return byteArrayOf(
                ObmeniaScaleResults.NO_ERRORS.code,
                (Level.toLevel(settingsManager.get(SettingType.LOGGING_LEVEL)).levelInt / 1000).toByte(),
            )
        } catch (e: Exception) {
            // The failure reply carries only the status byte, so a client must check the first
            // byte before reading a level.
            LoggerApp.log(e, TAG)
            return byteArrayOf(
                ObmeniaScaleResults.ERROR_INVALID_PARAM.code,
            )
        }
    }

    companion object {
        const val TAG = "HandlerCommandGetLoggingLevel"
    }
}
