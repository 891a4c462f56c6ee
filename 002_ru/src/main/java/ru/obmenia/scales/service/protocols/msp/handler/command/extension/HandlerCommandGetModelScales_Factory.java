/*
 * Supplies HandlerCommandGetModelScales objects to the Dagger dependency graph. It holds a
 * provider for the settings manager and one for the MSP password manager. The static create method
 * wraps those providers once. Every later get call resolves both providers again and passes the
 * results to newInstance, which calls the handler's constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetModelScales_Factory implements Factory<HandlerCommandGetModelScales> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetModelScales_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  /**
   * Each call builds a new handler, so handlers are not shared between calls. Whether the two
   * dependencies are shared depends only on how their providers are scoped.
   */
  @Override
  public HandlerCommandGetModelScales get() {
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetModelScales_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetModelScales_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Calls the constructor with no extra logic, so it can also be used when both dependencies are
   * already in hand, for example when wiring by hand.
   */
  public static HandlerCommandGetModelScales newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGetModelScales(settingsManager, passwordManager);
  }
}
