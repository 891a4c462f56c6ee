/*
 * Builds MSPPasswordsViewModel instances for Dagger injection. The three providers are stored once
 * at construction. Each get call pulls one value from every provider and hands them to
 * newInstance, which calls the view model constructor. create wires the factory from providers,
 * while newInstance serves callers that already hold the dependencies.
 */
package ru.obmenia.scales.service.ui.settings.main.common.protocol.msp.security;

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
    // A new view model is built on every call, and whether its dependencies are shared depends on
    // how each provider is scoped.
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
