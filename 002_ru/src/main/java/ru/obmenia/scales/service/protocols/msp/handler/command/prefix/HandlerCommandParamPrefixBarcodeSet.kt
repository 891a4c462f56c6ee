/*
 * Answers a SET_PARAM_PREFIX_BARCODE request by storing one barcode prefix. data[4] selects which
 * prefix to set, data[5] supplies its value, and the value is saved as decimal text through
 * setParamPrefixBarcode. Whenever the method returns, the reply is the single byte NO_ERRORS.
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

class HandlerCommandParamPrefixBarcodeSet @Inject constructor(
    private val barcodeSettingsManager: IBarcodeSettingsManager,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.SET_PARAM_PREFIX_BARCODE
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

        // Selector 0 is the weight-product prefix, 1 the piece-product prefix and 2 the
        // result-label prefix. Any other value matches no branch, so nothing is stored, yet
        // NO_ERRORS is still returned. A packet too short for data[4], or for data[5] on a
        // matching selector, throws an index error that this method does not catch.
        when (data[4].toInt() and 0xFF) {
            0 -> {
                // The unsigned byte becomes decimal text: 0x15 is stored as "21" and 0xC8 as
                // "200". The Get handler parses this text back and returns the same byte.
                val prefix: String = (data[5].toInt() and 0xFF).toString()
                val settingType: SettingType = SettingType.PREFIX_BARCODE_FOR_WEIGHT_PRODUCT
                barcodeSettingsManager.setParamPrefixBarcode(prefix, settingType)
            }
            1 -> {
                val prefix: String = (data[5].toInt() and 0xFF).toString()
                val settingType: SettingType = SettingType.PREFIX_BARCODE_FOR_PIECE_PRODUCT
                barcodeSettingsManager.setParamPrefixBarcode(prefix, settingType)
            }
            2 -> {
                val prefix: String = (data[5].toInt() and 0xFF).toString()
                val settingType: SettingType = SettingType.PREFIX_BARCODE_FOR_RESULT_LABEL
                barcodeSettingsManager.setParamPrefixBarcode(prefix, settingType)
            }
        }

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)

    }

}
