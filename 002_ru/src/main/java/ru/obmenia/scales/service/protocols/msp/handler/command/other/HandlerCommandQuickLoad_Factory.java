/*
 * Supplies HandlerCommandQuickLoad instances to Dagger: it holds a settings-manager provider and a
 * password-manager provider, and each get() resolves both, settings first, and passes them to
 * newInstance, which builds a new handler every time.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandQuickLoad_Factory implements Factory<HandlerCommandQuickLoad> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandQuickLoad_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandQuickLoad get() {
    // No result is cached, so two get() calls give two separate handlers even if the providers
    // return the same dependencies.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandQuickLoad_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandQuickLoad_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Lets callers build the handler from already resolved dependencies without going through
   * providers.
   */
  public static HandlerCommandQuickLoad newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandQuickLoad(settingsManager, passwordManager);
  }
}
