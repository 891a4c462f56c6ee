/*
 * Answers the query for the maximum number of PLU records. It does not consult settings or
 * storage. It always reports the same fixed limit after a success code and ignores the request
 * payload.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGetMaxCountPLU @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.QUERY_MAX_COUNT_PLU

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): UByteArray {
        // The limit is the largest unsigned 16-bit value, 65535. It is constant, not a count of
        // what is stored.
        val maxCountPLU = UShort.MAX_VALUE
        // The reply is three bytes: the success code, then 65535 in little-endian order, which is
        // 0xFF 0xFF.
        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code,
            *maxCountPLU.toByteArrayLittleEndian()
        ).toUByteArray()
    }

}
