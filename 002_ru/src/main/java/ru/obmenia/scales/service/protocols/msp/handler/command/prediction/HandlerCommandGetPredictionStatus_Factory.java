/*
 * Supplies HandlerCommandGetPredictionStatus handlers built from just the settings manager and the
 * MSP password manager. Unlike the other prediction handler factories here, it has no prediction
 * service holder provider.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.prediction;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetPredictionStatus_Factory implements Factory<HandlerCommandGetPredictionStatus> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetPredictionStatus_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetPredictionStatus get() {
    // Resolves the settings manager first and the password manager second, then constructs a new
    // handler through newInstance.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetPredictionStatus_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetPredictionStatus_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Lets a caller build the handler from dependencies it already holds, without going through any
   * provider.
   */
  public static HandlerCommandGetPredictionStatus newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGetPredictionStatus(settingsManager, passwordManager);
  }
}
