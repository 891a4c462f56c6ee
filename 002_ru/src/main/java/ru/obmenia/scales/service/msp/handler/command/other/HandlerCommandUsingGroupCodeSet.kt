/*
 * Handles the set command for the group code by taking request byte 4, shifting it up by one and
 * turning it into a UsingGroupCode. The result is stored in the protocol settings and the reply is
 * NO_ERRORS. The matching get command subtracts the same one, so both sides use the same
 * zero-based byte.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.UsingGroupCode
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandUsingGroupCodeSet @Inject constructor(
        private val obmeniaProtocolSettingsManager: IObmeniaProtocolSettingsManager,
        settingsManager: ISettingsManager,
        passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_USING_GROUP_CODE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The protocol transmits the code zero-based
        val code = data[4].toInt() + 1
        // The unsigned byte yields codes from 1 to 256, so request byte 0 becomes code 1 and byte
        // 2 becomes code 3.
        val usingGroupCode = UsingGroupCode.getFrom(code)
        obmeniaProtocolSettingsManager.setUsingGroupCode(usingGroupCode)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
