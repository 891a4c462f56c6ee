/*
 * Handles SET_SHOP_ADDRESS by parsing a length-prefixed UTF-8 string from the payload and storing
 * it in settings. After skipping four leading bytes, a DataBytesHolder reads a two-byte length and
 * then exactly that many bytes, in that order. The two reads share the holder's position, so the
 * length must be consumed first. The reply is always the single NO_ERRORS byte once the address is
 * stored.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import android.util.Log

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setShopAddress
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.other.base.HandlerCommandNameShopBase
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandShopAddressSet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandNameShopBase(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_SHOP_ADDRESS

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val holder = DataBytesHolder(data.subArray(4).toByteArray())
        // The length prefix is decoded as an unsigned value, so it ranges from 0 to 65535. A
        // length of 0 yields an empty address.
        val numberOfBytes = holder.next(2).toUByteArray().toUShortFromLittleEndian().toInt()
        Log.i("HandlerCommandShopAddressSet", "shop address length $numberOfBytes")
        // The byte count comes from the prefix, so a multi-byte character counts more than once
        // toward numberOfBytes.
        val shopAddress = holder.next(numberOfBytes).toString(charset("UTF-8"))
        Log.i("HandlerCommandShopAddressSet", "shop address: $shopAddress. Number of bytes: $numberOfBytes")
        // The decoded string is stored as is, with no trimming or validation.
        settingsManager.setShopAddress(shopAddress)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
