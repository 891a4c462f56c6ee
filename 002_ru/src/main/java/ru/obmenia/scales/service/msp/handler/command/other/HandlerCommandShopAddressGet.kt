/*
 * Answers GET_SHOP_ADDRESS by reading the stored shop address from settings and encoding it as
 * UTF-8. After excludeZeroesWithEnd is applied, the bytes are sent behind a two-byte length
 * prefix. The reply is the NO_ERRORS byte, then that length, then the address bytes.
 * HandlerCommandShopAddressSet reads the same length-then-bytes layout.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getShopAddress
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.other.base.HandlerCommandNameShopBase
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandShopAddressGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandNameShopBase(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_SHOP_ADDRESS

    override suspend fun handleData(
        data: UByteArray, size: Int, host: IpHost
    ): ByteArray {
        val shopAddress = settingsManager.getShopAddress()
        val shopAddressBytes = shopAddress.toByteArray(charset("UTF-8")).excludeZeroesWithEnd()
        // The length counts bytes, not characters; for example, the three Cyrillic letters "Мир"
        // take six UTF-8 bytes. Int.toUShort keeps only the low 16 bits, so a length above 65535
        // would wrap.
        val shopAddressLength = shopAddressBytes.size.toUShort()
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                shopAddressLength.toByteArrayLittleEndian() + shopAddressBytes
    }
}
