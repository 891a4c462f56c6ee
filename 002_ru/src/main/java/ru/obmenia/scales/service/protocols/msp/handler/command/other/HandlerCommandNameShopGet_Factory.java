/*
 * Produces HandlerCommandNameShopGet objects that take a settings manager and
 * MSPPasswordManagerImpl. The providers are stored at construction and queried only in get().
 * get() returns a newly constructed handler every time rather than a shared one.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandNameShopGet_Factory implements Factory<HandlerCommandNameShopGet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * The providers are not checked for null; a null one fails only later, when get() dereferences
   * it.
   */
  public HandlerCommandNameShopGet_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandNameShopGet get() {
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandNameShopGet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandNameShopGet_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * The single construction point used by get(), also callable directly with resolved
   * dependencies.
   */
  public static HandlerCommandNameShopGet newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandNameShopGet(settingsManager, passwordManager);
  }
}
