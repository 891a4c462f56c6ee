/*
 * Answers the get-shop-name command. It reads the stored shop name through the base class and
 * picks one of its two lines by the selector byte. It then returns a status byte followed by that
 * line's text, encoded in the language-dependent charset.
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

class HandlerCommandNameShopGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandNameShopBase(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand = ObmeniaScalesCommand.GET_NAME_SHOP

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val shopName = getShopNameFromSettings()
        // Byte 4 selects the shop name line (1 or 2)
        val lineName = when (data[4].toInt()) {
            1 -> shopName[0]
            2 -> shopName[1]
            else -> return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_COUNT_LINES_IN_NAME_SHOP.code)
        }
        val charset = settingsManager.getShtrihASCIICharsetByLanguage()
        // The reply is one result byte followed by the encoded text, with no length prefix. For
        // example, a 5-character line in a one-byte-per-character charset gives a 6-byte reply.
        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code
        ) + lineName.toByteArray(charset)
    }
}
