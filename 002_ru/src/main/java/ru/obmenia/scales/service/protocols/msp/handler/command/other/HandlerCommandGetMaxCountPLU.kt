/*
 * Answers the maximum PLU count query with a fixed value that does not depend on settings or on
 * the request. The reply is the NO_ERRORS code followed by a two-byte little-endian count.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGetMaxCountPLU @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.QUERY_MAX_COUNT_PLU

    /**
     * 256 shl 8 is 65536, and minus 1 gives 65535, which fits a UShort exactly. The reply is
     * therefore the code byte followed by 0xFF 0xFF.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Maximum PLU count is 0xFFFF
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                256.shl(8).minus(1).toUShort().toByteArrayLittleEndian()
    }
}
