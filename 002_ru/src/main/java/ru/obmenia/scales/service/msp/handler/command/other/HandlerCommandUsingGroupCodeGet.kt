/*
 * Handles the query for the group-code setting by reading it from the protocol settings manager.
 * It answers NO_ERRORS followed by one byte holding that code shifted down by one, which makes it
 * the read side of the matching set command.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandUsingGroupCodeGet @Inject constructor(
        private val obmeniaProtocolSettingsManager: IObmeniaProtocolSettingsManager,
        settingsManager: ISettingsManager,
        passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_USING_GROUP_CODE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // A stored code of 1 goes out as byte 0 and a code of 3 as byte 2; toByte then keeps only
        // the low eight bits.
        val usingGroupCode = obmeniaProtocolSettingsManager.getUsingGroupCode()
        // The protocol transmits the code zero-based
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, (usingGroupCode.code - 1).toByte())
    }
}
