/*
 * Sets the default total-label template from a request. Only ids that already exist in the label
 * template repository are accepted, and the chosen id is recorded in settings.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setDefaultTotalLabelTemplateId
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandTotalLabelTemplateSet @Inject constructor(
    private val labelTemplateRepositoryImpl: LabelTemplateRepositoryImpl,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.SET_TOTAL_LABEL_TEMPLATE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The zero-based wire byte becomes a one-based id, so a byte of 2 selects template 3.
        val labelId = (data[4].toInt() + 1)
        // A missing template leaves settings unchanged and answers LABEL_IS_EMPTY instead of
        // success.
        val labelDto = labelTemplateRepositoryImpl.getById(labelId)
            ?: return byteArrayOf(ObmeniaScaleResults.LABEL_IS_EMPTY.code)

        // Reached only after the lookup succeeded, so the setting is written only with the id of a
        // template that was found.
        settingsManager.setDefaultTotalLabelTemplateId(labelDto.id)

        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
