/*
 * Answers the get-scale-language command from the language of the process default locale. It
 * returns a status byte followed by one byte holding the matching ScalesLanguage code. The request
 * payload, size and host are not read. Any exception is logged and answered with a single
 * invalid-parameter status byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import java.util.Locale

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.common.ScalesLanguage
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandGetScaleLanguage @Inject constructor(

    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    stateHandler: CommandStateHandler
) :
    HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerCommandGetScaleLanguage"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_GET_SCALE_LANGUAGE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {

            LoggerApp.info(TAG, "start processing the 'HandlerCommandGetScaleLanguage' command")

            // The language property is the lowercase ISO 639 code of the default locale, so en_US
            // gives "en".
            val locale = Locale.getDefault().language
            // A null result here becomes code 0 in the reply below.
            val language = ScalesLanguage.getByValueOrNull(locale)

            // Unknown language is reported as 0
            return byteArrayOf(
                ObmeniaScaleResults.NO_ERRORS.code,
                (language?.code ?: 0).toByte()
            )
        } catch (ex: Exception) {
            // Both the success and failure replies start with a status byte, so the client reads
            // the first byte to tell them apart.
            LoggerApp.log(ex, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
