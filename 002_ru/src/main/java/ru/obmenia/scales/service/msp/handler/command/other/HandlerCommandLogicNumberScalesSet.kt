/*
 * Sets the logical number of the scales. It extends HandlerCommandWithPassword, which receives the
 * settings and password managers. handleData reads one byte at offset 4 and accepts it only in the
 * range 1 to 99. It stores the value through the settings manager and replies with a single
 * success byte. Out-of-range values throw instead of returning an error code.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setNumberScales
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandLogicNumberScalesSet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_LOGIC_NUMBER_SCALES


    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): UByteArray {
        // The unsigned byte becomes an Int from 0 to 255, so 0x63 gives 99.
        val scaleNumber = data[4].toInt()
        // Both 0 and values from 100 to 255 are rejected here, before settings are changed, so a
        // bad request leaves the stored number as it was.
        if (scaleNumber !in 1..99) {
            throw IllegalArgumentException("Logic number scales must in range [1,99]")
        }

        settingsManager.setNumberScales(scaleNumber)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code).toUByteArray()
    }
}
