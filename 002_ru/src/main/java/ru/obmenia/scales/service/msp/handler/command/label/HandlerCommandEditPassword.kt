/*
 * Reads a new administrator password out of the request and stores it through the password
 * manager. The result is a one-byte status: success, or invalid parameter if any step throws.
 */
package ru.obmenia.scales.service.msp.handler.command.label

import javax.inject.Inject

import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getShtrihASCIICharsetByLanguage
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandEditPassword @Inject constructor(
    settingsManager: ISettingsManager,
    private val passwordManager: MSPPasswordManagerImpl,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override fun getCommandCode() = ObmeniaScalesCommand.EDIT_PASSWORD

    /**
     * The payload is unsigned here, and asByteArray reinterprets the same storage as signed bytes
     * rather than copying it.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            // The password bytes start at offset 4, and subArray's second argument bounds them.
            val indexPasswordToMution = 4
            val passwordToMutionArray = data.asByteArray().subArray(
                indexPasswordToMution,
                7
            ).copyOf()
            // The charset depends on the language in the settings, so the same bytes can decode to
            // different strings.
            val charsetShtrihASCII = getShtrihASCIICharsetByLanguage(settingsManager)
            val passwordToMution = String(passwordToMutionArray, charsetShtrihASCII)
            // The password is changed only for the Admin rule.
            passwordManager.changePasswordByRule(RuleSetting.Admin, passwordToMution)
            val result = ByteArray(1)
            result[0] = ObmeniaScaleResults.NO_ERRORS.code
            return result
        } catch (exception: Exception) {
            val result = ByteArray(1)
            result[0] = ObmeniaScaleResults.ERROR_INVALID_PARAM.code
            return result
        }
    }
}
