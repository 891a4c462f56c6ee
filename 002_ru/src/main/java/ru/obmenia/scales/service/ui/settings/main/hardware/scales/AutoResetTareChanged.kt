package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import kotlinx.coroutines.runBlocking

/**
 * Проверяет, отличается ли текущее значение настройки автосброса тары
 * от сохранённого.
 */
@Suppress("FunctionName")
internal fun AutoResetTareChanged(viewModel: HardwareScalesViewModel) = {
    viewModel.currentSettingAutoResetTare != (runBlocking { AutoResetTareLoader(viewModel).load() })
}
