/*
 * Turns the locale-type switch state into settings: checked selects the UI locale, and unchecked
 * selects the system locale.
 */
package ru.obmenia.scales.service.ui.settings.main.label

import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleType

internal class LocaleTypeSwitch(private val viewModel: LabelSettingsViewModel) :
  (Boolean) -> Unit {
  override fun invoke(isChecked: Boolean) {
    // Assigns a modified copy rather than mutating the current object, so only the locale type
    // changes.
    viewModel.currentLabelTextLocaleSettings = when (isChecked) {
      true -> viewModel.currentLabelTextLocaleSettings.copy(localeType = LabelTextLocaleType.UI_LOCALE)
      false -> viewModel.currentLabelTextLocaleSettings.copy(localeType = LabelTextLocaleType.SYSTEM_LOCALE)
    }
  }
}
