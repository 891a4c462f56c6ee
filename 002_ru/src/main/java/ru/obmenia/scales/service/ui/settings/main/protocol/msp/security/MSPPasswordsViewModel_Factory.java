/*
 * Builds MSPPasswordsViewModel objects for Dagger injection from three stored providers. The
 * constructor and create() only keep the providers and resolve nothing. Each get() call asks every
 * provider for a value at that moment and passes the user scales, password manager and settings
 * manager to newInstance, which calls the view model constructor. Whether those dependencies are
 * shared or fresh per call depends on how the providers are bound, not on this class.
 */
package ru.obmenia.scales.service.ui.settings.main.protocol.msp.security;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class MSPPasswordsViewModel_Factory implements Factory<MSPPasswordsViewModel> {
  private final Provider<UserScales> userScalesProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  public MSPPasswordsViewModel_Factory(Provider<UserScales> userScalesProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider) {
    this.userScalesProvider = userScalesProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public MSPPasswordsViewModel get() {
    // Nothing is cached here, so every call yields a new view model, even when the providers hand
    // back the same dependency objects.
    return newInstance(userScalesProvider.get(), passwordManagerProvider.get(), settingsManagerProvider.get());
  }

  public static MSPPasswordsViewModel_Factory create(Provider<UserScales> userScalesProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider) {
    return new MSPPasswordsViewModel_Factory(userScalesProvider, passwordManagerProvider, settingsManagerProvider);
  }

  public static MSPPasswordsViewModel newInstance(UserScales userScales,
      MSPPasswordManagerImpl passwordManager, ISettingsManager settingsManager) {
    return new MSPPasswordsViewModel(userScales, passwordManager, settingsManager);
  }
}
