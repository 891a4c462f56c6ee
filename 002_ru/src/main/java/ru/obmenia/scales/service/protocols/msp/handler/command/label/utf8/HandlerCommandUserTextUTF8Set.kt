/*
 * Handles SET_USER_TEXT_UTF8 by parsing a text id, a byte length and a UTF-8 body from the
 * request. It stores the decoded string through saveGlobalText, which is inherited from
 * HandlerCommandUserTextBase, and then replies with a single status byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label.utf8

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.label.base.HandlerCommandUserTextBase
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandUserTextUTF8Set @Inject constructor(
    globalTextRepository: IGlobalTextRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandUserTextBase(globalTextRepository, settingsManager, passwordManager) {

    override val commandCode get() = ObmeniaScalesCommand.SET_USER_TEXT_UTF8

    @OptIn(ExperimentalUnsignedTypes::class)
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Payload after the 4-byte header: id (1 byte), length (2 bytes, little endian), UTF-8 text
        val holder = DataBytesHolder(data.subArray(4).toByteArray())
        // DataBytesHolder.next reads sequentially, so these three calls must stay in wire order.
        // textId stays a Byte and is passed to saveGlobalText as an unsigned value (0-255).
        val textId = holder.next(1)[0]
        val textLengthUTF8 = holder.next(2).toUByteArray().toUShortFromLittleEndian()
        // The length counts bytes, not characters. For example, the length bytes 0x0C 0x00 give
        // 12, so the next 12 bytes are taken as the body. excludeZeroesWithEnd runs on the body
        // before decoding, as in the Get handler.
        val textUTF8Bytes = holder.next(textLengthUTF8.toInt()).toUByteArray()
            .excludeZeroesWithEnd()
        val text = String(textUTF8Bytes.toByteArray(), charset("UTF-8"))

        saveGlobalText(text, textId.toInt() and 0xFF)
        // In the shown code, the reply is always NO_ERRORS, and it is sent only after
        // saveGlobalText returns.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
