/*
 * Answers the get-using-group-code request with two bytes: the success result code, then the
 * stored group code lowered by one. No request bytes are read, so the reply depends only on the
 * setting. Example: a stored code of 3 is sent as byte 2.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandUsingGroupCodeGet @Inject constructor(
    private val obmeniaProtocolSettingsManager: IObmeniaProtocolSettingsManager,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_USING_GROUP_CODE

    /**
     * Both the code and the reply byte are built without range checks, so a stored code of 0 would
     * wrap to byte 0xFF.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return obmeniaProtocolSettingsManager.getUsingGroupCode().code.let {
            // Codes are stored 1-based, the protocol sends them 0-based
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, (it - 1).toByte())
        }
    }
}
