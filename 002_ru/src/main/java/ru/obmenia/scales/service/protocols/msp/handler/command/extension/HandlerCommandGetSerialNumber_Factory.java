/*
 * Supplies HandlerCommandGetSerialNumber objects to Dagger. It wraps providers for the settings
 * manager and the MSP password manager. create builds the factory. Each get call resolves both
 * providers and forwards the values to newInstance, which invokes the constructor directly, so the
 * factory itself holds nothing but the two provider references.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetSerialNumber_Factory implements Factory<HandlerCommandGetSerialNumber> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetSerialNumber_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetSerialNumber get() {
    // Providers are queried on every call, so each request gets its own handler built from the
    // current provider results.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetSerialNumber_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetSerialNumber_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * This is a direct constructor call, available when the settings and password managers are
   * already resolved. Argument order is settings manager first, password manager second.
   */
  public static HandlerCommandGetSerialNumber newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGetSerialNumber(settingsManager, passwordManager);
  }
}
