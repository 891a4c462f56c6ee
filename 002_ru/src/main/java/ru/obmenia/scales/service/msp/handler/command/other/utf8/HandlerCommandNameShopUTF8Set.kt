/*
 * Replaces one line of the shop name from a request: it loads both current lines, parses the line
 * number, length and UTF-8 text from the payload, overwrites the chosen line and saves both lines
 * back.
 */
package ru.obmenia.scales.service.msp.handler.command.other.utf8

import android.util.Log
import java.nio.charset.Charset
import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.other.base.HandlerCommandNameShopBase
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandNameShopUTF8Set @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandNameShopBase(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_NAME_SHOP_UTF8

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Reading first keeps the line not named in the request, since both lines are written back
        // together.
        val lines = getShopNameFromSettings()
        // Payload from byte 4: line number (1 byte), name length (2 bytes, little endian), UTF-8 name
        val holder = DataBytesHolder(data.subArray(4).copyOf())
        // The line number is a signed byte, so values of 0x80 and above become negative and fall
        // into the error branch.
        val lineNumber = holder.next(1)[0]
        val nameLength = holder.next(2).toUByteArray().toUShortFromLittleEndian().toInt()
        Log.i(this::class.java.simpleName, "shop name length $nameLength")
        val name = String(holder.next(nameLength), Charset.forName("UTF-8"))
        Log.i(this::class.java.simpleName, "shop name: $name. Number of bytes: $nameLength")
        when (lineNumber.toInt()) {
            1 -> lines[0] = name
            2 -> lines[1] = name
            else -> {
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_COUNT_LINES_IN_NAME_SHOP.code)
            }
        }
        setShopName(lines)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
