/*
 * Builds HandlerCommandNameShopUTF8Get objects from a settings manager and an MSP password
 * manager, both obtained from providers when get is called rather than when the factory is
 * created.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandNameShopUTF8Get_Factory implements Factory<HandlerCommandNameShopUTF8Get> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandNameShopUTF8Get_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandNameShopUTF8Get get() {
    // A fresh handler results from every call. The settings manager provider is asked first, then
    // the password manager provider.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandNameShopUTF8Get_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandNameShopUTF8Get_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Direct construction path with no provider involved, also used by get.
   */
  public static HandlerCommandNameShopUTF8Get newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandNameShopUTF8Get(settingsManager, passwordManager);
  }
}
