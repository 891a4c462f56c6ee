/*
 * Handles the command that sets the default total label template: the one-byte request index
 * becomes a template id, the id is checked against the template repository, and the found
 * template's id is saved through setDefaultTotalLabelTemplateId. The total template get handler
 * maps that saved id back to the same index. The reply is one result byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setDefaultTotalLabelTemplateId
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandTotalLabelTemplateSet @Inject constructor(
    private val labelTemplateRepositoryImpl: LabelTemplateRepositoryImpl,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.SET_TOTAL_LABEL_TEMPLATE
    }

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        // The protocol sends a zero-based template index; stored ids start at 1
        val itemId = (data[4].toUByte() + 1u).toInt()
        // Example: request byte 0 gives id 1, byte 255 gives 256; a missing template returns
        // LABEL_IS_EMPTY and nothing is saved.
        val item = labelTemplateRepositoryImpl.getById(itemId)
            ?: return byteArrayOf(ObmeniaScaleResults.LABEL_IS_EMPTY.code)
        settingsManager.setDefaultTotalLabelTemplateId(item.id)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
