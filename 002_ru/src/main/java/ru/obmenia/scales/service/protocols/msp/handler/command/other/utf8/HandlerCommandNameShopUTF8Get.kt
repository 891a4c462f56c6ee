/*
 * Returns one line of the stored shop name, chosen by the request byte at offset 4: 1 selects the
 * first line and 2 the second. The reply is the success code, a two-byte little-endian length,
 * then the line's UTF-8 bytes. Any other line number gets only the invalid-line-count error code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8

import java.nio.charset.Charset

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.other.base.HandlerCommandNameShopBase
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandNameShopUTF8Get @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandNameShopBase(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_NAME_SHOP_UTF8

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val shopName = getShopNameFromSettings()

        // data[4] is unsigned, and toInt().toByte() keeps the same bit pattern, so only raw bytes
        // 1 and 2 match below.
        val requestNumberLine = data[4].toInt().toByte()

        val returnedText = when (requestNumberLine) {
            1.toByte() -> {
                shopName[0]
            }

            2.toByte() -> {
                shopName[1]
            }

            else -> {
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_COUNT_LINES_IN_NAME_SHOP.code)
            }
        }

        // The length field is taken from the array after excludeZeroesWithEnd, so it counts
        // exactly the bytes appended. Example: a 4-byte line gives the result code, bytes 04 00,
        // then the 4 text bytes.
        val returnedBytes = returnedText.toByteArray(Charset.forName("UTF-8")).excludeZeroesWithEnd()
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                returnedBytes.size.toUShort().toByteArrayLittleEndian() +
                returnedBytes
    }


}
