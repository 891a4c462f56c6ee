/*
 * Supplies HandlerCommandSetLoggingLevel objects to Dagger using a settings manager provider and
 * an MSP password manager provider. create builds the factory. get resolves both providers on each
 * call and passes them to newInstance, which invokes the handler constructor, so every request
 * gets its own handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandSetLoggingLevel_Factory implements Factory<HandlerCommandSetLoggingLevel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandSetLoggingLevel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandSetLoggingLevel get() {
    // Provider lookups repeat on every call. No handler is cached here, so the graph's scoping of
    // the dependencies decides what is shared.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandSetLoggingLevel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandSetLoggingLevel_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Takes resolved dependencies in constructor order, settings manager first, and builds the
   * handler without extra steps.
   */
  public static HandlerCommandSetLoggingLevel newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandSetLoggingLevel(settingsManager, passwordManager);
  }
}
