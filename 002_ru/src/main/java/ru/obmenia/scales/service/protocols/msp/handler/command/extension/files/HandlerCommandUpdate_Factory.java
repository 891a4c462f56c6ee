/*
 * Builds HandlerCommandUpdate objects for the dependency graph from five held providers, one per
 * constructor argument. The constructor and create only store the providers, so nothing is
 * resolved until get() runs. get() then pulls one value from each provider and hands them to
 * newInstance. newInstance always calls the handler constructor, so every get() yields a distinct
 * handler. Whether the settings manager, password manager, state handler and log repository are
 * shared across handlers depends on how their providers are bound, not on this class.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HandlerCommandUpdate_Factory implements Factory<HandlerCommandUpdate> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<CommandStateHandler> stateHandlerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  // Stores the providers as given with no null check; a null provider fails with a
  // NullPointerException only later, when get() calls it.
  public HandlerCommandUpdate_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.stateHandlerProvider = stateHandlerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandUpdate get() {
    // Arguments are evaluated left to right, so the providers are resolved in the order settings,
    // context, password, state, log. If one throws, the later ones are never asked and no handler
    // is built.
    return newInstance(settingsManagerProvider.get(), appContextProvider.get(), passwordManagerProvider.get(), stateHandlerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandUpdate_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> appContextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandUpdate_Factory(settingsManagerProvider, appContextProvider, passwordManagerProvider, stateHandlerProvider, logScalesRepositoryProvider);
  }

  // Lets callers that already hold the five values build a handler directly, without going through
  // providers.
  public static HandlerCommandUpdate newInstance(ISettingsManager settingsManager,
      Context appContext, MSPPasswordManagerImpl passwordManager,
      CommandStateHandler stateHandler, ILogScalesRepository logScalesRepository) {
    return new HandlerCommandUpdate(settingsManager, appContext, passwordManager, stateHandler, logScalesRepository);
  }
}
