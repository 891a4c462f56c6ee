/*
 * Answers the device-type query, which needs no password, using the scale model and language from
 * settings. The reply is the result byte, four fixed bytes, the model code, the language code and
 * then the model name. The name is encoded with the charset that settings pick for the current
 * language.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject

import kotlin.jvm.internal.ByteSpreadBuilder

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getLanguage
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.main.settings.base.getShtrihASCIICharsetByLanguage
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithoutPassword

class HandlerCommandTypeDeviceGet @Inject constructor(private val settingsManager: ISettingsManager) :
        HandlerCommandWithoutPassword() {

    override val commandCode: ObmeniaScalesCommand
            get() = ObmeniaScalesCommand.GET_TYPE_DEVICE

    override suspend fun handleData(data: UByteArray): ByteArray {
        val modelScales = settingsManager.getModelScales()
        // Eight slots match the seven single bytes plus one spread for the name; adding another
        // value would run past the builder's slots.
        val builder = ByteSpreadBuilder(8)
        builder.add(ObmeniaScaleResults.NO_ERRORS.code)
        builder.add(0x01.toByte())
        builder.add(0x01.toByte())
        builder.add(0x01.toByte())
        builder.add(0x06.toByte())
        // toByte keeps only the low eight bits of the model code, and the language code below is
        // cut down the same way.
        builder.add(modelScales.code.toByte())
        builder.add(settingsManager.getLanguage().code.toByte())
        builder.addSpread(modelScales.modelName.toByteArray(settingsManager.getShtrihASCIICharsetByLanguage()))
        return builder.toArray()
    }
}
