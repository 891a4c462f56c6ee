/*
 * Reports whether the current locale type differs from the saved one, treating missing saved
 * settings as null.
 */
package ru.obmenia.scales.service.ui.settings.main.label

internal class LocaleTypeChanged(private val viewModel: LabelSettingsViewModel) :
  () -> Boolean {
  override fun invoke(): Boolean {
    return viewModel.currentLabelTextLocaleSettings.localeType !=
      viewModel.savedLabelTextLocaleSettings?.localeType
  }
}
