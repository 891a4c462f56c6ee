/*
 * Sets the time of day on the device clock from a protocol request. While automatic time sync is
 * enabled, the request is refused with a dedicated result code. Otherwise only hours, minutes and
 * seconds are replaced, and the calendar is handed to the system manager.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import java.util.Calendar
import javax.inject.Inject
import ru.obmenia.scales.service.main.base.ISystemManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getTimeAutoSync
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandTimeSet @Inject constructor(
    settingsManager: ISettingsManager,
    private val systemManager: ISystemManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.SET_TIME

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        if (settingsManager.getTimeAutoSync()) {
            return byteArrayOf(ObmeniaScaleResults.CANNOT_SET_TIME_WHEN_AUTO_SYNC_ENABLED.code)
        }
        // Calendar.getInstance starts from the current moment, so the day, month, year and
        // milliseconds keep their present values.
        val calendar = Calendar.getInstance()
        // Hour, minute and second come from request bytes 4, 5 and 6; for example, bytes 0x0E,
        // 0x1E and 0x00 give 14:30:00.
        calendar[Calendar.HOUR_OF_DAY] = data[3 + 1].toInt() and 0xFF
        calendar[Calendar.MINUTE] = data[3 + 2].toInt() and 0xFF
        calendar[Calendar.SECOND] = data[3 + 3].toInt() and 0xFF
        systemManager.setDateTime(calendar)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
