/*
 * Supplies HandlerCommandSetDataProcessingMethod objects to Dagger. It wraps providers for the
 * settings manager and the MSP password manager. create builds the factory. Every get call
 * resolves both providers and forwards the results to newInstance, which calls the handler
 * constructor. The factory keeps only the two provider references and no cached handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandSetDataProcessingMethod_Factory implements Factory<HandlerCommandSetDataProcessingMethod> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandSetDataProcessingMethod_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandSetDataProcessingMethod get() {
    // Each call constructs a separate handler. The settings manager is resolved before the
    // password manager.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandSetDataProcessingMethod_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandSetDataProcessingMethod_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * This is a plain constructor passthrough for callers that already hold both dependencies. The
   * argument order must match the handler's constructor.
   */
  public static HandlerCommandSetDataProcessingMethod newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandSetDataProcessingMethod(settingsManager, passwordManager);
  }
}
