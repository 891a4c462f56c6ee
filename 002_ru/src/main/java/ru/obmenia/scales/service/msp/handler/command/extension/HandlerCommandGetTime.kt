/*
 * Answers EXT_GET_TIME with the device's local wall-clock time in the default time zone. The reply
 * is four bytes: NO_ERRORS, then hours (0–23), minutes and seconds (0–59), each of which fits in
 * one byte. For example, 14:05:09 becomes NO_ERRORS, 14, 5, 9. No date is sent. Any exception
 * yields a single ERROR_INVALID_PARAM byte. The class uses the base class for commands without a
 * password.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import java.util.Calendar
import java.util.TimeZone

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithoutPassword

class HandlerCommandGetTime @Inject constructor(): HandlerCommandWithoutPassword() {
    companion object {
        const val TAG = "HandlerCommandGetTime"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_GET_TIME

    override suspend fun handleData(data: UByteArray): ByteArray {
        return try {
            LoggerApp.info(TAG, "")
            val calendar = Calendar.getInstance(TimeZone.getDefault())
            val hours = calendar.get(Calendar.HOUR_OF_DAY).toByte()
            val min = calendar.get(Calendar.MINUTE).toByte()
            val sec = calendar.get(Calendar.SECOND).toByte()
            byteArrayOf(
                ObmeniaScalesError.NO_ERRORS.byte,
                hours, min, sec
            )
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }
}
