package ru.obmenia.scales.service.ui.settings.main.hardware.scales

/**
 * Предназначен для записи в переменную viewModel нового состояния
 */
@Suppress("FunctionName")
internal fun SetMonitoringState(viewModel: HardwareScalesViewModel): (Boolean) -> Unit {
    // The Changed check compares the field set here against the saved value.
    return {
        viewModel.currentSettingsForMonitoringTheStateOfTheScales = it
    }
}
