package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.HardwareSettingsCustomerDisplayHolder

/**
 * The on/off state is kept apart from the display settings holder and has its own getter and
 * setter.
 */
interface ICustomerDisplaySettingsManager {
    /**
     * Получить состояние дисплей покупателя
     */
    suspend fun getCustomerDisplayIsOn(): Boolean

    /**
     * Получить настройки дисплея покупателя
     */
    suspend fun getCustomerDisplaySettings(): HardwareSettingsCustomerDisplayHolder

    /**
     * Установить состояние дисплей покупателя
     */
    suspend fun setCustomerDisplayIsOn(isOn: Boolean)

    /**
     * Установить настройки дисплея покупателя
     */
    suspend fun setCustomerDisplaySetting(settings: HardwareSettingsCustomerDisplayHolder)
}
