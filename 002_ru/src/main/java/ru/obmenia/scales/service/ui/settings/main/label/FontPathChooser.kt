/*
 * Stores the string form of the newly chosen item's value as the view model's new font path, and
 * the previous item plays no part.
 */
package ru.obmenia.scales.service.ui.settings.main.label

import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

internal class FontPathChooser(private val viewModel: LabelSettingsViewModel) :
  Function2<ChooseItem, ChooseItem, Unit> {
  override fun invoke(@Suppress("UNUSED_PARAMETER") oldItem: ChooseItem, newItem: ChooseItem) {
    viewModel.newFontPath = newItem.value.toString()
  }
}
