/*
 * Handles the command that starts scenario encryption. The caller must hold the Manufacturer rule.
 * The scenario text is taken from the request using the length in byte 4 and passed to
 * MSPEncryptDataHandler. The reply is the result code that handler reports through getResult() after
 * beginEncrypt, so it must be read only after that call.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import android.content.Context
import android.util.Log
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
import ru.obmenia.scales.service.security.protection.ScenarioProtection
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandEncryptScenario @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val context: Context,
    private val scenarioProtection: ScenarioProtection,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.ENCRYPT_SCENARIO

    companion object {
        const val TAG = "HandlerCommandEncryptScenario"
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray { return try {
        LoggerApp.info(TAG, "start processing the 'HandlerCommandEncryptScenario' command")

        // Without the Manufacturer rule, the reply is ERROR_INVALID_PASSWORD rather than an
        // access-denied code.
        if (rule?.hasRule(RuleSetting.Manufacturer) != true) {
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        }

        // Byte 4 holds the length of the scenario text that follows
        val dirLength = data[4].toUByte().toInt()
        Log.i(TAG, "length: $dirLength")

        // With dirLength 10, the request must hold at least 15 bytes; a shorter request is
        // rejected through the catch as an invalid parameter.
        if (data.size < 5 + dirLength) {
            throw IllegalArgumentException("invalid command length")
        }

        // Decodes the selected bytes as UTF-8 after excludeZeroesWithEnd processes them.
        val stringDocuments = data.subArray(5, 4 + dirLength).excludeZeroesWithEnd()
            .toByteArray().decodeToString()

        // beginEncrypt reports its outcome through the shared getResult(), which the next line
        // converts into the reply byte.
        MSPEncryptDataHandler.beginEncrypt(stringDocuments, settingsManager, scenarioProtection)
        byteArrayOf(MSPEncryptDataHandler.getResult().code)
    } catch (e: Exception) {
        // The length check and any failure during encryption both end here as ERROR_INVALID_PARAM.
        LoggerApp.log(e, TAG)
        byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
    } }
}
