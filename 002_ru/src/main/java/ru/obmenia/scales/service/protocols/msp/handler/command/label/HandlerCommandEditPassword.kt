/*
 * Replaces the admin password with text taken from the request. The bytes returned by subArray(4,
 * 7) are decoded in the charset chosen for the configured language. The text is then handed to the
 * password manager under the admin rule. Anything thrown while slicing, decoding or changing the
 * password becomes an ERROR_INVALID_PARAM reply.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getShtrihASCIICharsetByLanguage
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Обработчик команды [ObmeniaScalesCommand.EDIT_PASSWORD].
 */
class HandlerCommandEditPassword @Inject constructor(
    settingsManager: ISettingsManager,
    private val passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode get() = ObmeniaScalesCommand.EDIT_PASSWORD

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            // The charset depends on the language setting, so the same request bytes can decode to
            // different characters after that setting changes.
            val password = data.subArray(4, 7).toByteArray()
                .toString(settingsManager.getShtrihASCIICharsetByLanguage())

            passwordManager.changePasswordByRule(RuleSetting.Admin, password)

            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (exc: Exception) {
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
