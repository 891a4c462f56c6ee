/*
 * Handles the EXT_SET_CURRENCY command. It reads a currency code from the payload and saves the
 * matching Currency value as the label currency designation setting. It then reopens the customer
 * display with freshly loaded display settings. The class supplies commandCode and handleData to
 * HandlerCommandWithPassword, which is built from the settings and password managers passed in
 * here. The reply is a one-byte array holding either NO_ERRORS or ERROR_INVALID_PARAM.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandSetCurrency @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val customerDisplayHolder: ICustomerDisplayHolder,
    private val customerDisplaySettingsManager: ICustomerDisplaySettingsManager,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_SET_CURRENCY

    companion object {
        const val TAG = "HandlerCommandSetCurrency"
    }

    /**
     * The setting is written before the display is reopened, so a failure while reopening reports
     * ERROR_INVALID_PARAM even though the new currency is already stored.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandSetCurrency' command")

            // Byte 4 of the payload carries the currency code
            val currencyFromData = data[4].toInt() and 0xff
            // The code read above is in 0..255. A payload of fewer than five bytes throws on
            // data[4], and any exception from this lookup lands in the catch, which returns
            // ERROR_INVALID_PARAM.
            val currencyValue = Currency.getByCode(currencyFromData).value

            settingsManager.set(SettingType.LABEL_CURRENCY_DESIGNATION, currencyValue)

            // Reopen the customer display so it picks up the new currency
            val customerDisplaySettings = customerDisplaySettingsManager.getCustomerDisplaySettings()
            customerDisplayHolder.open(customerDisplaySettings)
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
