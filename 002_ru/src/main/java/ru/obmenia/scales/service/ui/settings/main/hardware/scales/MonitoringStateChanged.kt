package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.database.model.enums.SettingType

/**
 * Проверяет, отличается ли текущее значение настройки мониторинга
 * состояния весов от сохранённого.
 */
@Suppress("FunctionName")
internal fun MonitoringStateChanged(viewModel: HardwareScalesViewModel) = {
    viewModel.currentSettingsForMonitoringTheStateOfTheScales != (runBlocking { MonitoringStateReader(viewModel) })
}

/**
 * Читает сохранённое значение настройки мониторинга состояния весов.
 */
@Suppress("FunctionName")
private suspend fun MonitoringStateReader(viewModel: HardwareScalesViewModel): Boolean =
    viewModel.settingsManager.get(SettingType.WATCHER_SCALE_STATE).toBoolean()
