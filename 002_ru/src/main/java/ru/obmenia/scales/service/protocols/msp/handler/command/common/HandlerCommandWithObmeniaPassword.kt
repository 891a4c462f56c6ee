/*
 * Checks the password at the start of each request, maps it to a RuleSetting and passes the
 * remaining bytes to the subclass's handleUsefulData. The matched rule is kept in rule across
 * calls, and ruleChanged is called whenever a later request maps to a different rule. An unknown
 * password is answered with ERROR_INVALID_PASSWORD and any exception with ERROR_INVALID_PARAM.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.common

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

abstract class HandlerCommandWithObmeniaPassword(
    private val passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithoutPassword() {

    companion object {
        const val TAG = "HandlerObmeniaPsw"
    }

    abstract suspend fun handleUsefulData(data: UByteArray, dataSize: Int, from: IpHost): ByteArray
    abstract fun ruleChanged()

    /**
     * Null until the first accepted password, then holds the rule of the last accepted request.
     */
    var rule: RuleSetting? = null

    override suspend fun handleData(data: UByteArray, dataSize: Int, from: IpHost): ByteArray =
        try {
            // first byte is the password length, the password follows it
            val passwordLength = data[0].toInt()
            val password = String(
                data.subArray(1, passwordLength).toByteArray(),
                Charsets.UTF_8
            )
            val rule = passwordManager.getRuleSettingByPassword(password)
                ?: return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)

            // The first accepted rule is stored without calling ruleChanged. Changes are detected
            // with equals, so a rule equal to the stored one counts as unchanged.
            if (this.rule == null) {
                this.rule = rule
            } else {
                if (this.rule != rule) {
                    LoggerApp.warn(TAG, "rule changed")
                    this.rule = rule
                    ruleChanged()
                }
            }

            // The payload starts after the length byte and the password, at index 1 +
            // passwordLength, for example 6 for a five-byte password.
            handleUsefulData(
                data = data.subArray(1 + passwordLength, data.lastIndex),
                dataSize = dataSize,
                from = from
            )
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }


}
