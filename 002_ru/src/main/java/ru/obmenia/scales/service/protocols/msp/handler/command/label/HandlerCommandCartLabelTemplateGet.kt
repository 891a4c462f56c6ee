/*
 * Reports the cart label template kept in settings. It converts the stored one-based id to the
 * zero-based number the protocol uses, and replies with the success code and that number as one
 * byte.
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

/**
 * Обработчик команды [ObmeniaScalesCommand.GET_CART_LABEL_TEMPLATE].
 * Возвращает идентификатор шаблона под карточку.
 */
class HandlerCommandCartLabelTemplateGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode get() = ObmeniaScalesCommand.GET_CART_LABEL_TEMPLATE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The setting comes back as text and must hold a decimal integer. Otherwise parseInt
        // throws and this method builds no reply.
        val cartLabelTemplateId = settingsManager[SettingType.CART_LABEL_TEMPLATE_ID]
        // Worked example: a stored id of 1 is sent as 0, and 3 is sent as 2. toByte keeps only the
        // low 8 bits of the result.
        val mspCartLabelTemplateId = Integer.parseInt(cartLabelTemplateId) - 1
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, mspCartLabelTemplateId.toByte())
    }
}
