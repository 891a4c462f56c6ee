/*
 * Replaces the first or second line of the stored shop name with text from the request, saves the
 * whole name, and then clears the cached label template bitmap. From offset 4 the request carries
 * one byte for the line number, a two-byte little-endian length, and then that many UTF-8 bytes.
 * The other line is kept because the current name is read before it is changed.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8

import android.util.Log

import java.nio.charset.Charset

import javax.inject.Inject

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.other.base.HandlerCommandNameShopBase
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandNameShopUTF8Set @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    val labelTemplateBitmapHolder: ILabelTemplateBitmapHolder
) : HandlerCommandNameShopBase(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_NAME_SHOP_UTF8

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val shopName = getShopNameFromSettings()

        // The three next calls read the line number, the length and the text in that order, so
        // their order must match the request layout.
        val holder = DataBytesHolder(data.subArray(4).toByteArray())

        val requestNumberLine = holder.next(1).first()

        val numberOfBytesBytes = holder.next(2).toUByteArray()

        // Example: length bytes 05 00 give 5, so the next five bytes are decoded as the line.
        val numberOfBytes = numberOfBytesBytes.toUShortFromLittleEndian().toInt()
        Log.i(
            this@HandlerCommandNameShopUTF8Set.javaClass.simpleName,
            "shop name length $numberOfBytes"
        )
        val nameLine = String(
            holder.next(
                numberOfBytes
            ), Charset.forName("UTF-8"))

        Log.i(
            this@HandlerCommandNameShopUTF8Set.javaClass.simpleName,
            "shop name: $nameLine. Number of bytes: $numberOfBytes"
        )

        // The line number is checked only after the text has been read, so a bad number still
        // reads the payload but saves nothing.
        when (requestNumberLine) {
            1.toByte() -> {
                shopName[0] = nameLine
            }

            2.toByte() -> {
                shopName[1] = nameLine
            }

            else -> {
                // Returning here skips both saving and clearing the cache.
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_COUNT_LINES_IN_NAME_SHOP.code)
            }
        }

        // setShopName drops trailing empty lines, so sending an empty second line leaves a
        // one-line name.
        setShopName(shopName)
        // The cache is cleared only after the new name has been saved.
        labelTemplateBitmapHolder.removeFromCache()

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)

    }

}
