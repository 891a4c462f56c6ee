/*
 * Creates RecognitionParametersViewModel instances for Dagger, wiring in the UserScales object,
 * the general settings manager and the validator settings. Providers are captured at construction
 * and read only in get, which hands the three resolved objects to newInstance, the single place
 * here that calls the view model constructor.
 */
package ru.obmenia.scales.service.ui.settings.main.label.recognitionParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class RecognitionParametersViewModel_Factory implements Factory<RecognitionParametersViewModel> {
  private final Provider<UserScales> userScalesProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  public RecognitionParametersViewModel_Factory(Provider<UserScales> userScalesProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    this.userScalesProvider = userScalesProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
  }

  @Override
  public RecognitionParametersViewModel get() {
    // Each call pulls values from all three providers in argument order and builds a new view
    // model; the factory keeps no instance.
    return newInstance(userScalesProvider.get(), settingsManagerProvider.get(), validatorSettingsProvider.get());
  }

  /**
   * Only forwards the providers to the constructor with no checks, so a null provider shows up
   * later as a NullPointerException inside get.
   */
  public static RecognitionParametersViewModel_Factory create(
      Provider<UserScales> userScalesProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    return new RecognitionParametersViewModel_Factory(userScalesProvider, settingsManagerProvider, validatorSettingsProvider);
  }

  public static RecognitionParametersViewModel newInstance(UserScales userScales,
      ISettingsManager settingsManager, IValidatorSettings validatorSettings) {
    return new RecognitionParametersViewModel(userScales, settingsManager, validatorSettings);
  }
}
