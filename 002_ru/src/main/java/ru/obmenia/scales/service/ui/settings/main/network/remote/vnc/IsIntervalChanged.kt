/*
 * Reports whether the view model's interval differs from the saved WAITING_INTERVAL_FOR_VNC
 * setting.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.database.model.enums.SettingType

internal class IsIntervalChanged(
    private val viewModel: VncServerSettingsViewModel
): () -> Boolean {
    /**
     * runBlocking blocks the calling thread until the settings read finishes, so the comparison
     * can return a plain Boolean.
     */
    override fun invoke(): Boolean = viewModel.intervalForVnc != runBlocking {
        viewModel.settingsManager.get(SettingType.WAITING_INTERVAL_FOR_VNC)
    }
}
