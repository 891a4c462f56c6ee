/*
 * Sets the device date, and optionally the time, from a request payload. The bytes after offset 4
 * are read in order through DataBytesHolder: day, month and two-digit year, then hours, minutes
 * and seconds if at least three more bytes remain. A non-lenient Calendar validates the result,
 * and only a valid date is passed to ISystemManager.setDateTime. Every rejected input gets the
 * invalid-parameter code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import java.util.Calendar

import javax.inject.Inject

import ru.obmenia.scales.service.main.base.ISystemManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandDateSet @Inject constructor(
    settingsManager: ISettingsManager,
    private val systemManager: ISystemManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode = ObmeniaScalesCommand.SET_DATE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val dataPart = data.subArray(4).toByteArray()
        val dataBytesHolder = DataBytesHolder(dataPart)
        // Fewer than three bytes cannot hold a full date.
        if (dataBytesHolder.checkRemainder() < 3) {
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
        // Each field is one unsigned byte, 0 to 255.
        val day = dataBytesHolder.next(1)[0].toUByte().toInt()
        val month = dataBytesHolder.next(1)[0].toUByte().toInt()
        val year = dataBytesHolder.next(1)[0].toUByte().toInt()

        // getInstance starts at the current moment, so when no time bytes are sent, the current
        // time of day is kept.
        val c = Calendar.getInstance()
        try {
            c.isLenient = false
            c.set(Calendar.DAY_OF_MONTH, day)
            // Calendar months are zero-based, so month 1 becomes 0 (January).
            c.set(Calendar.MONTH, month - 1)
            // A year byte of 5 becomes 2005, so the range is 2000 to 2255.
            c.set(Calendar.YEAR, year + 2000)
            // One or two leftover bytes are ignored, and the time stays unchanged.
            if (dataBytesHolder.checkRemainder() >= 3) {
                val hours = dataBytesHolder.next(1)[0].toUByte().toInt()
                val minutes = dataBytesHolder.next(1)[0].toUByte().toInt()
                val seconds = dataBytesHolder.next(1)[0].toUByte().toInt()
                // An hour of 24 or a minute of 60 is rejected here, before the calendar is
                // touched.
                if (hours !in 0..23 || minutes !in 0..59 || seconds !in 0..59) {
                    return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
                } else {
                    c.set(Calendar.HOUR_OF_DAY, hours)
                    c.set(Calendar.MINUTE, minutes)
                    c.set(Calendar.SECOND, seconds)
                }
            }
            // A non-lenient calendar validates its fields when the time is computed
            c.time
        } catch (e: Exception) {
            // A non-lenient calendar throws when the time is computed, for example for day 31 of
            // month 2, or for month 13.
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }

        // This line is reached only after every supplied field has passed validation.
        systemManager.setDateTime(c)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
