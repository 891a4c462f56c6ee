/*
 * Produces HandlerCommandUploadCategoriesFile handlers for Dagger from seven providers: Context,
 * the MSP password manager, the settings manager, a CommandStateHandler, a kotlinx CoroutineScope,
 * a scales log repository and a FileImporterManager. create stores the providers in a new factory,
 * get draws one value from each in declaration order and passes them to newInstance, and
 * newInstance calls the handler constructor. Unlike the load factories, it injects no repository
 * for the uploaded data. The handler gets the file importer, a state handler and a coroutine scope
 * instead.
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

public final class HandlerCommandUploadCategoriesFile_Factory implements Factory<HandlerCommandUploadCategoriesFile> {
  /**
   * Each field keeps a provider rather than a value, so dependencies are resolved at every get
   * call instead of when the factory is built.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<CommandStateHandler> commandStateHandlerProvider;

  /**
   * The scope comes from whatever CoroutineScope binding the graph supplies; this factory neither
   * creates nor cancels it.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  private final Provider<FileImporterManager> fileImporterManagerProvider;

  public HandlerCommandUploadCategoriesFile_Factory(Provider<Context> appContextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.commandStateHandlerProvider = commandStateHandlerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.fileImporterManagerProvider = fileImporterManagerProvider;
  }

  @Override
  public HandlerCommandUploadCategoriesFile get() {
    // Seven provider lookups happen per call, in the order written, and a new handler is always
    // returned. If any provider throws, construction stops before the handler exists.
    return newInstance(appContextProvider.get(), passwordManagerProvider.get(), settingsManagerProvider.get(), commandStateHandlerProvider.get(), coroutineScopeProvider.get(), logScalesRepositoryProvider.get(), fileImporterManagerProvider.get());
  }

  public static HandlerCommandUploadCategoriesFile_Factory create(
      Provider<Context> appContextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    return new HandlerCommandUploadCategoriesFile_Factory(appContextProvider, passwordManagerProvider, settingsManagerProvider, commandStateHandlerProvider, coroutineScopeProvider, logScalesRepositoryProvider, fileImporterManagerProvider);
  }

  public static HandlerCommandUploadCategoriesFile newInstance(Context appContext,
      MSPPasswordManagerImpl passwordManager, ISettingsManager settingsManager,
      CommandStateHandler commandStateHandler, CoroutineScope coroutineScope,
      ILogScalesRepository logScalesRepository, FileImporterManager fileImporterManager) {
    // Arguments go in the order the handler constructor expects. All seven types are distinct, so
    // a misordering is a compile error.
    return new HandlerCommandUploadCategoriesFile(appContext, passwordManager, settingsManager, commandStateHandler, coroutineScope, logScalesRepository, fileImporterManager);
  }
}
