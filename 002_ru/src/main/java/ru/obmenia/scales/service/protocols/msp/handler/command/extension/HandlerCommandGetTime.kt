/*
 * Answers the get-time command, which needs no password. It replies with a status byte followed by
 * the hour, minute and second of the current device time in the default time zone. No date is
 * included. Any exception is logged and answered with a single invalid-parameter status byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import java.util.Calendar
import java.util.TimeZone

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithoutPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost

/**
 * Класс, предназначенный для обработки команды:
 *
 * HandlerCommandGetTime
 *
 */
class HandlerCommandGetTime @Inject constructor() : HandlerCommandWithoutPassword() {
    companion object {
        const val TAG = "HandlerCommandGetTime"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_GET_TIME

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

        try {
            LoggerApp.info(
                TAG, ""
            )
            val calendar = Calendar.getInstance(TimeZone.getDefault())

            // HOUR_OF_DAY is on the 24-hour clock (0 to 23), and minute and second run from 0 to
            // 59. Each value fits in one byte, so 18:05:42 is sent as 18, 5, 42.
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            val second = calendar.get(Calendar.SECOND)

            return byteArrayOf(
                ObmeniaScaleResults.NO_ERRORS.code,
                hour.toByte(), minute.toByte(), second.toByte()
            )
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
