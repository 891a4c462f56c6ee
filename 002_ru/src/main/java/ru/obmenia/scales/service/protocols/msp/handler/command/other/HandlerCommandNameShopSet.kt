/*
 * Handles the set-shop-name command by replacing one line of the stored shop name. The line number
 * is taken from byte 4, and the text from the bytes after it, decoded with the charset from
 * settings. The whole list read through the base class is changed and written back with
 * setShopName, and the reply is a single result byte.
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
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandNameShopSet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandNameShopBase(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand = ObmeniaScalesCommand.SET_NAME_SHOP

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val name = getShopNameFromSettings()
        // The text bytes start at offset 5, are bounded by subArray(5, 32) and go through
        // excludeZeroesWithEnd before they are decoded.
        val lineName = data
            .subArray(5, 20 + 7 + 5)
            .excludeZeroesWithEnd().toByteArray()
        val nameString = String(lineName, settingsManager.getShtrihASCIICharsetByLanguage())
        val lineIndex = data[4].toInt()
        if (lineIndex < 1 || lineIndex > 10) return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_COUNT_LINES_IN_NAME_SHOP.code)
        while (name.size < lineIndex) {
            name.add("")
        }
        name[lineIndex - 1] = nameString
        setShopName(name)

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
