/*
 * Produces HandlerCommandSetTimeSyncSettings handlers wired with a settings manager, an
 * MSPPasswordManagerImpl and an ISystemManager. The providers are captured at construction and
 * only queried inside get(). get() forwards the three resolved values to newInstance. create and
 * newInstance are the static entry points for building the factory and the handler respectively.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.base.ISystemManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandSetTimeSyncSettings_Factory implements Factory<HandlerCommandSetTimeSyncSettings> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Supplies the ISystemManager, the third handler argument. The parameter order of newInstance
   * mirrors the handler constructor, so adding a dependency means changing the constructor,
   * create, get() and newInstance together.
   */
  private final Provider<ISystemManager> systemManagerProvider;

  public HandlerCommandSetTimeSyncSettings_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISystemManager> systemManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.systemManagerProvider = systemManagerProvider;
  }

  @Override
  public HandlerCommandSetTimeSyncSettings get() {
    // All three providers are called on every get(), in argument order, and the factory keeps no
    // reference to what they return.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), systemManagerProvider.get());
  }

  public static HandlerCommandSetTimeSyncSettings_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISystemManager> systemManagerProvider) {
    return new HandlerCommandSetTimeSyncSettings_Factory(settingsManagerProvider, passwordManagerProvider, systemManagerProvider);
  }

  public static HandlerCommandSetTimeSyncSettings newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, ISystemManager systemManager) {
    return new HandlerCommandSetTimeSyncSettings(settingsManager, passwordManager, systemManager);
  }
}
