/*
 * Answers the get-shop-name command with one stored line of the shop name. The line number comes
 * from the request, and the line is looked up in the list that the base class reads from settings.
 * The reply is the no-errors result byte followed by that line, encoded in the charset that
 * settings select for the language.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getShtrihASCIICharsetByLanguage
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.other.base.HandlerCommandNameShopBase
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandNameShopGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandNameShopBase(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand = ObmeniaScalesCommand.GET_NAME_SHOP

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val name = getShopNameFromSettings()
        // Byte 4 holds the 1-based line number, and as a UByte it converts to 0..255.
        val lineIndex = data[4].toInt()
        // A number outside 1..name.size gives an empty line, not an error, so the reply is the
        // result byte alone; with three stored lines, 2 returns name[1] and 4 returns nothing.
        val lineString = if (lineIndex in 1..name.size) {
            name[lineIndex - 1]
        } else ""
        val lineBytes = lineString.toByteArray(settingsManager.getShtrihASCIICharsetByLanguage())
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) + lineBytes
    }
}
