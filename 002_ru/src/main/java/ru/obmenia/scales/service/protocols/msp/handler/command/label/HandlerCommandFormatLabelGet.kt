/*
 * Answers the get-format-label request with two bytes. The first is the NO_ERRORS result code, and
 * the second is the default label template id from settings, turned into the zero-based number
 * that the set-fonts handler adds 1 back to.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getDefaultLabelTemplateId
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

internal class HandlerCommandFormatLabelGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) :
    HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.GET_FORMAT_LABEL
    }

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        val defaultLabelTemplateId = settingsManager.getDefaultLabelTemplateId()
        val mspError = ObmeniaScaleResults.NO_ERRORS.code
        // the template number in the response is zero-based
        val positionDate = (defaultLabelTemplateId -1).toByte()
        return byteArrayOf(
            mspError,
            positionDate
        )
    }
}
