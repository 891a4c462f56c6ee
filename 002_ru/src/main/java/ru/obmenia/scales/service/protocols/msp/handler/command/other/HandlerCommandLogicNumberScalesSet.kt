/*
 * Sets the scale's logical number from a single request byte. Only 1 to 99 is accepted, and the
 * handler replies with NO_ERRORS once the number is stored.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setNumberScales
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandLogicNumberScalesSet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_LOGIC_NUMBER_SCALES

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // data holds UBytes, so toInt gives 0 to 255 with no sign. For example, 0xC8 becomes 200.
        val numberScale = data[4].toInt()
        // Out-of-range values throw IllegalArgumentException here, before anything is saved, and
        // the exception leaves handleData.
        require(numberScale in 1..99) { "Logic number scales must in range [1,99]" }
        // Reached only for values 1 to 99.
        settingsManager.setNumberScales(numberScale)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
