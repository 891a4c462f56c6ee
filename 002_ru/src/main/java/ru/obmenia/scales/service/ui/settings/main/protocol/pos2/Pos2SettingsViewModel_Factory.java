/*
 * Supplies Pos2SettingsViewModel instances to Dagger by turning three stored providers into
 * constructor arguments. create() and the constructor only keep the providers. get() resolves the
 * settings manager, user scales and validator settings at call time and hands them to newInstance,
 * which calls the view model constructor directly. newInstance can also be used on its own when
 * all three dependencies are already in hand, bypassing the providers entirely.
 */
package ru.obmenia.scales.service.ui.settings.main.protocol.pos2;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class Pos2SettingsViewModel_Factory implements Factory<Pos2SettingsViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  public Pos2SettingsViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.userScalesProvider = userScalesProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
  }

  @Override
  public Pos2SettingsViewModel get() {
    // A new view model comes back on each call; two calls may still share dependencies if the
    // providers return the same objects.
    return newInstance(settingsManagerProvider.get(), userScalesProvider.get(), validatorSettingsProvider.get());
  }

  public static Pos2SettingsViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<UserScales> userScalesProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    return new Pos2SettingsViewModel_Factory(settingsManagerProvider, userScalesProvider, validatorSettingsProvider);
  }

  public static Pos2SettingsViewModel newInstance(ISettingsManager settingsManager,
      UserScales userScales, IValidatorSettings validatorSettings) {
    return new Pos2SettingsViewModel(settingsManager, userScales, validatorSettings);
  }
}
