/*
 * Handles the SET_SHOP_ADDRESS command. It reads a length-prefixed UTF-8 address from the request
 * and saves it through the settings manager. Then it clears the label template bitmap cache and
 * replies with a single result byte. The payload is parsed in order by one DataBytesHolder, so the
 * length must be read before the address bytes.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import android.util.Log

import javax.inject.Inject

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setShopAddress
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.other.base.HandlerCommandNameShopBase
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandShopAddressSet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    val labelTemplateBitmapHolder: ILabelTemplateBitmapHolder
) : HandlerCommandNameShopBase(settingsManager, passwordManager) {
    override val commandCode get() = ObmeniaScalesCommand.SET_SHOP_ADDRESS

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The first 4 bytes of data are skipped, and parsing starts at the 2-byte length field.
        val dataBytesHolder = DataBytesHolder(data.subArray(4).toByteArray())
        // The length is a little-endian UShort, so the bytes 0x05, 0x00 give 5, and the range is
        // 0..65535.
        val shopAddressLen = dataBytesHolder.next(2).toUByteArray().toUShortFromLittleEndian().toInt()
        Log.i("HandlerCommandShopAddressSet", "shop address length $shopAddressLen")
        // The length counts bytes, not characters, since exactly that many bytes are decoded as
        // UTF-8.
        val shopAddress = dataBytesHolder.next(shopAddressLen).toString(charset("UTF-8"))
        Log.i("HandlerCommandShopAddressSet", "shop address: $shopAddress. Number of bytes: $shopAddressLen")
        settingsManager.setShopAddress(shopAddress)
        // This runs only after the new address is saved, so the cache is cleared once the setting
        // already holds the new value.
        labelTemplateBitmapHolder.removeFromCache()
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
