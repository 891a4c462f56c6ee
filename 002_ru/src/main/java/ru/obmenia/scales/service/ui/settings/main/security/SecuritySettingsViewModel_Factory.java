/*
 * Creates SecuritySettingsViewModel objects for Dagger from providers of user scales, a password
 * manager and a settings manager. The password manager is typed as the IPasswordManager interface,
 * so any binding of that interface is accepted. create() and the constructor store the providers
 * without resolving them. get() pulls one value from each provider and passes them to newInstance,
 * which calls the view model constructor, so every call builds a separate view model.
 */
package ru.obmenia.scales.service.ui.settings.main.security;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.base.IPasswordManager;

public final class SecuritySettingsViewModel_Factory implements Factory<SecuritySettingsViewModel> {
  private final Provider<UserScales> userScalesProvider;

  private final Provider<IPasswordManager> passwordManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  public SecuritySettingsViewModel_Factory(Provider<UserScales> userScalesProvider,
      Provider<IPasswordManager> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider) {
    this.userScalesProvider = userScalesProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public SecuritySettingsViewModel get() {
    // All three providers are queried before the view model exists, so an exception from any of
    // them propagates and no view model is built.
    return newInstance(userScalesProvider.get(), passwordManagerProvider.get(), settingsManagerProvider.get());
  }

  public static SecuritySettingsViewModel_Factory create(Provider<UserScales> userScalesProvider,
      Provider<IPasswordManager> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider) {
    return new SecuritySettingsViewModel_Factory(userScalesProvider, passwordManagerProvider, settingsManagerProvider);
  }

  public static SecuritySettingsViewModel newInstance(UserScales userScales,
      IPasswordManager passwordManager, ISettingsManager settingsManager) {
    return new SecuritySettingsViewModel(userScales, passwordManager, settingsManager);
  }
}
