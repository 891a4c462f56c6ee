/*
 * Answers the request to read the shop name: the stored name is encoded as UTF-8, passed through
 * excludeZeroesWithEnd and sent back after a success code and a two-byte little-endian length. It
 * shares its base class and settings access with the matching set handler, which parses the same
 * length-then-bytes layout.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8

import java.nio.charset.Charset

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getNameShop
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.other.base.HandlerCommandNameShopBase
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandShopNameMultiStringsGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandNameShopBase(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_SHOP_NAME_MULTI_STRINGS

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val nameShop = settingsManager.getNameShop()
        val bytes = nameShop.toByteArray(Charset.forName("UTF-8"))
        // The length field is taken from these bytes, not from the string, so multi-byte
        // characters count more than once; a three-letter Cyrillic name gives 6 bytes and the
        // length 06 00.
        val resultBytes = bytes.excludeZeroesWithEnd()
        // Response: result code, little-endian length, UTF-8 name bytes
        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code,
            *resultBytes.size.toUShort().toByteArrayLittleEndian(),
            *resultBytes
        )
    }
}
