package ru.obmenia.scales.service.ui.settings.main.presell

// True when the selected scales model is not the saved one.
internal class SettingItemsChanged(
    private val viewModel: PreSellSettingsViewModel
): Function0<Boolean> {
    override fun invoke(): Boolean {
        // This is an identity check, so an equal but separate model object still counts as
        // changed.
        return viewModel.selectedModelScales !== viewModel.savedModelScales
    }
}
