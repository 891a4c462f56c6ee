/*
 * Changes the scale's language from one request byte that follows the first four. The byte selects
 * a ScalesLanguage, whose code is saved to the LANGUAGE setting, and then the label template
 * bitmap cache is cleared. The reply is a single result byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.common.ScalesLanguage
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandSetScaleLanguage @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val labelTemplateBitmapHolder: ILabelTemplateBitmapHolder
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerCommandSetScaleLanguage"
    }

    override val commandCode: ObmeniaScalesCommand get() {
        return ObmeniaScalesCommand.EXT_SET_SCALE_LANGUAGE
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            LoggerApp.info(TAG, "start processing the '${TAG}' command")

            // data[4] is a UByte, so languageCode lies in 0..255; if the array has fewer than five
            // bytes, the index throws and the catch answers ERROR_INVALID_PARAM.
            val languageCode = data[4].toInt()
            // The stored value is the code of the language that getByCode returns, written as a
            // decimal string.
            settingsManager.set(SettingType.LANGUAGE, ScalesLanguage.getByCode(languageCode).code.toString())
            // This runs only after the setting is saved, so bitmaps cached before the change are
            // dropped and not reused.
            labelTemplateBitmapHolder.removeFromCache()

            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
