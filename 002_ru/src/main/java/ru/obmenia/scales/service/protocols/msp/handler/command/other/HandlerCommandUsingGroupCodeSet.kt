/*
 * Handles the set-using-group-code request by reading one byte at offset 4, converting it to the
 * stored numbering and saving it through the protocol settings manager. The reply is only the
 * success result code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.UsingGroupCode
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandUsingGroupCodeSet @Inject constructor(
    private val obmeniaProtocolSettingsManager: IObmeniaProtocolSettingsManager,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_USING_GROUP_CODE

    /**
     * The request must hold at least five bytes, or data[4] throws. The byte is unsigned, so
     * values 0..255 become 1..256 before UsingGroupCode.getFrom maps them. Example: a request byte
     * of 0 is saved as code 1.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The protocol sends the code 0-based, it is stored 1-based
        UsingGroupCode.getFrom(data[4].toInt() + 1).let {
            obmeniaProtocolSettingsManager.setUsingGroupCode(it)
        }
        // No check of the received value happens here, so success is reported whenever saving
        // returns without throwing.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
