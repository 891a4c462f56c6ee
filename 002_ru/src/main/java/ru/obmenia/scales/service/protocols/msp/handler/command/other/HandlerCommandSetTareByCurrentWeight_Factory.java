/*
 * Creates HandlerCommandSetTareByCurrentWeight handlers wired to a settings manager, a scales
 * holder and a password manager. The three providers are stored at construction, and every get()
 * resolves them in that order and passes the results to newInstance. The handler therefore
 * receives whatever scales holder the provider gives at that moment, not one fixed when the
 * factory was made.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandSetTareByCurrentWeight_Factory implements Factory<HandlerCommandSetTareByCurrentWeight> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandSetTareByCurrentWeight_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandSetTareByCurrentWeight get() {
    // Resolution order is settings, scales, password; a provider that throws stops the later ones
    // from being called.
    return newInstance(settingsManagerProvider.get(), scalesHolderProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandSetTareByCurrentWeight_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandSetTareByCurrentWeight_Factory(settingsManagerProvider, scalesHolderProvider, passwordManagerProvider);
  }

  /**
   * Positional arguments here must stay in step with the handler constructor; the three types
   * differ, so a mismatch is a compile error.
   */
  public static HandlerCommandSetTareByCurrentWeight newInstance(
      ISettingsManager settingsManager, IScalesHolder scalesHolder,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandSetTareByCurrentWeight(settingsManager, scalesHolder, passwordManager);
  }
}
