/*
 * Reports whether the pending cost-rounding choice differs from the stored COST_ROUNDING setting,
 * reading the stored value through runBlocking so the call returns synchronously.
 */
package ru.obmenia.scales.service.ui.settings.main.label

import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.database.model.enums.SettingType

internal class CostRoundingChanged(private val viewModel: LabelSettingsViewModel) : () -> Boolean {
  override fun invoke(): Boolean {
    return viewModel.currentCostRoundingSettings != runBlocking {
      viewModel.settings.get(SettingType.COST_ROUNDING).toBoolean()
    }
  }
}
