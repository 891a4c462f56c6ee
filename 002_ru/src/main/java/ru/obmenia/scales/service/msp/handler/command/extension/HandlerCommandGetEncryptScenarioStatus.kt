/*
 * Answers the encrypt-scenario-status command with a single byte read from
 * MSPEncryptDataHandler.result1. That value is held outside this handler, so the reply shows
 * whatever was last stored there. The request payload is not read.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPEncryptDataHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandGetEncryptScenarioStatus @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerCommandGetEncryptScenarioStatus"
    }

    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.GET_ENCRYPT_SCENARIO_STATUS

    override suspend fun handleData(data: ByteArray, size: UInt): ByteArray {
        return try {
            // Unlike the other handlers here, this reply has no NO_ERRORS prefix and is just the
            // stored byte. Any exception while reading it becomes a one-byte ERROR_INVALID_PARAM
            // reply.
            byteArrayOf(MSPEncryptDataHandler.result1.byte)
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }
}
