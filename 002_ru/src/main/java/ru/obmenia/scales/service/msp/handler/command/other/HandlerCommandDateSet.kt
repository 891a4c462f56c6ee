/*
 * Sets the device clock from a request. One byte each for day, month and year is read in order
 * from offset 4 through DataBytesHolder, optionally followed by hour, minute and second. These
 * values are applied to a Calendar holding the current time and passed to the system manager.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import java.util.Calendar
import javax.inject.Inject

import ru.obmenia.scales.service.main.base.ISystemManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandDateSet @Inject constructor(
    settingsManager: ISettingsManager,
    private val systemManager: ISystemManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_DATE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Bytes before offset 4 are skipped; the rest are copied into a signed ByteArray that the
        // holder hands out in order.
        val dataCopy = data.subArray(4).toByteArray()
        val holder = DataBytesHolder(dataCopy)

        val day = holder.next(1)[0]
        val month = holder.next(1)[0]
        val year = holder.next(1)[0]

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, day.toInt())
        // Calendar months count from 0, so a month byte of 1 becomes 0.
        calendar.set(Calendar.MONTH, month - 1)
        // The year byte holds only the years after 2000, so a byte of 24 is set as 2024.
        calendar.set(Calendar.YEAR, year + 2000)

        // The time fields sit at offsets 7 to 9, so they are read only when the request has at
        // least 10 bytes; otherwise the current hour, minute and second from getInstance stay in
        // place.
        if (data.size >= 10) {
            val hour = holder.next(1)[0]
            val minute = holder.next(1)[0]
            val second = holder.next(1)[0]

            calendar.set(Calendar.HOUR_OF_DAY, hour.toInt())
            calendar.set(Calendar.MINUTE, minute.toInt())
            calendar.set(Calendar.SECOND, second.toInt())
        }

        systemManager.setDateTime(calendar)

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
