/*
 * Suspending access to the printer on/off flag and its HardwareSettingsPrinterHolder.
 */
package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.service.main.settings.hardware.printer.HardwareSettingsPrinterHolder

interface IPrinterSettingsManager {

    suspend fun getPrinterIsOn(): Boolean
    suspend fun getPrinterSettings(): HardwareSettingsPrinterHolder
    suspend fun setPrinterIsOn(on: Boolean)
    suspend fun setPrinterSetting(settings: HardwareSettingsPrinterHolder)

    /**
     * Not suspending; returns a fixed 203 unless an implementing class overrides it.
     */
    fun getPrinterDPI(): Int = 203

}
