/*
 * Stores the tare text on the model in Double form, so "5" becomes "5.0"; non-numeric text throws.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

internal class TareSaveCoroutine(
    private val model: HardwareScalesViewModel,
    private val text: String,
) {

    internal suspend fun run() {
        model.tare = text.toDouble().toString()
    }
}
