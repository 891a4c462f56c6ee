/*
 * Handles the set-label-format command by reading a 0-based template index from byte 4 of the
 * request and looking up the matching template. Only if that template exists is its id stored in
 * settings as the default label template; the reply is a single result byte.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import javax.inject.Inject
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setDefaultLabelTemplateId
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandFormatLabelSet @Inject constructor(
    private val labelTemplateRepositoryImpl: LabelTemplateRepositoryImpl,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.SET_FORMAT_LABEL
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Masking gives 0..255, and adding one turns it into a 1-based id, so byte 0 selects
        // template 1 and byte 255 selects template 256.
        val id = (data[4].toInt() and 0xFF) + 1
        // An unknown id leaves settings untouched and replies LABEL_IS_EMPTY.
        val template = labelTemplateRepositoryImpl.getById(id) ?: return byteArrayOf(ObmeniaScaleResults.LABEL_IS_EMPTY.code)
        settingsManager.setDefaultLabelTemplateId(template.id)
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
