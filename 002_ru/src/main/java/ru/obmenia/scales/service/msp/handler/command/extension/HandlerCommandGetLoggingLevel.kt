/*
 * Reports the configured logging level as one byte after a NO_ERRORS status. The stored
 * LOGGING_LEVEL setting string is turned into a logback Level, and its integer value is scaled
 * down to fit a byte. Any failure, such as a setting value that is not a String, yields
 * ERROR_INVALID_PARAM.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import ch.qos.logback.classic.Level
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandGetLoggingLevel @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerCommandGetLoggingLevel"
    }

    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.EXT_GET_LOGGING

    override suspend fun handleData(data: ByteArray, size: UInt): ByteArray {
        return try {
            LoggerApp.info(TAG, "start processing the '${TAG}' command")
            val loggingLevelAsString = settingsManager.get(SettingType.LOGGING_LEVEL) as String?
            // Числовой уровень logback, уменьшенный в 1000 раз, чтобы поместиться в байт
            val loggingLevel = (
                Level.toLevel(loggingLevelAsString).levelInt / 1000
                ).toByte()
            byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte, loggingLevel)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            byteArrayOf(
                ObmeniaScalesError.ERROR_INVALID_PARAM.byte,
            )
        }
    }
}
