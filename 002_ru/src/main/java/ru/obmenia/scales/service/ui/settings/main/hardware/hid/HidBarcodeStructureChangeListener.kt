/*
 * Handles a barcode structure choice by parsing the chosen value as an integer and storing it in
 * the view model's current HID mode settings.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.hid

import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

internal class HidBarcodeStructureChangeListener(
    private val model: HidModeSettingsViewModel
) : Function2<ChooseItem, ChooseItem, Unit> {

    override fun invoke(item: ChooseItem, newValue: ChooseItem) {
        val valueAsString = newValue.value.toString()
        // The value "3" stores 3, while "0", "-2" or "abc" all store 1.
        val number = valueAsString.toIntOrNull()

        // Unparsable or non-positive values fall back to structure number 1
        if (number != null && number > 0) {
            // The safe call means nothing is stored when the current settings have no HID mode
            // settings.
            model.currentSettings.hardwareHidModeSettings
                ?.barcodeStructureNumber = number
        } else {
            model.currentSettings.hardwareHidModeSettings
                ?.barcodeStructureNumber = 1
        }
    }
}
