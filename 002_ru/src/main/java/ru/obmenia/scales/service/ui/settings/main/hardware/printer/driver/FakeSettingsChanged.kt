/*
 * Reports whether the showSystemLabelDialog flag differs from the model's first settings; any
 * change of printer type also counts as a change.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.FakePrinterSettings

internal class FakeSettingsChanged(
    private val model: DriverPrinterViewModel,
    private val printerSettings: BaseSettingsPrinter,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // A type mismatch short-circuits the ||, so both casts to FakePrinterSettings happen only
        // when the types match.
        return (model.firstSettings.getPrinterSettings().type != printerSettings.type ||
                (model.firstSettings.getPrinterSettings() as FakePrinterSettings).showSystemLabelDialog != (printerSettings as FakePrinterSettings).showSystemLabelDialog)
    }
}
