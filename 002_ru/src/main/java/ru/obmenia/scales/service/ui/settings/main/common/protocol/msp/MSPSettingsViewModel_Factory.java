/*
 * Creates MSPSettingsViewModel instances from four providers, two of which share the type
 * ISettingsManager. get() resolves all four per call and forwards them in order to newInstance,
 * which calls the view model constructor directly.
 */
package ru.obmenia.scales.service.ui.settings.main.common.protocol.msp;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class MSPSettingsViewModel_Factory implements Factory<MSPSettingsViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * This field shares its type with settingsManagerProvider, so the compiler cannot catch the two
   * being swapped. Which manager each receives is set purely by parameter position in create and
   * the constructor.
   */
  private final Provider<ISettingsManager> settingsManagerBaseProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  public MSPSettingsViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<ISettingsManager> settingsManagerBaseProvider,
      Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.settingsManagerBaseProvider = settingsManagerBaseProvider;
    this.userScalesProvider = userScalesProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
  }

  @Override
  public MSPSettingsViewModel get() {
    // The two ISettingsManager providers are resolved separately. The view model gets the same
    // object twice or two different objects depending only on how each provider is bound.
    return newInstance(settingsManagerProvider.get(), settingsManagerBaseProvider.get(), userScalesProvider.get(), validatorSettingsProvider.get());
  }

  public static MSPSettingsViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ISettingsManager> settingsManagerBaseProvider,
      Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    return new MSPSettingsViewModel_Factory(settingsManagerProvider, settingsManagerBaseProvider, userScalesProvider, validatorSettingsProvider);
  }

  public static MSPSettingsViewModel newInstance(ISettingsManager settingsManager,
      ISettingsManager settingsManagerBase, UserScales userScales,
      IValidatorSettings validatorSettings) {
    return new MSPSettingsViewModel(settingsManager, settingsManagerBase, userScales, validatorSettings);
  }
}
