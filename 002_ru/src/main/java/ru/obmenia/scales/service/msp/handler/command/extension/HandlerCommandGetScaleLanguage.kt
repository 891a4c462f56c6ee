/*
 * Reports the scale's language as the ScalesLanguage code matching the JVM default locale. The
 * request contents are not read. A two-byte reply carries the NO_ERRORS result and the code, and
 * any exception becomes a single ERROR_INVALID_PARAM byte.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import java.util.Locale
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.common.ScalesLanguage
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPCommandStateHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandGetScaleLanguage @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    stateHandler: MSPCommandStateHandler
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandGetScaleLanguage"
    }

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.EXT_GET_SCALE_LANGUAGE
    }

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        return try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandGetScaleLanguage' command")
            // Locale.language is the lowercase ISO 639 code, such as "ru" or "en", and that string
            // is what gets matched against ScalesLanguage values; no match gives null.
            val language = ScalesLanguage.getByValueOrNull(Locale.getDefault().language)
            // An unmatched locale is sent as code 0, and toByte keeps only the low 8 bits of the
            // code.
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, (language?.code ?: 0).toByte())
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            ByteArray(1) { ObmeniaScaleResults.ERROR_INVALID_PARAM.code }
        }
    }
}
