/*
 * Creates AdvertisementSettingsViewModel for Dagger from four providers: a settings manager,
 * UserScales, an application Context and validator settings. The constructor only stores the
 * providers and fetches nothing. Each get asks every provider once and hands the four results to
 * newInstance, which calls the view model constructor, so every get returns a fresh instance.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.advertisement;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class AdvertisementSettingsViewModel_Factory implements Factory<AdvertisementSettingsViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  /**
   * Providers are stored without checks, so a null provider fails with a NullPointerException only
   * when get runs.
   */
  public AdvertisementSettingsViewModel_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider, Provider<Context> appContextProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.userScalesProvider = userScalesProvider;
    this.appContextProvider = appContextProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
  }

  @Override
  public AdvertisementSettingsViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried as settings manager,
    // UserScales, Context, then validator settings. This order must match newInstance's parameter
    // order.
    return newInstance(settingsManagerProvider.get(), userScalesProvider.get(), appContextProvider.get(), validatorSettingsProvider.get());
  }

  public static AdvertisementSettingsViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider, Provider<Context> appContextProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    return new AdvertisementSettingsViewModel_Factory(settingsManagerProvider, userScalesProvider, appContextProvider, validatorSettingsProvider);
  }

  public static AdvertisementSettingsViewModel newInstance(ISettingsManager settingsManager,
      UserScales userScales, Context context, IValidatorSettings validatorSettings) {
    return new AdvertisementSettingsViewModel(settingsManager, userScales, context, validatorSettings);
  }
}
