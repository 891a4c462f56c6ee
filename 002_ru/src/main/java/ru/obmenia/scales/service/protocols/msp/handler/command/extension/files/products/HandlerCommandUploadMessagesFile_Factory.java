/*
 * Assembles HandlerCommandUploadMessagesFile handlers for Dagger from seven providers: a kotlinx
 * CoroutineScope, Context, a CommandStateHandler, the MSP password manager, the settings manager,
 * a scales log repository and a FileImporterManager. create wraps them in a factory, get takes one
 * value from each and hands them to newInstance, and newInstance runs the handler constructor. It
 * needs the same seven types as the categories upload factory but in a different order, with the
 * scope first, so the two argument lists are not interchangeable.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.data.importer.FileImporterManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandUploadMessagesFile_Factory implements Factory<HandlerCommandUploadMessagesFile> {
  /**
   * Providers are kept rather than values, so nothing is resolved until get runs, and a null
   * provider fails only then.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<CommandStateHandler> stateHandlerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  /**
   * The importer is taken from the graph like every other dependency; this factory does not
   * configure it.
   */
  private final Provider<FileImporterManager> fileImporterManagerProvider;

  public HandlerCommandUploadMessagesFile_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Context> appContextProvider, Provider<CommandStateHandler> stateHandlerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.appContextProvider = appContextProvider;
    this.stateHandlerProvider = stateHandlerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.fileImporterManagerProvider = fileImporterManagerProvider;
  }

  @Override
  public HandlerCommandUploadMessagesFile get() {
    // Calls the seven providers left to right and always returns a new handler. If a provider
    // throws, the build stops and no handler is returned.
    return newInstance(coroutineScopeProvider.get(), appContextProvider.get(), stateHandlerProvider.get(), passwordManagerProvider.get(), settingsManagerProvider.get(), logScalesRepositoryProvider.get(), fileImporterManagerProvider.get());
  }

  public static HandlerCommandUploadMessagesFile_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider, Provider<Context> appContextProvider,
      Provider<CommandStateHandler> stateHandlerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    return new HandlerCommandUploadMessagesFile_Factory(coroutineScopeProvider, appContextProvider, stateHandlerProvider, passwordManagerProvider, settingsManagerProvider, logScalesRepositoryProvider, fileImporterManagerProvider);
  }

  public static HandlerCommandUploadMessagesFile newInstance(CoroutineScope coroutineScope,
      Context appContext, CommandStateHandler stateHandler,
      MSPPasswordManagerImpl passwordManager, ISettingsManager settingsManager,
      ILogScalesRepository logScalesRepository, FileImporterManager fileImporterManager) {
    // The order must stay as the constructor declares it, with the scope first. Because the types
    // differ, a wrong order is rejected at compile time.
    return new HandlerCommandUploadMessagesFile(coroutineScope, appContext, stateHandler, passwordManager, settingsManager, logScalesRepository, fileImporterManager);
  }
}
