/*
 * Base for password-protected protocol commands: handleCommand cuts out the payload, checks its
 * leading bytes as an ASCII password, and only then passes the payload to the subclass's
 * handleData. Every outcome is a byte array, and each failure is reduced to a single result-code
 * byte. The matched rule is kept in a shared field so that handleData can read it for the same
 * request.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.common

import java.io.IOException
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.main.exceptions.ObmeniaScalesProtocolException
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData
import ru.obmenia.scales.service.protocols.msp.base.ObmeniaScalesProtocolHandlerCommand
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

abstract class HandlerCommandWithPassword(
    protected val settingsManager: ISettingsManager,
    private val passwordManager: MSPPasswordManagerImpl
) : ObmeniaScalesProtocolHandlerCommand {
    /**
     * Holds the rule found by the last password check, or null when that check found no match.
     */
    var rule: RuleSetting? = null

    override suspend fun beforeHandleCommand(query: ScaleProtocolPacketData): ObmeniaScaleResults {
        return ObmeniaScaleResults.NO_ERRORS
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
    }

    override suspend fun handleCommand(query: ScaleProtocolPacketData): ByteArray {
        // Runs outside the try, so a failure while slicing the packet reaches the caller and is
        // not turned into an error code.
        val data = query.data.subArray(commandCode.level + 3, query.data.size - 1)
        val dataU = data.toUByteArray()

        return try {
            if (dataU.size < 4) {
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
            }

            // the leading bytes of the payload carry the password
            val passwordRaw = dataU.subArray(0, 3)
            if (!getAndCheckPassword(passwordRaw))
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)

            // The second packet byte is read as unsigned, so 0xC8 gives 200, not -56.
            val size = query.data[1].toUByte().toInt()
            handleData(
                dataU,
                size,
                query.host
            )
        } catch (ex: ObmeniaScalesProtocolException) {
            LoggerApp.error("SERVICE_SCALES", ex)
            byteArrayOf(ex.codeError)
        } catch (ex: Exception) {
            LoggerApp.error("SERVICE_SCALES", ex)
            // mask the password bytes before logging the payload
            val dataForLog = dataU.copyOf()
            // Masks at most four bytes, so a shorter payload is never indexed past its end.
            for (i in 0 until 4.coerceAtMost(dataForLog.size))
                dataForLog[i] = '*'.code.toUByte()

            LoggerApp.debug("SERVICE_SCALES", "Obmenia command get data: ${dataForLog.map { b -> b.toString(16) }}")
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    suspend fun getAndCheckPassword(bytes: UByteArray): Boolean {
        // The bytes are decoded as US-ASCII, and each call overwrites rule.
        val password = bytes.copyOf().asByteArray().toString(Charsets.US_ASCII)
        rule = passwordManager.getRuleSettingByPassword(password)

        return (rule != null)
    }

    /**
     * Does the subclass's work once the password passes. A thrown ObmeniaScalesProtocolException
     * becomes its codeError byte, and any other exception becomes ERROR_INVALID_PARAM.
     */
    @Throws(IOException::class, ObmeniaScalesProtocolException::class)
    abstract suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray
}
