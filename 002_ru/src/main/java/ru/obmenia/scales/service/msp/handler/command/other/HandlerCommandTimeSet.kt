/*
 * Handles the set-time command by copying the hour, minute and second from request bytes 4 to 6
 * into a calendar and passing it to the system manager. It then always answers NO_ERRORS.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import java.util.Calendar

import javax.inject.Inject

import ru.obmenia.scales.service.main.base.ISystemManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandTimeSet @Inject constructor(
        settingsManager: ISettingsManager,
        private val systemManager: ISystemManager,
        passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_TIME

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Starts from the current moment, so the date and milliseconds stay as they are and only
        // the time of day is replaced.
        val cal = Calendar.getInstance()
        // Each request byte is unsigned, so its value runs from 0 to 255; bytes 14, 30 and 0 give
        // 14:30:00.
        cal[Calendar.HOUR_OF_DAY] = data[4].toInt()
        cal[Calendar.MINUTE] = data[5].toInt()
        cal[Calendar.SECOND] = data[6].toInt()
        systemManager.setDateTime(cal)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
