/*
 * Tries one candidate path for a scale. It builds a scale from a copy of the given settings with
 * that path, checks whether it opened, and closes it again. Working settings are appended to the
 * caller's list, so calling it once per path collects every configuration that connects.
 */
package ru.obmenia.scales.service.hardware.scales

import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.scales.base.HardwareScales
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.sdk.scales.ScalesBuilder

// Probes the scale on the given path and collects the settings that open successfully.
internal suspend fun connectScaleOnPath(
    settings: HardwareSettingsScalesHolder,
    scalesHolder: ScalesHolderImpl,
    testScope: CustomCoroutineScope,
    path: String,
    correctConnectionSettings: MutableList<HardwareSettingsScalesHolder>
) {
    var scales: HardwareScales? = null
    try {
        // The path is set on the clone, not on settings.connectionSettings. Only RS connections
        // take the path; other kinds are probed unchanged.
        val connectionSettings = settings.connectionSettings.clone()
        if (connectionSettings is RsSettingsConnection)
            connectionSettings.path = path
        val newSettings = settings.copy(connectionSettings = connectionSettings)
        scales = ScalesBuilder()
            .setSettings(newSettings)
            .setContext(scalesHolder.appContext)
            .build(testScope)
        // The scale is closed in both branches so the probe does not stay connected. Only settings
        // that opened are recorded.
        if (scales.isOpened) {
            LoggerApp.debug("ScalesHolder", "Successfully connected to scale via path: $path")
            scales.close()
            correctConnectionSettings.add(newSettings)
        } else {
            scales.close()
        }
    } catch (e: Exception) {
        // The scale is null here if build threw. Failures are only logged and nothing is added.
        scales?.close()
        LoggerApp.debug("ScalesHolder", "Failed to connect scale on path: $path.")
    }
}
