/*
 * Creates HandlerCommandGetLoggingLevel instances from the settings manager and the MSP password
 * manager. get() resolves the two providers at call time, and newInstance() runs the constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetLoggingLevel_Factory implements Factory<HandlerCommandGetLoggingLevel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetLoggingLevel_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // Assignments only; no provider is touched during construction.
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetLoggingLevel get() {
    // Every call resolves both providers afresh and returns a distinct handler.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetLoggingLevel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetLoggingLevel_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandGetLoggingLevel newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // Direct path for callers that already hold both dependencies, and the same call that get()
    // ends in.
    return new HandlerCommandGetLoggingLevel(settingsManager, passwordManager);
  }
}
