/*
 * Builds HandlerCommandDateFormatSet handlers from a settings manager provider and an MSP password
 * manager provider. get() resolves both and calls the handler constructor through newInstance,
 * returning a new handler every time.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.dateformat;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandDateFormatSet_Factory implements Factory<HandlerCommandDateFormatSet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandDateFormatSet_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandDateFormatSet get() {
    // Settings are resolved before the password manager, matching the order of the handler
    // constructor's parameters.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  /**
   * Wraps the given providers without resolving them; resolution waits until get().
   */
  public static HandlerCommandDateFormatSet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandDateFormatSet_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Usable without a factory when both dependencies are already at hand.
   */
  public static HandlerCommandDateFormatSet newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandDateFormatSet(settingsManager, passwordManager);
  }
}
