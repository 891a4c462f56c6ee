/*
 * Replies to the extended get-date command with the device's current local date in three bytes
 * after a NO_ERRORS status byte: day, month, then the two-digit year. No password is needed
 * because it extends HandlerCommandWithoutPassword, and any exception becomes a single
 * ERROR_INVALID_PARAM byte.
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
 *  Чтение текущей даты (реализован)
 */
class HandlerCommandGetDate @Inject constructor() : HandlerCommandWithoutPassword() {
    companion object {
        const val TAG = "HandlerCommandGetDate"
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            LoggerApp.info(TAG, "")
            val currentDate = Calendar.getInstance(TimeZone.getDefault())
            val year = currentDate[Calendar.YEAR]
            // Calendar.MONTH counts from 0, so March reads as 2 and is sent as 3.
            val month = 1 + currentDate[Calendar.MONTH]
            val day = currentDate[Calendar.DAY_OF_MONTH]

            return byteArrayOf(
                ObmeniaScaleResults.NO_ERRORS.code,
                day.toByte(),
                month.toByte(),
                (year % 100).toByte()
            )
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_GET_DATE
}
