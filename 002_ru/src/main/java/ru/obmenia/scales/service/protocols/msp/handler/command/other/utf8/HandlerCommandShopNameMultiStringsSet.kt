/*
 * Stores a new shop name sent by the client: after the first four bytes, the payload holds a
 * two-byte little-endian byte count followed by that many UTF-8 bytes. The decoded name is written
 * to settings, the label template bitmap cache is cleared, and a single success code is returned.
 * The layout mirrors the response built by the get handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8

import android.util.Log

import java.nio.charset.Charset

import javax.inject.Inject

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setNameShop
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.other.base.HandlerCommandNameShopBase
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandShopNameMultiStringsSet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    val labelTemplateBitmapHolder: ILabelTemplateBitmapHolder
) : HandlerCommandNameShopBase(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_SHOP_NAME_MULTI_STRINGS

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val holder = DataBytesHolder(data.subArray(4).toByteArray())
        // DataBytesHolder reads forward, so the length must be read before the name; bytes 0A 00
        // give 10.
        val nameLength = holder.next(2).toUByteArray().toUShortFromLittleEndian().toInt()
        Log.i(this::class.java.simpleName, "shop name length $nameLength")
        val name = holder.next(nameLength)
            .toString(Charset.forName("UTF-8"))
        Log.i(this::class.java.simpleName, "shop name: $name. Number of bytes: $nameLength")
        settingsManager.setNameShop(name)
        // Called after setNameShop, so anything rebuilt into the cache afterwards reads the new
        // name.
        labelTemplateBitmapHolder.removeFromCache()
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
