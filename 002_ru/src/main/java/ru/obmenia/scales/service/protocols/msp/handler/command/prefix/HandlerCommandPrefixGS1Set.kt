/*
 * Handles SET_PREFIX_GS1. It decodes the prefix from the request with toUShortFromLittleEndian and
 * rejects values above 999. It stores the accepted value as a decimal string under the
 * PREFIX_BARCODE_GS1 setting and replies with the single NO_ERRORS byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prefix

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setParamPrefixBarcode
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandPrefixGS1Set @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_PREFIX_GS1

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The prefix is taken from the slice subArray(4, 5), starting at offset 4 of the request.
        val prefixGS1 = data.subArray(4, 5).toUShortFromLittleEndian()
        // UShort cannot be negative, so this one check enforces the whole range 0..999. Above it,
        // the throw leaves the stored setting unchanged and no NO_ERRORS reply is built here.
        if (prefixGS1 > 999u) throw IllegalArgumentException("Prefix GS1 must be in range [0,999]")
        // The number is saved as its plain decimal text with no zero padding, so 7u is stored as
        // "7" and 460u as "460".
        barcodeSettingsManager.setParamPrefixBarcode(
            prefixGS1.toString(),
            SettingType.PREFIX_BARCODE_GS1
        )
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
