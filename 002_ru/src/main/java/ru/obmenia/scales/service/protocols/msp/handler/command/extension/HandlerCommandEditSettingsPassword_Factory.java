/*
 * Supplies HandlerCommandEditSettingsPassword instances from providers of the settings manager,
 * two password managers and a Gson instance. create() and the constructor only store the four
 * providers. get() resolves all four on each call and passes them to newInstance(), which invokes
 * the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;
import ru.obmenia.scales.service.security.base.IPasswordManager;

public final class HandlerCommandEditSettingsPassword_Factory implements Factory<HandlerCommandEditSettingsPassword> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * The concrete MSP password manager is kept apart from the IPasswordManager provider below.
   * newInstance() passes them in that order, as the protocol manager and then the settings
   * manager.
   */
  private final Provider<MSPPasswordManagerImpl> protocolPasswordManagerProvider;

  private final Provider<IPasswordManager> settingsPasswordManagerProvider;

  private final Provider<Gson> gsonProvider;

  public HandlerCommandEditSettingsPassword_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> protocolPasswordManagerProvider,
      Provider<IPasswordManager> settingsPasswordManagerProvider, Provider<Gson> gsonProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.protocolPasswordManagerProvider = protocolPasswordManagerProvider;
    this.settingsPasswordManagerProvider = settingsPasswordManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HandlerCommandEditSettingsPassword get() {
    // Each call asks every provider again, so a new handler is built per call with whatever
    // instances the bindings hand out, Gson included.
    return newInstance(settingsManagerProvider.get(), protocolPasswordManagerProvider.get(), settingsPasswordManagerProvider.get(), gsonProvider.get());
  }

  public static HandlerCommandEditSettingsPassword_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> protocolPasswordManagerProvider,
      Provider<IPasswordManager> settingsPasswordManagerProvider, Provider<Gson> gsonProvider) {
    return new HandlerCommandEditSettingsPassword_Factory(settingsManagerProvider, protocolPasswordManagerProvider, settingsPasswordManagerProvider, gsonProvider);
  }

  public static HandlerCommandEditSettingsPassword newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl protocolPasswordManager, IPasswordManager settingsPasswordManager,
      Gson gson) {
    // Direct construction path that skips the providers, for callers that already hold all four
    // dependencies.
    return new HandlerCommandEditSettingsPassword(settingsManager, protocolPasswordManager, settingsPasswordManager, gson);
  }
}
