/*
 * Has the view model rebuild its list of settings items when invoked.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

internal class RegenerateListSettings(private val model: DriverScalesViewModel) {
    suspend operator fun invoke() {
        model.generateNewListSettings()
    }
}
