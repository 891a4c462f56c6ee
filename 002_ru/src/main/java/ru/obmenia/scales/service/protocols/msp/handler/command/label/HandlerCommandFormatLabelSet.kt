/*
 * Handles the SET_FORMAT_LABEL request by reading a format index from byte 4, turning it into a
 * label template id and making that template the default in settings. The reply is a single result
 * byte: NO_ERRORS once the default is stored, LABEL_IS_EMPTY when no template has that id.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setDefaultLabelTemplateId
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.LabelTemplateRepositoryImpl
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandFormatLabelSet @Inject constructor(
    private val labelTemplateRepositoryImpl: LabelTemplateRepositoryImpl,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_FORMAT_LABEL

    /**
     * data[4] is a UByte, so the looked-up id ranges from 1 to 256. For example, a request byte of
     * 0 selects template id 1.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // template ids are 1-based, the format index in the request is 0-based
        var formatIndexCode = (data[4].toInt() + 1)
        var labelTemplate = labelTemplateRepositoryImpl.getById(formatIndexCode)
        if (labelTemplate != null) {
            // The id is taken from the loaded template, not from the request, so only an id that
            // exists in the repository is ever written to settings.
            settingsManager.setDefaultLabelTemplateId(labelTemplate.id)
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } else
            return byteArrayOf(ObmeniaScaleResults.LABEL_IS_EMPTY.code)
    }

}
