/*
 * Reports the id of the default total label template as a zero-based index, the reverse of the
 * mapping used when it is set. The reply is always two bytes: the NO_ERRORS code, then the index.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getDefaultTotalLabelTemplateId
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandTotalLabelTemplateGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.GET_TOTAL_LABEL_TEMPLATE
    }

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        // Stored ids start at 1; the protocol expects a zero-based index
        val num = (settingsManager.getDefaultTotalLabelTemplateId() - 1).toByte()
        // toByte keeps only the low eight bits, so stored id 1 goes out as 0 and id 256 as 0xFF,
        // while id 257 wraps to 0.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, num)
    }
}
