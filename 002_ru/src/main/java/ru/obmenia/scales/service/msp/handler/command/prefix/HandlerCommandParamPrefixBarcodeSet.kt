/*
 * Handles the set-barcode-prefix command. Byte 4 of the request picks which prefix to change, and
 * byte 5 carries its new value, which is stored through setParamPrefixBarcode under the matching
 * SettingType. The reply is always the single NO_ERRORS byte, so it does not report whether
 * anything was stored.
 */
package ru.obmenia.scales.service.msp.handler.command.prefix

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setParamPrefixBarcode
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandParamPrefixBarcodeSet @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.SET_PARAM_PREFIX_BARCODE
    }

    /**
     * Kinds 0, 1 and 2 select the weight-product, piece-product and result-label prefix; any other
     * kind matches no branch, so nothing is stored but NO_ERRORS is still returned. There is no
     * catch here, so a request shorter than six bytes throws out of handleData.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // data[4] - вид префикса, data[5] - его значение
        when (data[4]) {
            // The value is passed as the decimal text of the unsigned byte, so 0x17 becomes "23"
            // and 0xFF becomes "255".
            0x00.toUByte() -> setParamPrefixBarcode(
                barcodeSettingsManager,
                data[5].toUByte().toString(),
                SettingType.PREFIX_BARCODE_FOR_WEIGHT_PRODUCT
            )

            0x01.toUByte() -> setParamPrefixBarcode(
                barcodeSettingsManager,
                data[5].toUByte().toString(),
                SettingType.PREFIX_BARCODE_FOR_PIECE_PRODUCT
            )

            0x02.toUByte() -> setParamPrefixBarcode(
                barcodeSettingsManager,
                data[5].toUByte().toString(),
                SettingType.PREFIX_BARCODE_FOR_RESULT_LABEL
            )
        }

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
