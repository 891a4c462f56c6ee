/*
 * Reports the default total-label template as a two-byte reply: a success code followed by the
 * template's index in the form the scale protocol uses.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getDefaultTotalLabelTemplateId
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandTotalLabelTemplateGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.GET_TOTAL_LABEL_TEMPLATE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val id = settingsManager.getDefaultTotalLabelTemplateId()
        // The request bytes are ignored. Stored ids are one-based while the wire index is
        // zero-based, mirroring the +1 applied when the value is set. So stored id 1 goes out as
        // 0, and id 256 wraps to the byte 0xFF.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, (id - 1).toByte())
    }
}
