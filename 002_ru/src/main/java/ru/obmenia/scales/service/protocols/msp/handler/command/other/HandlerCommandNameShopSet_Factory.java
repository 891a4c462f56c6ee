/*
 * Supplies HandlerCommandNameShopSet handlers backed by a settings manager and
 * MSPPasswordManagerImpl. The two providers are captured as final fields. get() resolves both and
 * then delegates to newInstance, giving a separate handler on each call.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandNameShopSet_Factory implements Factory<HandlerCommandNameShopSet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandNameShopSet_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandNameShopSet get() {
    // Both dependencies come from the providers at call time. Handlers created at different
    // moments hold whatever instances the providers returned on those calls.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  /**
   * Equivalent to the constructor; lets callers that hold only providers build the factory through
   * a static method.
   */
  public static HandlerCommandNameShopSet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandNameShopSet_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandNameShopSet newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandNameShopSet(settingsManager, passwordManager);
  }
}
