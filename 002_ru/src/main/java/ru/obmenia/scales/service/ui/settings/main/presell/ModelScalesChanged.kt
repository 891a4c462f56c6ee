/*
 * Sets the view model's selected scales model by looking up the newly chosen item's integer code,
 * ignoring the old item.
 */
package ru.obmenia.scales.service.ui.settings.main.presell

import ru.obmenia.scales.common.ModelScales
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

class ModelScalesChanged(
    private val viewModel: PreSellSettingsViewModel
) : (ChooseItem, ChooseItem) -> Unit {
    /**
     * Whatever getByCode returns is stored as is.
     */
    override fun invoke(old: ChooseItem, new: ChooseItem) {
        // A non-Int value in new.value throws ClassCastException.
        viewModel.selectedModelScales =
            ModelScales.getByCode(new.value as Int)
    }
}
