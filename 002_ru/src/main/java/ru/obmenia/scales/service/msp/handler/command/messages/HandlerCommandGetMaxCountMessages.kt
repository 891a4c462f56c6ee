/*
 * Answers the query for the maximum message count with a fixed reply that ignores the request
 * data. The reply is a success status byte followed by 65535 in little-endian form.
 */
package ru.obmenia.scales.service.msp.handler.command.messages

import javax.inject.Inject
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGetMaxCountMessages @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager)  {
    companion object { private const val TAG = "ShtrihGetMaxCountMsgs" }
    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.QUERY_MAX_COUNT_MSGS
    }

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        // 65535 is the largest UShort, so both bytes of the count are FF whatever the byte order.
        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte, *(65535.toUShort().toByteArrayLittleEndian()))
    }
}
