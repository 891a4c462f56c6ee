/*
 * Applies time synchronization settings from a packet: an automatic-time flag and an optional time
 * zone name. The caller must hold the Admin rule. The handler then checks the packet layout,
 * applies both values through the system manager and persists them in the stored system date
 * settings. Layout and permission problems return their error codes directly, and any thrown
 * exception yields an invalid-parameter result.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import java.util.TimeZone
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.main.base.ISystemManager
import ru.obmenia.scales.service.main.settings.SystemDateSetting
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Команда установки настройки часового пояса
 */
class HandlerCommandSetTimeSyncSettings @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val systemManager: ISystemManager
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_TIME_SYNC

    companion object {
        private const val TAG = "HandlerCommandSetTimeSyncSettings"
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandSetTimeSyncSettings' command")

            // Byte 4 (the flag) and byte 5 (the name length) are read below, so the packet needs
            // at least six bytes.
            if (data.size < 6) {
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }

            val rule = rule
            // A null rule is treated like a missing Admin rule and gets the invalid-password
            // result.
            if (rule?.hasRule(RuleSetting.Admin) != true) {
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
            }

            val autoTime = data[4].toInt() and 0xff
            if (autoTime != 0 && autoTime != 1) {
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }

            val zoneNameLength = data[5].toInt() and 0xff
            // The zone name fills bytes 6 to 5 + length. For example, length 3 with the bytes U,
            // T, C needs 9 bytes and gives the zone UTC.
            if (data.size < 6 + zoneNameLength){
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }

            // A zero length keeps the current default zone id, so in effect only the auto-time
            // flag changes.
            val zoneName = if (zoneNameLength > 0) String(
                bytes = ByteArray(zoneNameLength) { data[6 + it].toByte() }
            ) else {
                TimeZone.getDefault().id
            }

            val autoTimeBool = autoTime == 1
            val systemDateSettings: SystemDateSetting = settingsManager.getSystemDateSettings()
            val newSystemDateSettings = systemDateSettings.copy(
                timezone = zoneName,
                timeAutoSync = autoTimeBool
            )
            // The system is changed before the settings are saved, so if either system call
            // throws, the stored settings keep their old values.
            systemManager.setAutoTimeEnabled(autoTimeBool)
            systemManager.setTimeZone(zoneName)
            settingsManager.setSystemDateSettings(newSystemDateSettings)
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)

            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
