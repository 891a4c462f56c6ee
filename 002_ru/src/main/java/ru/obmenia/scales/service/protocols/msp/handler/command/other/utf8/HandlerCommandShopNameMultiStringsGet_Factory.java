/*
 * Creates HandlerCommandShopNameMultiStringsGet handlers on demand from two providers, one for the
 * settings manager and one for the MSP password manager. get resolves both, and newInstance does
 * the construction.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandShopNameMultiStringsGet_Factory implements Factory<HandlerCommandShopNameMultiStringsGet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Keeps the providers unchanged and performs no null checks, so a null provider only shows up as
   * an exception when get is called.
   */
  public HandlerCommandShopNameMultiStringsGet_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandShopNameMultiStringsGet get() {
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it does not resolve either provider.
   */
  public static HandlerCommandShopNameMultiStringsGet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandShopNameMultiStringsGet_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandShopNameMultiStringsGet newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandShopNameMultiStringsGet(settingsManager, passwordManager);
  }
}
