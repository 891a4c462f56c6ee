/*
 * Stores a Boolean toggle in showSystemLabelDialog on the settings object, which must be
 * FakePrinterSettings; FakeSettingsChanged compares that field with the model's first settings.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.FakePrinterSettings

internal class ShowSystemLabelDialogSetter(
    private val printerSettings: BaseSettingsPrinter,
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        (printerSettings as FakePrinterSettings).showSystemLabelDialog = show
    }
}
