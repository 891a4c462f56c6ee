/*
 * Handles the password-protected scenario encryption command. It extracts a length-prefixed UTF-8
 * scenario string from the request and hands it, with the settings and ScenarioProtection, to
 * MSPEncryptDataHandler.beginEncrypt. The reply is the byte of MSPEncryptDataHandler.result1, and
 * any failure while parsing or encrypting yields ERROR_INVALID_PARAM instead.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import android.content.Context
import android.util.Log

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPEncryptDataHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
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

    companion object {
        const val TAG = "HandlerCommandEncryptScenario"
    }

    override fun getCommandCode() = ObmeniaScalesCommand.ENCRYPT_SCENARIO

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {

        try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandEncryptScenario' command")

            // Byte 4 holds the scenario length, and as an unsigned byte it ranges from 0 to 255.
            val length = data[4].toInt()

            Log.i(TAG, "length: $length")

            // The request must reach at least index 4 + length, for example 15 bytes when length
            // is 10, and shorter data is rejected before slicing.
            if (data.size < length + 5) {
                throw IllegalArgumentException("invalid command length")
            }

            // The slice bounds are 5 and 4 + length, so 5 and 14 for length 10, and the slice
            // passes through excludeZeroesWithEnd before UTF-8 decoding.
            val scenario = data.subArray(5, 4 + length)
                .excludeZeroesWithEnd()
                .toByteArray()
                .toString(Charsets.UTF_8)

            MSPEncryptDataHandler.beginEncrypt(scenario, settingsManager, scenarioProtection)

            // The reply is a property of MSPEncryptDataHandler read after beginEncrypt returns, so
            // it reflects whatever that call left in result1.
            return byteArrayOf(MSPEncryptDataHandler.result1.byte)

        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)

            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }
}
