/*
 * Answers the GET_SHOP_ADDRESS command with the shop address from the settings manager. The
 * address is turned into bytes with excludeZeroesWithEnd() applied, and the reply is a result
 * byte, a length prefix and those bytes. The length prefix is always taken from the bytes actually
 * sent.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getShopAddress
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.other.base.HandlerCommandNameShopBase
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandShopAddressGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandNameShopBase(settingsManager, passwordManager) {
    override val commandCode get() = ObmeniaScalesCommand.GET_SHOP_ADDRESS

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val shopAddress = settingsManager.getShopAddress()
        // The address is encoded as UTF-8 before its length is taken, so the length counts bytes,
        // not characters; for example, each Cyrillic letter adds two bytes.
        val addressByte = shopAddress.toByteArray(charset("UTF-8")).excludeZeroesWithEnd()
        // This local size shadows the size parameter, which is not used.
        val size = addressByte.size
        // Layout: the result byte, then the byte count as a little-endian UShort, then the address
        // bytes. A 300-byte address gives the prefix 0x2C, 0x01, and counts above 65535 wrap
        // around through toUShort().
        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code,
            *size.toUShort().toByteArrayLittleEndian(),
            *addressByte
        )
    }
}
