/*
 * Handles a new printer type chosen in the list. It maps the chosen code to a PrinterType and
 * builds a fresh settings object with that type's default options. It replaces the view model's
 * settings with that object and rebuilds the displayed list.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer.driver

import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterType
import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.FakePrinterSettings
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.MelreLixPrinterSettings
import ru.obmenia.scales.service.main.settings.hardware.printer.impl.ZplPrinterSettings
import ru.obmenia.scales.service.sdk.printer.PrinterDensity
import ru.obmenia.scales.service.sdk.printer.PrinterMode
import ru.obmenia.scales.service.sdk.printer.PrinterPaperPeel
import ru.obmenia.scales.service.sdk.printer.PrinterSpeed
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

internal fun DriverPrinterViewModel.onPrinterTypeSelected(
    item: ChooseItem,
    newValue: ChooseItem
) {
    // The cast throws if the chosen item's value is neither an Int nor null.
    val printerType = PrinterType.getByCode(newValue.value as Int?)

    // There is no else branch, so these three cases must cover every PrinterType value. Options
    // from the previous printer are dropped and replaced by defaults.
    val printerSettings: BaseSettingsPrinter = when (printerType) {
        PrinterType.ZPL_PRINTER -> {
            ZplPrinterSettings(
                mode = PrinterMode.PRINT_MODE_NORMAL,
            )
        }

        PrinterType.FAKE_PRINTER -> {
            FakePrinterSettings(
                isAutoCutterEnabled = false
            )
        }

        PrinterType.CN_MEET_POS -> {
            MelreLixPrinterSettings(
                mode = PrinterMode.PRINT_MODE_PRE_FEED,
                density = PrinterDensity.DENSITY_1,
                peel = PrinterPaperPeel.PAPER_PEEL_0,
                speed = PrinterSpeed.SPEED_80,
                posPrinterData = "bls/448/181/55"
            )
        }
    }

    // The copy is taken from currentSettings, and only printerSettings is replaced.
    settings = currentSettings.copy(
        printerSettings = printerSettings
    )

    // The list is rebuilt so that it shows the fields of the new printer type.
    generateNewListSettings()
}
