/*
 * Answers the get-label-format command with a two-byte reply. The first byte is the no-errors
 * result code and the second is the default label template id from settings, shifted down by one.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import javax.inject.Inject
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getDefaultLabelTemplateId
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandFormatLabelGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.GET_FORMAT_LABEL
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The stored id is 1-based and the reply byte is 0-based, which mirrors the +1 in the set
        // handler, so stored id 3 is sent as 2. toByte keeps only the low 8 bits of the result.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, (settingsManager.getDefaultLabelTemplateId() - 1).toByte())
    }
}
