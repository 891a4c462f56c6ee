/*
 * Handles the set-user-text command. It reads the text slot number from byte 4 of the packet and
 * takes the bytes from index 5 on as the text, filtered with excludeZeroesWithEnd. It decodes
 * those bytes with the charset picked from the language setting and stores them through the base
 * class's saveGlobalText. The reply is a single result byte: NO_ERRORS on success, or
 * ERROR_INVALID_PARAM if any step throws.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getShtrihASCIICharsetByLanguage
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.label.base.HandlerCommandUserTextBase
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandUserTextSet @Inject constructor(
    globalTextRepository: IGlobalTextRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandUserTextBase(globalTextRepository, settingsManager, passwordManager) {
    val TAG = HandlerCommandUserTextSet::class.java.simpleName

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.SET_USER_TEXT
    }

    /**
     * A packet shorter than five bytes makes data[4] throw, and the catch below turns that into
     * ERROR_INVALID_PARAM.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

        try {
            // номер пользовательского текста
            val numberText = data[4].toInt() and 0xFF

            // Index 5 is the first byte after the slot number; endInd is passed to subArray as
            // data.size - 1.
            var startInd = 5
            var endInd = data.size - 1

            val userTextWithoutZeroes = data
                .subArray(startInd, endInd)
                .excludeZeroesWithEnd()
                .toByteArray()

            // The charset follows the language setting, so the same bytes can decode to different
            // strings.
            val nameTextDecoded =
                userTextWithoutZeroes
                    .toString(settingsManager.getShtrihASCIICharsetByLanguage())

            // A slot outside 1..10, such as 0 or 11, throws IllegalArgumentException here, which
            // yields ERROR_INVALID_PARAM.
            saveGlobalText(nameTextDecoded, numberText)

            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: Exception) {
            // Falls back to the stack trace when the exception has no message.
            LoggerApp.error(TAG, e.message ?: e.stackTraceToString())
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

}
