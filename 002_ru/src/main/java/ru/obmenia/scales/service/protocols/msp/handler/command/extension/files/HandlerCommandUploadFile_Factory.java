/*
 * Supplies HandlerCommandUploadFile instances to the dependency graph. It takes the same five
 * dependencies as the update handler's factory: settings manager, application context, password
 * manager, command state handler and log repository. The factory keeps only providers, so each
 * get() resolves all five afresh and passes them to newInstance. Because newInstance calls the
 * constructor, every get() returns a new handler. Any sharing of those five objects between
 * handlers comes from the providers' own bindings.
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
public final class HandlerCommandUploadFile_Factory implements Factory<HandlerCommandUploadFile> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<CommandStateHandler> stateHandlerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  // Providers are stored as given with no null check; a null one only fails when get() calls it.
  public HandlerCommandUploadFile_Factory(Provider<ISettingsManager> settingsManagerProvider,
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
  public HandlerCommandUploadFile get() {
    // Resolution runs left to right; if the context provider, say, throws, the password, state and
    // log providers are never called.
    return newInstance(settingsManagerProvider.get(), appContextProvider.get(), passwordManagerProvider.get(), stateHandlerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandUploadFile_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> appContextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandUploadFile_Factory(settingsManagerProvider, appContextProvider, passwordManagerProvider, stateHandlerProvider, logScalesRepositoryProvider);
  }

  // Direct construction path for callers already holding concrete values.
  public static HandlerCommandUploadFile newInstance(ISettingsManager settingsManager,
      Context appContext, MSPPasswordManagerImpl passwordManager,
      CommandStateHandler stateHandler, ILogScalesRepository logScalesRepository) {
    return new HandlerCommandUploadFile(settingsManager, appContext, passwordManager, stateHandler, logScalesRepository);
  }
}
