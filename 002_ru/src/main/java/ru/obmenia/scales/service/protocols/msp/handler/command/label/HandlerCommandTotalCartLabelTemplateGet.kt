/*
 * Returns the configured cart-total label template number as a single byte after a success code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandTotalCartLabelTemplateGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode get() = ObmeniaScalesCommand.GET_CART_TOTAL_LABEL_TEMPLATE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

        // The setting is stored as a one-based string and sent zero-based, so "3" is sent as 2. A
        // value that is not a number throws here. Values above 128 wrap when converted to a byte,
        // so "300" gives 299, which is sent as 43.
        val id = (
                settingsManager[SettingType.CART_TOTAL_LABEL_TEMPLATE_ID]
                        as String
                ).toInt() - 1

        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code,
            id.toByte()
        )
    }
}
