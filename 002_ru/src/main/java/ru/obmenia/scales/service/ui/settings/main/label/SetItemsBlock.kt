/*
 * Suspending block that replaces the view model's items with the array captured at construction,
 * each time it is invoked.
 */
package ru.obmenia.scales.service.ui.settings.main.label

import kotlinx.coroutines.CoroutineScope
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI

internal class SetItemsBlock(
  private val viewModel: LabelSettingsViewModel,
  private val items: Array<ItemUI>
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.items = items
  }
}
