/*
 * Base for protocol commands that require a password. handleCommand cuts the payload out of the
 * raw packet and reads its first three bytes as an ASCII password. It looks that password up
 * through the password manager and keeps the matched rule in `rule`. Only then does it hand the
 * payload to the subclass's handleData. Any failure becomes a one-byte error reply. The before and
 * after hooks do nothing here.
 */
package ru.obmenia.scales.service.msp.handler.command.common

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.main.exceptions.ObmeniaScalesProtocolException
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.ObmeniaProtocolPacketData
import ru.obmenia.scales.service.msp.base.ObmeniaScalesProtocolHandlerCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

abstract class HandlerCommandWithPassword(
    protected val settingsManager: ISettingsManager,
    private val passwordManager: MSPPasswordManagerImpl
) : ObmeniaScalesProtocolHandlerCommand {

    /**
     * Overwritten by every password check, so it holds the rule from the latest request and is
     * null after a failed match.
     */
    var rule: RuleSetting? = null

    override suspend fun beforeHandleCommand(query: ObmeniaProtocolPacketData): ObmeniaScaleResults {
        return ObmeniaScaleResults.NO_ERRORS
    }

    override suspend fun afterHandleCommand(result: ByteArray) = Unit

    override suspend fun handleCommand(query: ObmeniaProtocolPacketData): ByteArray {
        // Payload after the command header, without the trailing byte
        val data = query.data.subArray(commandCode.level + 3, query.data.size - 1).toUByteArray()
        try {
            // The first three payload bytes hold the password
            val isValid = getAndCheckPassword(data.subArray(0, 3))
            // A rejected password returns before handleData, so subclasses only run with a
            // non-null rule.
            if (!isValid) return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)

            // The size comes from the second byte of the raw packet, not from the length of the
            // sliced payload.
            val commandSize = query.data[1].toUInt()
            return handleData(data, commandSize, query.host)
        } catch (e: ObmeniaScalesProtocolException) {
            LoggerApp.error("SERVICE_SCALES", e)
            return byteArrayOf(e.codeError)
        } catch (e: Exception) {
            LoggerApp.error("SERVICE_SCALES", e)
            // Logs each payload byte as unpadded hex, so 0x0A prints as "a".
            LoggerApp.debug("SERVICE_SCALES", "Obmenia command get data: ${data.map { it.toInt().and(0xff).toString(16) }}")
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    abstract suspend fun handleData(data: UByteArray, commandSize: UInt, host: IpHost): ByteArray

    suspend fun getAndCheckPassword(bytes: UByteArray): Boolean {
       // The password is the three raw bytes read as US-ASCII text, with no trimming.
       val password = bytes.toByteArray().toString(Charsets.US_ASCII)

        rule = passwordManager.getRuleSettingByPassword(password)

        return rule != null
    }

}
