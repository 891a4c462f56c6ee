/*
 * Answers the device-type query with a reply built from stored settings: the scales model, the
 * interface language and the model name. The name is encoded with the charset chosen for the
 * configured language. The reply length comes from the encoded byte count, not the character
 * count.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getLanguage
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.main.settings.base.getShtrihASCIICharsetByLanguage
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithoutPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost

class HandlerCommandTypeDeviceGet @Inject constructor(
    private val settingsManager: ISettingsManager,
) : HandlerCommandWithoutPassword() {

    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.GET_TYPE_DEVICE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val modelScales = settingsManager.getModelScales()
        val language = settingsManager.getLanguage()
        val modelName = modelScales.modelName
        val modelNameBytes = modelName.toByteArray(settingsManager.getShtrihASCIICharsetByLanguage())
        // Seven header bytes come before the name, so a name that encodes to 5 bytes gives a
        // 12-byte reply.
        val response = ByteArray(4 + 3 + modelNameBytes.size)
        var index = 0
        response[index++] = ObmeniaScaleResults.NO_ERRORS.code            // код ошибки
        // These four bytes are the same in every reply and do not depend on the settings.
        response[index++] = 1.toByte()
        response[index++] = 1.toByte()
        response[index++] = 1.toByte()
        response[index++] = 6.toByte()
        // toByte keeps only the lowest 8 bits of the model and language codes.
        response[index++] = modelScales.code.toByte()
        response[index++] = language.code.toByte()
        for (c in modelNameBytes) response[index++] = c
        return response
    }
}
