/*
 * Reports the status of encryption-scenario data, but only to callers whose rule grants
 * RuleSetting.Manufacturer. The rule comes from the HandlerCommandWithPassword base; a missing
 * rule or one without that permission gets a one-byte ERROR_INVALID_PASSWORD reply. Otherwise the
 * reply is the current result code held by MSPEncryptDataHandler, and any exception along the way
 * gives ERROR_INVALID_PARAM.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.MSPEncryptDataHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 *  Получить статус данных типа: "Сценарии шифрования" (реализован)
 */
class HandlerCommandGetEncryptScenarioStatus @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerCommandGetEncryptScenarioStatus"
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            // Copying the inherited nullable rule into a local lets Kotlin smart-cast it and makes
            // the permission check use one consistent value.
            val rule = rule ?: return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
            if (!rule.hasRule(RuleSetting.Manufacturer)) {
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
            }
            // The whole reply is the single byte from MSPEncryptDataHandler.getResult(), with no
            // NO_ERRORS prefix.
            return byteArrayOf(MSPEncryptDataHandler.getResult().code)
        } catch (e: Exception) {
            // Covers exceptions thrown by hasRule or by MSPEncryptDataHandler.getResult().
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_ENCRYPT_SCENARIO_STATUS
}
