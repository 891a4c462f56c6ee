package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import kotlinx.coroutines.runBlocking

/**
 * Проверяет, отличается ли текущее значение настройки мониторинга
 * состояния весов от сохранённого.
 */
@Suppress("FunctionName")
private fun MonitoringStateChanged(viewModel: HardwareScalesViewModel) = {
    viewModel.currentSettingsForMonitoringTheStateOfTheScales != (runBlocking { MonitoringStateReader(viewModel) })
}
