/*
 * Authenticates each command by a length-prefixed password at the start of the payload, resolves
 * it to a RuleSetting through the password manager, and passes the remaining bytes to the
 * subclass's handleUsefulData. The resolved rule is kept between calls. When a later password maps
 * to another rule object, the new rule is stored first and ruleChanged is called afterwards, so
 * the subclass already sees the new rule.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.base

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithoutPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Базовый класс обработчиков комманд с паролем
 */
abstract class BaseHandlerCommandWithObmeniaPassword(
    private val passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithoutPassword() {
    /**
     * Null until the first accepted password; after that it holds the rule of the most recent one.
     */
    var rule: RuleSetting? = null

    companion object {
        val TAG: String = "HandlerObmeniaPsw"
    }

    /**
     * Обрабатываем данные: первый байт - длина пароля, далее пароль и полезные данные
     * @param data UByteArray
     * @param size Int
     * @param host IpHost
     * @return ByteArray
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            var index = 0
            // Example: the bytes [3, 'a', 'b', 'c', ...] give sizePassword 3 and password "abc",
            // and the payload starts at index 4.
            val sizePassword = data[index++].toInt()
            val password = String(data.subArray(index, sizePassword).toByteArray(), Charsets.UTF_8)
            index += sizePassword
            val findRule: RuleSetting = passwordManager.getRuleSettingByPassword(password)
                ?: return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
            if (rule == null) {
                this.rule = findRule
            } else if (this.rule !== findRule) {
                LoggerApp.warn(TAG, "rule changed")
                this.rule = findRule
                ruleChanged()
            }
            return handleUsefulData(data.subArray(index, data.lastIndex))
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    abstract fun ruleChanged()

    abstract suspend fun handleUsefulData(data: UByteArray): ByteArray
}
