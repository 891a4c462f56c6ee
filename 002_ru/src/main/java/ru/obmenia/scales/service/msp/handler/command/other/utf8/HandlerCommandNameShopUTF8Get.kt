package ru.obmenia.scales.service.msp.handler.command.other.utf8

import java.nio.charset.Charset
import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.other.base.HandlerCommandNameShopBase
import ru.obmenia.scales.service.msp.impl.IpHost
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
        val lines = getShopNameFromSettings()
        // Byte 4 holds the requested line number (1 or 2)
        val name = when (data[4].toUByte().toInt()) {
            1 -> lines[0]
            2 -> lines[1]
            else -> {
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_COUNT_LINES_IN_NAME_SHOP.code)
            }
        }
        // The length sent is the size after excludeZeroesWithEnd, not the raw UTF-8 size, so it
        // always matches the bytes that follow.
        val byteName = name.toByteArray(Charset.forName("UTF-8")).excludeZeroesWithEnd()
        // Reply layout: result code, length as an unsigned 16-bit value in little-endian order,
        // then the name bytes; an empty second line yields a zero length and no name bytes.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                byteName.size.toUShort().toByteArrayLittleEndian() +
                byteName
    }
}
