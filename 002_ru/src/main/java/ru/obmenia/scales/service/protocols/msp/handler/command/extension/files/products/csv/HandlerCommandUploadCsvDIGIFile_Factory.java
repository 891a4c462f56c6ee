/*
 * Builds HandlerCommandUploadCsvDIGIFile instances for Dagger from seven providers: the password
 * manager, settings manager, command state handler, app Context, coroutine scope, log repository
 * and file importer manager. The factory stores the providers on construction and touches them
 * only in get(). get() resolves each value at call time and passes them through newInstance() to
 * the handler constructor in the declared order.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.data.importer.FileImporterManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandUploadCsvDIGIFile_Factory implements Factory<HandlerCommandUploadCsvDIGIFile> {
  /**
   * Provider fields stay unresolved until get(), so building the factory never creates any
   * dependency.
   */
  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<CommandStateHandler> stateHandlerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * The coroutine scope and log repository come before the file importer manager in this factory,
   * while the Bizerba archive factory puts the file importer manager before the scope; keep each
   * factory's sequence aligned with its own handler constructor.
   */
  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  private final Provider<FileImporterManager> fileImporterManagerProvider;

  public HandlerCommandUploadCsvDIGIFile_Factory(
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider, Provider<Context> appContextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    this.passwordManagerProvider = passwordManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.stateHandlerProvider = stateHandlerProvider;
    this.appContextProvider = appContextProvider;
    this.scopeProvider = scopeProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.fileImporterManagerProvider = fileImporterManagerProvider;
  }

  @Override
  public HandlerCommandUploadCsvDIGIFile get() {
    // Each call resolves every provider again and returns a newly constructed handler. Values are
    // passed straight through with no null or state checks.
    return newInstance(passwordManagerProvider.get(), settingsManagerProvider.get(), stateHandlerProvider.get(), appContextProvider.get(), scopeProvider.get(), logScalesRepositoryProvider.get(), fileImporterManagerProvider.get());
  }

  /**
   * Wraps the providers in a factory instance without resolving any of them.
   */
  public static HandlerCommandUploadCsvDIGIFile_Factory create(
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider, Provider<Context> appContextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    return new HandlerCommandUploadCsvDIGIFile_Factory(passwordManagerProvider, settingsManagerProvider, stateHandlerProvider, appContextProvider, scopeProvider, logScalesRepositoryProvider, fileImporterManagerProvider);
  }

  /**
   * Lets callers build the handler from objects they already hold. The parameter order must stay
   * identical to the handler constructor.
   */
  public static HandlerCommandUploadCsvDIGIFile newInstance(
      MSPPasswordManagerImpl passwordManager, ISettingsManager settingsManager,
      CommandStateHandler stateHandler, Context appContext, CoroutineScope scope,
      ILogScalesRepository logScalesRepository, FileImporterManager fileImporterManager) {
    return new HandlerCommandUploadCsvDIGIFile(passwordManager, settingsManager, stateHandler, appContext, scope, logScalesRepository, fileImporterManager);
  }
}
