/*
 * Reports whether the pending regrev differs from the saved Wi-Fi config's regrev.
 */
package ru.obmenia.scales.service.ui.settings.main.presell

class RegrevChanged(private val viewModel: PreSellSettingsViewModel) : () -> Boolean {
    override fun invoke() =
        viewModel.savedWifiConfig.regrev != viewModel.selectedWifiSettings.regrev
}
