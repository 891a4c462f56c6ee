/*
 * Supplies HandlerCommandGetLastCommandState objects built from the settings manager, the MSP
 * password manager and a Gson instance. The providers are kept until get() resolves them. get()
 * then delegates to newInstance(), which calls the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetLastCommandState_Factory implements Factory<HandlerCommandGetLastCommandState> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Gson is injected through its own provider, so the serializer configuration is decided by that
   * binding.
   */
  private final Provider<Gson> gsonProvider;

  public HandlerCommandGetLastCommandState_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Gson> gsonProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HandlerCommandGetLastCommandState get() {
    // All three providers are queried on each call, in field order, and no handler is reused
    // between calls.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), gsonProvider.get());
  }

  public static HandlerCommandGetLastCommandState_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Gson> gsonProvider) {
    // Captures the providers without calling any of them.
    return new HandlerCommandGetLastCommandState_Factory(settingsManagerProvider, passwordManagerProvider, gsonProvider);
  }

  public static HandlerCommandGetLastCommandState newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, Gson gson) {
    // Arguments reach the constructor in the order settings, password manager, Gson.
    return new HandlerCommandGetLastCommandState(settingsManager, passwordManager, gson);
  }
}
