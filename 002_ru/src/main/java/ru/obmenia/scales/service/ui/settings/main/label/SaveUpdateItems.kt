/*
 * A suspending step that refreshes every item's view, then the cost-rounding switch, which is held
 * apart from the item list.
 */
package ru.obmenia.scales.service.ui.settings.main.label

import kotlinx.coroutines.CoroutineScope
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI

class SaveUpdateItems(private val viewModel: LabelSettingsViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When items is null no item is refreshed, but the cost-rounding switch below still is.
        viewModel.items?.forEach(ItemUI::updateView)
        viewModel.itemSwitchCostRounding.updateView()
    }
}
