/*
 * Pairs a scales' connection settings with its device settings as one HardwareSettings value. The
 * default uses an RS connection on /dev/ttyS5 at 9600 and the BalanceSettings defaults. The
 * no-argument clone copies both parts through their own clone methods.
 */
package ru.obmenia.scales.service.main.settings.hardware.scales

import ru.obmenia.scales.service.main.settings.hardware.base.HardwareSettings
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings

data class HardwareSettingsScalesHolder (
        override val connectionSettings: BaseSettingsConnection,
        val scalesSettings: BaseSettingsScales
) : HardwareSettings {
    companion object {
        fun getDefault() : HardwareSettingsScalesHolder =
                HardwareSettingsScalesHolder(
                        RsSettingsConnection("/dev/ttyS5", 9600),
                        BalanceSettings.getDefault()
                )
    }

    override fun clone(): HardwareSettingsScalesHolder =
        HardwareSettingsScalesHolder(connectionSettings.clone(), scalesSettings.clone())
    /**
     * The given connection is stored as passed, not cloned, while the scales part is still copied,
     * so only that connection object is shared with the caller.
     */
    override fun clone(connectionSettings: BaseSettingsConnection): HardwareSettingsScalesHolder =
        HardwareSettingsScalesHolder(connectionSettings, scalesSettings.clone())
}
