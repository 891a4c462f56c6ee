/*
 * Answers GET_USER_TEXT_UTF8 by looking up a global text by a one-byte id. The reply is a status
 * byte, followed on success by a little-endian two-byte length and the text's UTF-8 bytes.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label.utf8

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandUserTextUTF8Get @Inject constructor(
    private val globalTextRepository: IGlobalTextRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode get() = ObmeniaScalesCommand.GET_USER_TEXT_UTF8

    /**
     * The id comes from an unsigned byte, so it ranges from 0 to 255.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The text id follows the 4-byte command header
        val globalTextId = data[4].toInt()
        val textDto = globalTextRepository.getById(globalTextId)
        // An unknown id produces a reply of one ERROR_INVALID_PARAM byte with no length field.
        return if (textDto == null) {
            LoggerApp.warn("HandlerUserTextGet", "text with id $globalTextId not found")
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        } else {
            // excludeZeroesWithEnd runs before the size is taken, so the length field always
            // matches the bytes actually sent. The length counts bytes, not characters. For
            // example, a six-letter Cyrillic word encodes to 12 bytes, so the length field is 0x0C
            // 0x00.
            val bytes = textDto.content.toByteArray(charset("UTF-8")).excludeZeroesWithEnd()
            byteArrayOf(
                ObmeniaScaleResults.NO_ERRORS.code,
                *bytes.size.toUShort().toByteArrayLittleEndian(),
                *bytes,
            )
        }
    }
}
