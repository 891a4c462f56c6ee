package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.database.model.enums.SettingType

/**
 * Both values are cached only after both settings are written, so if a write fails they stay null
 * and the next sync reads the calibration again.
 */
internal suspend fun DriverPrinterViewModel.syncCalibrationSettings() {
    // Если текущие значения уже есть - только перестраиваем список, иначе берем калибровку принтера и сохраняем ее в настройки
    if (currentPaperAdjust != null && currentHeadSensorLength != null) {
        generateNewListSettings()
    } else {
        val printer = getPrinterCalibrationForCurrentScales()
        settingsManager.set(
            SettingType.PRINTER_HEAD_SENSOR_LENGTH,
            printer.headSensorLen.toString()
        )
        settingsManager.set(
            SettingType.PRINTER_PAPER_ADJUST, printer.paperAdjust.toString()
        )
        currentHeadSensorLength = printer.headSensorLen
        currentPaperAdjust = printer.paperAdjust
        generateNewListSettings()
    }
}
