/*
 * Reads the printer head-sensor length and paper adjustment from stored settings. When either is
 * missing or not an integer, it takes both from the calibration defaults of the configured scales
 * model instead.
 */
package ru.obmenia.scales.service.main.settings.hardware.printer

import ru.obmenia.scales.common.ModelScales
import ru.obmenia.scales.common.PrinterCalibration
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

data class PrinterCalibrationSettings(
    var headSensorLen: Int,
    var paperAdjust: Int,
) {

    companion object {
        suspend fun getActualPrinterCalibrationSettings(settingsManager: ISettingsManager): PrinterCalibrationSettings {
            val headSensorLen =
                settingsManager.get(SettingType.PRINTER_HEAD_SENSOR_LENGTH).toIntOrNull()
            val paperAdjust =
                settingsManager.get(SettingType.PRINTER_PAPER_ADJUST).toIntOrNull()
            // Stored values are used only as a pair: if just one parses, say a head length of "12"
            // with an empty paper adjustment, both values come from the model defaults.
            if (headSensorLen != null && paperAdjust != null) {
                return PrinterCalibrationSettings(headSensorLen, paperAdjust)
            }

            // Fall back to the calibration defaults of the configured scales model
            val modelScales =
                ModelScales.getByCode(settingsManager.get(SettingType.MODEL_SCALES).toInt())
            val printerCalibration = PrinterCalibration.getByCode(modelScales.typePrinterCalibration)

            return PrinterCalibrationSettings(printerCalibration.headSensorLen, printerCalibration.paperAdjust)
        }
    }
}
