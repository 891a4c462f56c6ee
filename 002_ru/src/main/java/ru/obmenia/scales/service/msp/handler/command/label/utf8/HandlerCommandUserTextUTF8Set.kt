/*
 * Stores a user text sent in UTF-8. After the first four bytes, the payload holds a one-byte text
 * number, a two-byte little-endian length and that many content bytes, the same layout the
 * matching get command replies with. The decoded string is saved through saveGlobalText from
 * HandlerCommandUserTextBase, and a single success status byte is returned.
 */
package ru.obmenia.scales.service.msp.handler.command.label.utf8

import java.nio.charset.Charset
import javax.inject.Inject
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.label.base.HandlerCommandUserTextBase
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
    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.SET_USER_TEXT_UTF8
    }

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        val holder = DataBytesHolder(data.subArray(4).copyOf())

        // The holder hands out consecutive slices, so these three next calls must stay in this
        // order.
        val textNum: Byte = holder.next(1)[0]
        val textLength = holder.next(2).copyOf()
            .asUByteArray().toUShortFromLittleEndian()

        // Example: length bytes 05 00 make this read the next five bytes as the text.
        val textData = holder.next(textLength.toInt()).copyOf()
            .asUByteArray().excludeZeroesWithEnd().copyOf()
        val text = textData.asByteArray().toString(charset = Charset.forName("UTF-8"))

        saveGlobalText(text, textNum.toInt())
        return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
    }
}
