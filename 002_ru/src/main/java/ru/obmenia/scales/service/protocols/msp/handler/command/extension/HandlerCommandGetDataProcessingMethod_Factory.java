/*
 * Turns two providers, for the settings manager and the MSP password manager, into
 * HandlerCommandGetDataProcessingMethod instances. Construction and create() just capture the
 * providers. Each get() resolves them and routes through newInstance().
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetDataProcessingMethod_Factory implements Factory<HandlerCommandGetDataProcessingMethod> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetDataProcessingMethod_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // Fields are final and set once, so a factory instance always resolves through the same
    // providers.
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetDataProcessingMethod get() {
    // Nothing is memoised here, so repeated calls build distinct handlers.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetDataProcessingMethod_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetDataProcessingMethod_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandGetDataProcessingMethod newInstance(
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    // Settings first, password manager second, the same order get() supplies them.
    return new HandlerCommandGetDataProcessingMethod(settingsManager, passwordManager);
  }
}
