/*
 * Stores typed text as the pending regrev. Empty or non-numeric text, such as "12a", becomes 0.
 */
package ru.obmenia.scales.service.ui.settings.main.presell

class RegrevSelected(
    private val viewModel: PreSellSettingsViewModel
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.selectedWifiSettings =
            viewModel.selectedWifiSettings.copy(regrev = text.toIntOrNull() ?: 0)
    }
}
