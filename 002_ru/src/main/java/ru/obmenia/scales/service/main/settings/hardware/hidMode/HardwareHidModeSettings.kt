/*
 * Holds the HID mode barcode structure number, defaulting to one.
 */
package ru.obmenia.scales.service.main.settings.hardware.hidMode

data class HardwareHidModeSettings(
	var barcodeStructureNumber: Int = 1
)
