/*
 * Lets Dagger build a LoggingSettingsViewModel from three providers. create() or the constructor
 * stores them, and each get() pulls one value from every provider and hands them to newInstance().
 */
package ru.obmenia.scales.service.ui.settings.main.logging;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoggingSettingsViewModel_Factory implements Factory<LoggingSettingsViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  public LoggingSettingsViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.userScalesProvider = userScalesProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
  }

  // Queries the providers anew on every call, so whether the view model shares a settings manager,
  // user scales or validator with other objects depends on how those providers are scoped.
  @Override
  public LoggingSettingsViewModel get() {
    return newInstance(settingsManagerProvider.get(), userScalesProvider.get(), validatorSettingsProvider.get());
  }

  public static LoggingSettingsViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    return new LoggingSettingsViewModel_Factory(settingsManagerProvider, userScalesProvider, validatorSettingsProvider);
  }

  // Static, so the same construction can run with ready values and no providers; the argument
  // order must match the view model constructor.
  public static LoggingSettingsViewModel newInstance(ISettingsManager settingsManager,
      UserScales userScales, IValidatorSettings validatorSettings) {
    return new LoggingSettingsViewModel(settingsManager, userScales, validatorSettings);
  }
}
