/*
 * Answers the available-fonts query by probing the font style repository for font numbers 0
 * through 6 and packing the found ones into a one-byte bitmask. Each number is turned into a
 * repository id and looked up, and its bit is set only when a record comes back. The reply is the
 * success code, the mask byte and a trailing zero byte; the request payload, size and host are not
 * read.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.LayerMSPAndDataBaseConverter
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.label.base.HandlerCommandLabel
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IFontStyleRepository
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Обработчик команды [ObmeniaScalesCommand.GET_AVAILABLE_FONTS].
 * Возвращает доступные пользователю типы шрифта в виде битовой маски.
 */
class HandlerCommandAvailableFontsGet @Inject constructor(
    private val fontStyleRepository: IFontStyleRepository,
    labelImageDtoRepository: ILabelImageRepository,
    globalTextDtoRepository: IGlobalTextRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandLabel(
    fontStyleRepository,
    labelImageDtoRepository,
    globalTextDtoRepository,
    settingsManager,
    passwordManager
) {
    override val commandCode get() = ObmeniaScalesCommand.GET_AVAILABLE_FONTS

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Bit n stands for font number n, so the mask stays within 0..127 and fits in one byte
        // without a sign problem; for example, fonts 0 and 2 present give 1 + 4 = 5.
        var value = 0x00
        (0 until 7).forEach { number ->
            val fontStyleId = LayerMSPAndDataBaseConverter.getIdFontStyleByNumberShrtihFont(number)
            // The lookup is repeated for each number, so the mask reflects the repository at the
            // moment of the request.
            val fontStyleDto = fontStyleRepository.getById(fontStyleId)
            if (fontStyleDto != null) {
                // Each number is visited once, so adding its distinct power of two works the same
                // as a bitwise or.
                value += (1 shl number)
            }
        }
        
        // The reply has a fixed layout: result code, font mask, then a zero byte.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, value.toByte(), 0x00)
    }
}
