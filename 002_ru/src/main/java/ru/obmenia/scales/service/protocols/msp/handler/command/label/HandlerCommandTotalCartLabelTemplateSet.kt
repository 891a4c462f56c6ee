/*
 * Handles the command that picks the label template for cart totals: it turns the one-byte request
 * index into a template id, checks that such a template exists, and saves its id under the
 * cart-total setting. The reply is a single result byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandTotalCartLabelTemplateSet @Inject constructor(
    private val labelTemplateRepositoryImpl: LabelTemplateRepositoryImpl,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.SET_CART_TOTAL_LABEL_TEMPLATE
    }

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        // The protocol sends a zero-based template index; stored ids start at 1
        val templateId = (data[4].toUByte() + 1u).toInt()
        // The index is the fifth request byte; byte 3 gives id 4, and byte 255 gives 256 because
        // the sum is done in UInt. An unknown id returns LABEL_IS_EMPTY and leaves the setting as
        // it was.
        val templateDto = labelTemplateRepositoryImpl.getById(templateId)
            ?: return byteArrayOf(ObmeniaScaleResults.LABEL_IS_EMPTY.code)
        // Stored as text, under a key separate from the default total template.
        settingsManager.set(SettingType.CART_TOTAL_LABEL_TEMPLATE_ID, templateDto.id.toString())
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
