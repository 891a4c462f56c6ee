/*
 * Supplies HandlerCommandDateSet instances wired with a settings manager, a system manager and
 * MSPPasswordManagerImpl. create() and the constructor only store the three providers. Nothing is
 * resolved until get(), which pulls one value from each provider and hands them to newInstance, so
 * every get() yields a new handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.base.ISystemManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandDateSet_Factory implements Factory<HandlerCommandDateSet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<ISystemManager> systemManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandDateSet_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<ISystemManager> systemManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.systemManagerProvider = systemManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandDateSet get() {
    // Providers are read left to right, in the same order as the handler constructor's parameters.
    // The three types differ, so reordering the arguments without matching the constructor fails
    // to compile rather than wiring the wrong dependency.
    return newInstance(settingsManagerProvider.get(), systemManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandDateSet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ISystemManager> systemManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandDateSet_Factory(settingsManagerProvider, systemManagerProvider, passwordManagerProvider);
  }

  /**
   * Builds the handler directly without providers, for callers that already hold the three
   * dependencies.
   */
  public static HandlerCommandDateSet newInstance(ISettingsManager settingsManager,
      ISystemManager systemManager, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandDateSet(settingsManager, systemManager, passwordManager);
  }
}
