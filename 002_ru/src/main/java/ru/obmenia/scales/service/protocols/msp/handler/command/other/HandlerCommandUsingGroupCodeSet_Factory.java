/*
 * Gives Dagger a way to build HandlerCommandUsingGroupCodeSet from the same three dependencies as
 * its Get counterpart: the protocol settings manager, the general settings manager and the MSP
 * password manager. The providers are kept in final fields and only consulted inside get, which
 * forwards the resolved values to newInstance.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandUsingGroupCodeSet_Factory implements Factory<HandlerCommandUsingGroupCodeSet> {
  private final Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandUsingGroupCodeSet_Factory(
      Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.obmeniaProtocolSettingsManagerProvider = obmeniaProtocolSettingsManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandUsingGroupCodeSet get() {
    return newInstance(obmeniaProtocolSettingsManagerProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  /**
   * Static entry point used in place of the constructor. It only wraps the providers, so a
   * provider that fails is not noticed until get runs.
   */
  public static HandlerCommandUsingGroupCodeSet_Factory create(
      Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandUsingGroupCodeSet_Factory(obmeniaProtocolSettingsManagerProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Passes its arguments straight to the handler constructor in the same order, so a ready
   * instance of each dependency is enough to build a handler without any provider.
   */
  public static HandlerCommandUsingGroupCodeSet newInstance(
      IObmeniaProtocolSettingsManager obmeniaProtocolSettingsManager, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandUsingGroupCodeSet(obmeniaProtocolSettingsManager, settingsManager, passwordManager);
  }
}
