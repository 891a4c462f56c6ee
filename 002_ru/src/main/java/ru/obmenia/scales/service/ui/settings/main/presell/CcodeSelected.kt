/*
 * Stores the newly chosen item's value, as a string, as the ccode of the pending Wi-Fi settings.
 */
package ru.obmenia.scales.service.ui.settings.main.presell

import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

class CcodeSelected(
    private val viewModel: PreSellSettingsViewModel
) : (ChooseItem, ChooseItem) -> Unit {
    override fun invoke(previous: ChooseItem, selected: ChooseItem) {
        // copy keeps every other field, and the previous item is ignored.
        viewModel.selectedWifiSettings =
            viewModel.selectedWifiSettings.copy(ccode = selected.value.toString())
    }
}
