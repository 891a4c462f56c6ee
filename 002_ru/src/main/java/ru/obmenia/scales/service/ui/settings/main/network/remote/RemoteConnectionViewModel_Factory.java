/*
 * Creates RemoteConnectionViewModel objects: get() resolves the stored providers at call time and
 * passes the results to newInstance, so every call returns a separate view model.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.app.SystemLockManager;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class RemoteConnectionViewModel_Factory implements Factory<RemoteConnectionViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<SystemLockManager> systemLockManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  public RemoteConnectionViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider,
      Provider<SystemLockManager> systemLockManagerProvider, Provider<Gson> gsonProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.userScalesProvider = userScalesProvider;
    this.systemLockManagerProvider = systemLockManagerProvider;
    this.gsonProvider = gsonProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
  }

  @Override
  public RemoteConnectionViewModel get() {
    return newInstance(settingsManagerProvider.get(), userScalesProvider.get(), systemLockManagerProvider.get(), gsonProvider.get(), validatorSettingsProvider.get());
  }

  public static RemoteConnectionViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<UserScales> userScalesProvider,
      Provider<SystemLockManager> systemLockManagerProvider, Provider<Gson> gsonProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    return new RemoteConnectionViewModel_Factory(settingsManagerProvider, userScalesProvider, systemLockManagerProvider, gsonProvider, validatorSettingsProvider);
  }

  public static RemoteConnectionViewModel newInstance(ISettingsManager settingsManager,
      UserScales userScales, SystemLockManager systemLockManager, Gson gson,
      IValidatorSettings validatorSettings) {
    return new RemoteConnectionViewModel(settingsManager, userScales, systemLockManager, gson, validatorSettings);
  }
}
