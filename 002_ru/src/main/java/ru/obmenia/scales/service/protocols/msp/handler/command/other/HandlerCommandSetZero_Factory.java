/*
 * Builds HandlerCommandSetZero handlers from the same three dependencies as the tare command:
 * settings manager, scales holder and password manager. Providers are held in final fields, get()
 * resolves them in order and delegates to newInstance, and each call produces a new handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandSetZero_Factory implements Factory<HandlerCommandSetZero> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Only stores the providers; a null one goes unnoticed until get() dereferences it.
   */
  public HandlerCommandSetZero_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandSetZero get() {
    return newInstance(settingsManagerProvider.get(), scalesHolderProvider.get(), passwordManagerProvider.get());
  }

  /**
   * Same as calling the constructor, offered as a static method so callers need not use new.
   */
  public static HandlerCommandSetZero_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandSetZero_Factory(settingsManagerProvider, scalesHolderProvider, passwordManagerProvider);
  }

  /**
   * Direct construction path for callers that already hold resolved dependencies.
   */
  public static HandlerCommandSetZero newInstance(ISettingsManager settingsManager,
      IScalesHolder scalesHolder, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandSetZero(settingsManager, scalesHolder, passwordManager);
  }
}
