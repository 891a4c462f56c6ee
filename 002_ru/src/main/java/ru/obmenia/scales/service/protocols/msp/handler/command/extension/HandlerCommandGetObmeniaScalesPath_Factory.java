/*
 * Produces HandlerCommandGetObmeniaScalesPath objects that depend on the settings manager and the
 * MSP password manager. The factory holds both providers, resolves them inside get(), and hands
 * the results to newInstance().
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetObmeniaScalesPath_Factory implements Factory<HandlerCommandGetObmeniaScalesPath> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetObmeniaScalesPath_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // Final fields, assigned once, so the providers cannot be swapped after construction.
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetObmeniaScalesPath get() {
    // Lookups happen per call and nothing is cached, so each call builds a new handler.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetObmeniaScalesPath_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // Static entry point that wraps the providers without resolving them.
    return new HandlerCommandGetObmeniaScalesPath_Factory(settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandGetObmeniaScalesPath newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // Order must match the handler constructor: settings manager, then password manager.
    return new HandlerCommandGetObmeniaScalesPath(settingsManager, passwordManager);
  }
}
