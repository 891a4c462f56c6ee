/*
 * Produces HandlerCommandSerialNumberGet objects from a settings manager and a password manager:
 * the factory keeps their providers, and get() resolves them in that order and forwards them to
 * newInstance, which calls the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandSerialNumberGet_Factory implements Factory<HandlerCommandSerialNumberGet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Providers are stored without being called or null-checked, so nothing is resolved until get().
   */
  public HandlerCommandSerialNumberGet_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandSerialNumberGet get() {
    // Each call makes a fresh handler; any exception thrown by a provider propagates out of get()
    // and no handler is built.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandSerialNumberGet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandSerialNumberGet_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandSerialNumberGet newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandSerialNumberGet(settingsManager, passwordManager);
  }
}
