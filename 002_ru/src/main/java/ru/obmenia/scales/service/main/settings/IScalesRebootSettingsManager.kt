/*
 * Suspending contract to read and store a ScalesRebootSettings value, callable only from
 * coroutines.
 */
package ru.obmenia.scales.service.main.settings

import ru.obmenia.scales.service.ui.settings.main.common.reboot.ScalesRebootSettings

interface IScalesRebootSettingsManager {
	suspend fun getScalesRebootSettings(): ScalesRebootSettings
	suspend fun setScalesRebootSettings(settings: ScalesRebootSettings)
}
