/*
 * Answers the available-fonts query with a bitmask of which font numbers 0 to 6 have a font style
 * stored in the repository. The request bytes and host are ignored; each number is mapped to a
 * font style id, and the id is looked up.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import javax.inject.Inject
import kotlin.math.pow

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.LayerMSPAndDataBaseConverter
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.label.base.HandlerCommandLabel
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IFontStyleRepository
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandAvailableFontsGet @Inject constructor(
    private val fontStyleRepository: IFontStyleRepository,
    labelImageDtoRepository: ILabelImageRepository,
    globalTextDtoRepository: IGlobalTextRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandLabel(
    fontStyleRepository, labelImageDtoRepository, globalTextDtoRepository, settingsManager, passwordManager
) {

    override val commandCode = ObmeniaScalesCommand.GET_AVAILABLE_FONTS

    /**
     * Bit i is set only when the font style for number i exists. For example, if only numbers 0
     * and 2 are stored, the mask is 1 + 4 = 5. With just seven bits the largest mask is 127, so
     * toByte never turns it negative.
     */
    override suspend fun handleData(data: ByteArray, size: Int, host: IpHost): ByteArray {
        var bitsNumber = 0
        for (i in 0..6) {
            val fontStyleId = LayerMSPAndDataBaseConverter.getIdFontStyleByNumberShrtihFont(i)
            val fontStyle = fontStyleRepository.getById(fontStyleId)
            if (fontStyle != null) {
                bitsNumber += (2.0.pow(i)).toInt()
            }
        }

        // The reply is three bytes: the success status, the mask, and a trailing byte that is
        // always zero. No error status is ever produced here.
        val result = ByteArray(3)
        result[0] = ObmeniaScaleResults.NO_ERRORS.code
        result[1] = bitsNumber.toByte()
        result[2] = 0x00.toByte()
        return result
    }
}
