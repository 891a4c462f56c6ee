/*
 * Answers the maximum-message-count query without reading the request. The reply is a success code
 * followed by UShort.MAX_VALUE (65535) in little-endian order, so the reported limit is fixed and
 * does not come from settings or the repository.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.messages

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGetMaxCountMessages @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        private const val TAG = "ShtrihGetMaxCountMsgs"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.QUERY_MAX_COUNT_MSGS

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        // The data, size and host parameters are ignored. 65535 is all ones, so its little-endian
        // bytes are both 0xFF after the status byte.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                UShort.MAX_VALUE.toByteArrayLittleEndian()
    }

}
