/*
 * Supplies HandlerCommandTimeSet handlers that depend on a settings manager, an ISystemManager and
 * a password manager. Each get() resolves the three providers in that order and passes them to
 * newInstance, producing a new handler per call.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.base.ISystemManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandTimeSet_Factory implements Factory<HandlerCommandTimeSet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * Provider for the system manager, resolved only when get() runs and not when the factory is
   * constructed.
   */
  private final Provider<ISystemManager> systemManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandTimeSet_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<ISystemManager> systemManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.systemManagerProvider = systemManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandTimeSet get() {
    // Nothing is cached, so repeated calls yield distinct handlers.
    return newInstance(settingsManagerProvider.get(), systemManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandTimeSet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ISystemManager> systemManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandTimeSet_Factory(settingsManagerProvider, systemManagerProvider, passwordManagerProvider);
  }

  /**
   * Direct construction without providers; the argument order must follow the handler constructor.
   */
  public static HandlerCommandTimeSet newInstance(ISettingsManager settingsManager,
      ISystemManager systemManager, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandTimeSet(settingsManager, systemManager, passwordManager);
  }
}
