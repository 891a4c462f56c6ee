/*
 * Returns the code of the currency stored in the label currency designation setting, as one byte
 * after the result code. The request data is not read.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandGetCurrency @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.EXT_GET_CURRENCY
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            // The cast throws if the setting is not a String, and an unrecognized name raises
            // IllegalStateException, so both cases end in the catch below.
            val currencyName = settingsManager.get(SettingType.LABEL_CURRENCY_DESIGNATION) as String
            val currency = Currency.getByValueOrNull(currencyName) ?: throw IllegalStateException()
            // toByte keeps only the low 8 bits of the currency code.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, currency.code.toByte())
        } catch (e: Exception) {
            // Any failure is logged and answered with ERROR_INVALID_PARAM alone.
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    companion object {
        const val TAG = "HandlerCommandGetCurrency"
    }

}
