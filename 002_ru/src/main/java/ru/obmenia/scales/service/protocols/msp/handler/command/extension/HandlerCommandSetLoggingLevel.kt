/*
 * Handles EXT_SET_LOGGING. It turns one payload byte into a logback level name and stores it as
 * the LOGGING_LEVEL setting. Like the other handlers here, it provides commandCode and handleData
 * to HandlerCommandWithPassword and replies with one result byte, NO_ERRORS or
 * ERROR_INVALID_PARAM.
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

class HandlerCommandSetLoggingLevel @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_SET_LOGGING

    companion object {
        const val TAG = "HandlerCommandGetLoggingLevel"
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandGetLoggingLevel' command")

            // Byte 4 holds the logback level integer divided by 1000
            val byteFromData = data[4].toInt() and 0xff
            // Example: byte 20 becomes 20000, which is logback's INFO, so "INFO" is saved. A
            // product that matches no level falls back to DEBUG in Level.toLevel(int) rather than
            // throwing, so only a payload shorter than five bytes reaches the catch here.
            val level = Level.toLevel(byteFromData * 1000).levelStr

            settingsManager.set(SettingType.LOGGING_LEVEL, level)
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
