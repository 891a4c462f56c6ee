/*
 * Answers the set-user-text command by taking a text index from byte 4 and the text bytes that
 * follow it. Trailing zero padding is stripped and the bytes are decoded with the charset chosen
 * by the language settings. The text is stored through saveGlobalText from the shared base class,
 * and the reply is a single NO_ERRORS byte.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getShtrihASCIICharsetByLanguage
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.label.base.HandlerCommandUserTextBase
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandUserTextSet @Inject constructor(
    globalTextRepository: IGlobalTextRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandUserTextBase(globalTextRepository, settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_USER_TEXT

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

        // Read as unsigned, so the index is 0..255.
        val textIndex = data[4].toUByte().toInt()
        // The text field is the range subArray selects between offsets 5 and 36, so any bytes
        // after it are ignored; excludeZeroesWithEnd then strips the zero padding.
        val textBytes = data.subArray(5, 36).excludeZeroesWithEnd()
        val textCopy = textBytes.toByteArray()

        val language = settingsManager.getShtrihASCIICharsetByLanguage()
        // The text must be decoded with the same charset the get command encodes with, or the
        // stored text would not come back unchanged.
        val text = String(textCopy, language)

        saveGlobalText(text, textIndex)

        // This method has no failure branch of its own: any index and any text bytes get this
        // success reply.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
