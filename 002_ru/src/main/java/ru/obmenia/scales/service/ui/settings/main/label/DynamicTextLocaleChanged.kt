/*
 * Reports whether the current dynamic text locale type differs from the saved one, treating
 * missing saved settings as null.
 */
package ru.obmenia.scales.service.ui.settings.main.label

internal class DynamicTextLocaleChanged(private val viewModel: LabelSettingsViewModel) :
  () -> Boolean {
  override fun invoke(): Boolean {
    return viewModel.currentLabelTextLocaleSettings.dynamicTextLocaleType !=
      viewModel.savedLabelTextLocaleSettings?.dynamicTextLocaleType
  }
}
