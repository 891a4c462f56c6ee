/*
 * Answers the time-sync query, a command that needs no password, by reading the stored system date
 * settings and packing the auto-sync flag and timezone ID into a byte reply. If the stored
 * timezone is blank, the device default is used. Any exception produces a one-byte error reply
 * instead.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import java.util.TimeZone

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.SystemDateSetting
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithoutPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost

/**
 * Handler for getting time synchronization settings
 */
class HandlerCommandGetTimeSyncSettings @Inject constructor(
    private val settingsManager: ISettingsManager
) : HandlerCommandWithoutPassword() {

    companion object {
        private const val TAG = "HandlerCommandGetTimeSyncSettings"
    }

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.GET_TIME_SYNC
    }

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        return try {
            LoggerApp.info(TAG, "start processing the '$TAG' command")
            
            val systemSettings: SystemDateSetting = settingsManager.getSystemDateSettings()
            // A blank or whitespace-only stored zone is replaced by the JVM default zone ID.
            val timezone = systemSettings.timezone.ifBlank { TimeZone.getDefault().id }
            val timezoneBytes = timezone.toByteArray(Charsets.UTF_8)
            // The timezone is sent with a one-byte length, so at most 255 bytes of it fit
            val timezoneLength = timezoneBytes.size.coerceIn(0, 255)
            
            // Format: [result:1][autoSync:1][timezoneLength:1][timezone]
            val result = ByteArray(3 + timezoneLength)
            // For "Europe/Moscow", which is 13 UTF-8 bytes, the reply is 16 bytes: result, flag,
            // length 13, then the name.
            result[0] = ObmeniaScaleResults.NO_ERRORS.code
            result[1] = if (systemSettings.timeAutoSync) 1 else 0
            // Lengths above 127 become negative as a signed byte, so the receiver must read this
            // byte as unsigned.
            result[2] = timezoneLength.toByte()
            if (timezoneLength > 0) {
                System.arraycopy(timezoneBytes, 0, result, 3, timezoneLength)
            }
            
            result
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            // Failures, including ones from the settings manager, return only the
            // invalid-parameter code.
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
