/*
 * Yields HandlerCommandGetDbVersion objects that depend on the settings manager and the MSP
 * password manager. The providers are resolved only inside get(), which then calls newInstance()
 * to construct the handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetDbVersion_Factory implements Factory<HandlerCommandGetDbVersion> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Holds the providers as given and does no validation.
   */
  public HandlerCommandGetDbVersion_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetDbVersion get() {
    // Both dependencies are looked up on every call, so the handler sees whatever each binding
    // currently provides.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetDbVersion_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetDbVersion_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandGetDbVersion newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // Shared construction point for get() and for callers that bypass the providers.
    return new HandlerCommandGetDbVersion(settingsManager, passwordManager);
  }
}
