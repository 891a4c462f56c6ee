/*
 * Reports the prefix barcode type to a protocol client for the GET_PREFIX_BARCODE_TYPE command,
 * after the password handling of HandlerCommandWithPassword. The answer is two bytes: the
 * NO_ERRORS result code, then the stored type's code shifted down by one.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prefix

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandPrefixBarcodeTypeGet @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    commonSettingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(commonSettingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_PREFIX_BARCODE_TYPE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val type = barcodeSettingsManager.getPrefixBarcodeType()
        // The wire value is the code minus one, so a stored code of 1 goes out as byte 0; this is
        // the inverse of the plus-one in HandlerCommandPrefixBarcodeTypeSet.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, (type.code - 1).toByte())
    }
}
