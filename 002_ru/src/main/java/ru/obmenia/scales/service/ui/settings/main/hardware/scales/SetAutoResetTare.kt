package ru.obmenia.scales.service.ui.settings.main.hardware.scales

/**
 * Предназначен для записи в переменную viewModel нового состояния
 */
@Suppress("FunctionName")
internal fun SetAutoResetTare(viewModel: HardwareScalesViewModel): (Boolean) -> Unit {
    // AutoResetTareChanged compares the field set here with the saved value.
    return {
        viewModel.currentSettingAutoResetTare = it
    }
}
