/*
 * Supplies HandlerCommandGetProtocolVersion objects through Dagger. It keeps providers for the
 * settings manager and the MSP password manager. create builds the factory from those providers.
 * get resolves both providers on every call and forwards the values to newInstance, which is a
 * plain constructor call, so each request returns its own handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetProtocolVersion_Factory implements Factory<HandlerCommandGetProtocolVersion> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetProtocolVersion_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetProtocolVersion get() {
    // Both providers are asked again on every call. Nothing is cached in this factory, so a fresh
    // handler is built each time.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetProtocolVersion_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetProtocolVersion_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Takes ready dependencies and only invokes the constructor, in the same settings-then-password
   * order that get uses.
   */
  public static HandlerCommandGetProtocolVersion newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGetProtocolVersion(settingsManager, passwordManager);
  }
}
