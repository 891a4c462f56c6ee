package ru.obmenia.scales.service.security.base

import ru.obmenia.scales.common.RuleSetting

/**
 * Password access by rule setting. Lookups may return null, changing a password may throw
 * IllegalAccessException, and the manufacturer password methods are not suspending.
 */
interface IPasswordManager {
    /**
     * Проверка использования локального пароля для кастомной прошивки
     */
    fun isUseLocalManufacturerPassword(): Boolean

    /**
     * Получение настройки по правилу пароля
     * @param password Пароль
     */
    suspend fun getRuleSettingByPassword(password: String): RuleSetting?

    /**
     * Получение пароля по правилу
     * @param rule Правило
     */
    suspend fun getPasswordByRule(rule: RuleSetting): String?

    /**
     * Изменение пароля по правилу
     * @param rule Правило
     * @param newPassword Новый пароль
     */
    @Throws(IllegalAccessException::class)
    suspend fun changePasswordByRule(rule: RuleSetting, newPassword: String)

    /**
     * Получение дефолтного локального пароля для получения доступа кастомной версии к настройкам
     */
    fun getManufacturerDefaultLocalPassword(): String
}
