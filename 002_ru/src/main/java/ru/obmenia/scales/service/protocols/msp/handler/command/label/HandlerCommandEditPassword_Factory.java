/*
 * Supplies HandlerCommandEditPassword objects to Dagger with the settings manager and the MSP
 * password manager. get resolves both providers on every call and passes them through newInstance,
 * so each call constructs a separate handler. create is an equivalent static entry point to the
 * constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandEditPassword_Factory implements Factory<HandlerCommandEditPassword> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandEditPassword_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandEditPassword get() {
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandEditPassword_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandEditPassword_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandEditPassword newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // The settings manager comes first and the password manager second, matching the handler
    // constructor by position.
    return new HandlerCommandEditPassword(settingsManager, passwordManager);
  }
}
