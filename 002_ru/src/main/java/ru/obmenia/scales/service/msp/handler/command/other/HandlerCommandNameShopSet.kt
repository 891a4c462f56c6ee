/*
 * Handles the set-shop-name command. It decodes the new text from the request, puts it into one of
 * the two stored lines chosen by the selector byte, and writes the whole name back through the
 * base class. The other line keeps its stored value, because the current name is loaded first and
 * only one element is replaced. An invalid selector returns the error code before anything is
 * saved.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getShtrihASCIICharsetByLanguage
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.other.base.HandlerCommandNameShopBase
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandNameShopSet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandNameShopBase(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand = ObmeniaScalesCommand.SET_NAME_SHOP

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val currentShopName = getShopNameFromSettings()
        // The new line text starts at byte 5
        val newLineShopName = data.subArray(5, 32)
            .excludeZeroesWithEnd()
            .toByteArray()
            .let {
                // Decoding uses the same charset lookup that the get handler encodes with.
                val charset = settingsManager.getShtrihASCIICharsetByLanguage()
                String(it, charset)
            }

        // Byte 4 selects the shop name line (1 or 2)
        when (data[4].toInt()) {
            1 -> {
                currentShopName[0] = newLineShopName
            }
            2 -> {
                currentShopName[1] = newLineShopName
            }
            else -> {
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_COUNT_LINES_IN_NAME_SHOP.code)
            }
        }
        setShopName(currentShopName)
        // The success reply is just the single result byte, and no text is echoed back.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
