/*
 * Supplies HandlerCommandGetScenariosList objects via Dagger. Besides the settings manager and MSP
 * password manager it also injects a Gson instance, so the handler can convert data to or from
 * JSON. create stores the three providers. get pulls one value from each in constructor order and
 * passes them to newInstance, which calls the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetScenariosList_Factory implements Factory<HandlerCommandGetScenariosList> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * The handler receives whatever Gson the graph binds here. Its configuration, such as naming
   * policy or adapters, is not set in this factory.
   */
  private final Provider<Gson> gsonProvider;

  public HandlerCommandGetScenariosList_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Gson> gsonProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HandlerCommandGetScenariosList get() {
    // Resolution order is settings manager, password manager, then Gson. A new handler is produced
    // on every call.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), gsonProvider.get());
  }

  public static HandlerCommandGetScenariosList_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Gson> gsonProvider) {
    return new HandlerCommandGetScenariosList_Factory(settingsManagerProvider, passwordManagerProvider, gsonProvider);
  }

  /**
   * Pass the dependencies in exactly this order. The factory performs no checks, so any null
   * argument reaches the handler constructor unchanged.
   */
  public static HandlerCommandGetScenariosList newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, Gson gson) {
    return new HandlerCommandGetScenariosList(settingsManager, passwordManager, gson);
  }
}
