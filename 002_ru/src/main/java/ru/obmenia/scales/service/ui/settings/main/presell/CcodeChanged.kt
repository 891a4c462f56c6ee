/*
 * Reports whether the pending ccode in the selected Wi-Fi settings differs from the saved Wi-Fi
 * config.
 */
package ru.obmenia.scales.service.ui.settings.main.presell

class CcodeChanged(private val viewModel: PreSellSettingsViewModel) : () -> Boolean {
    override fun invoke() =
        viewModel.savedWifiConfig.ccode != viewModel.selectedWifiSettings.ccode
}
