/*
 * Provides HandlerCommandGetCurrency instances that need only the settings manager and the MSP
 * password manager. get() resolves both providers, and newInstance() calls the constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetCurrency_Factory implements Factory<HandlerCommandGetCurrency> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public HandlerCommandGetCurrency_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetCurrency get() {
    // The settings manager is fetched before the password manager, and each call returns a new
    // handler.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetCurrency_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetCurrency_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandGetCurrency newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // Direct constructor path with no null checks, so the values pass straight through.
    return new HandlerCommandGetCurrency(settingsManager, passwordManager);
  }
}
