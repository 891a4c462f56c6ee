/*
 * Supplies CalculateByParametersViewModel objects to Dagger: three providers are stored at
 * construction, and each get reads the settings manager, user scales and validator settings from
 * them and passes them through newInstance to the view model constructor. Only the provider
 * references are stored, so each call to get makes a separate view model.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration.calculateByParameters;

import dagger.internal.Factory;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class CalculateByParametersViewModel_Factory implements Factory<CalculateByParametersViewModel> {
  /**
   * The factory never caches what the providers return; sharing of the settings manager or
   * validator settings across view models depends on the provider bindings.
   */
  private final javax.inject.Provider<ISettingsManager> settingsManagerProvider;

  private final javax.inject.Provider<UserScales> userScalesProvider;

  private final javax.inject.Provider<IValidatorSettings> validatorSettingsProvider;

  public CalculateByParametersViewModel_Factory(
      javax.inject.Provider<ISettingsManager>  settingsManagerProvider,
      javax.inject.Provider<UserScales>  userScalesProvider,
      javax.inject.Provider<IValidatorSettings>  validatorSettingsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.userScalesProvider = userScalesProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
  }

  @Override
  public CalculateByParametersViewModel get() {
    // Argument order matches the CalculateByParametersViewModel constructor: settings manager,
    // user scales, then validator settings.
    return newInstance(settingsManagerProvider.get(), userScalesProvider.get(), validatorSettingsProvider.get());
  }

  public static CalculateByParametersViewModel_Factory create(
      javax.inject.Provider<ISettingsManager>  settingsManagerProvider,
      javax.inject.Provider<UserScales>  userScalesProvider,
      javax.inject.Provider<IValidatorSettings>  validatorSettingsProvider) {
    return new CalculateByParametersViewModel_Factory(settingsManagerProvider, userScalesProvider, validatorSettingsProvider);
  }

  /**
   * Direct construction path for callers that already hold the three dependencies.
   */
  public static CalculateByParametersViewModel newInstance(ISettingsManager settingsManager,
      UserScales userScales, IValidatorSettings validatorSettings) {
    return new CalculateByParametersViewModel(settingsManager, userScales, validatorSettings);
  }
}
