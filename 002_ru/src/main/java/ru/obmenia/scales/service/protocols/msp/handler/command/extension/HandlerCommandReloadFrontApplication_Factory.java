/*
 * Supplies HandlerCommandReloadFrontApplication objects to Dagger. It keeps providers for the
 * settings manager and the MSP password manager. create builds the factory from them. Each get
 * call resolves both providers and hands the values to newInstance, which only invokes the handler
 * constructor, so every request returns a new handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandReloadFrontApplication_Factory implements Factory<HandlerCommandReloadFrontApplication> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandReloadFrontApplication_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandReloadFrontApplication get() {
    // Resolution happens on every call rather than once at construction. Any change in what the
    // providers return is therefore picked up by the next handler.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandReloadFrontApplication_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandReloadFrontApplication_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Use this when both dependencies are already resolved. The order matches the constructor:
   * settings manager, then password manager.
   */
  public static HandlerCommandReloadFrontApplication newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandReloadFrontApplication(settingsManager, passwordManager);
  }
}
