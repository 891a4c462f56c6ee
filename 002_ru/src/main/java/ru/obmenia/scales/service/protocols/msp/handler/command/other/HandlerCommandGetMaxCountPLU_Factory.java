/*
 * Supplies HandlerCommandGetMaxCountPLU objects built from a settings manager and
 * MSPPasswordManagerImpl. The two providers are stored unresolved and read only in get(). get()
 * delegates to newInstance, so the provider path and direct construction both go through one
 * place.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetMaxCountPLU_Factory implements Factory<HandlerCommandGetMaxCountPLU> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetMaxCountPLU_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetMaxCountPLU get() {
    // Each call asks both providers again and returns a distinct handler; the factory keeps no
    // cached instance.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  /**
   * Same as calling the constructor, offered as a static method for callers that hold only
   * providers.
   */
  public static HandlerCommandGetMaxCountPLU_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetMaxCountPLU_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandGetMaxCountPLU newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGetMaxCountPLU(settingsManager, passwordManager);
  }
}
