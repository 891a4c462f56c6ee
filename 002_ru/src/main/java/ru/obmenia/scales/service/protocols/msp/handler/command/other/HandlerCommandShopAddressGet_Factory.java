/*
 * Yields HandlerCommandShopAddressGet handlers built from a settings manager and a password
 * manager, resolved from their providers on every get() call and passed through newInstance to the
 * handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandShopAddressGet_Factory implements Factory<HandlerCommandShopAddressGet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Keeps both providers unresolved until get() is called.
   */
  public HandlerCommandShopAddressGet_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandShopAddressGet get() {
    // Both providers are called each time, settings first, and no handler is reused between calls.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandShopAddressGet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandShopAddressGet_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Usable without Dagger providers; the argument order settingsManager then passwordManager
   * matches the handler constructor.
   */
  public static HandlerCommandShopAddressGet newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandShopAddressGet(settingsManager, passwordManager);
  }
}
