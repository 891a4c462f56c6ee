/*
 * Builds HandlerCommandUploadCsvBizerbaArchive instances for Dagger from seven providers: the
 * password manager, settings manager, command state handler, app Context, file importer manager,
 * coroutine scope and log repository. The constructor and create() only keep the providers. get()
 * resolves each one at call time and forwards the values through newInstance() to the handler
 * constructor. Order is positional throughout, so the constructor, get(), create() and
 * newInstance() must all list the dependencies in this same sequence.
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

public final class HandlerCommandUploadCsvBizerbaArchive_Factory implements Factory<HandlerCommandUploadCsvBizerbaArchive> {
  /**
   * Holds a provider rather than a password manager, so the actual object is obtained fresh from
   * the provider on each get(); whether that is the same instance every time depends on how the
   * provider is bound.
   */
  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<CommandStateHandler> stateHandlerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<FileImporterManager> fileImporterManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandUploadCsvBizerbaArchive_Factory(
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider, Provider<Context> appContextProvider,
      Provider<FileImporterManager> fileImporterManagerProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.passwordManagerProvider = passwordManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.stateHandlerProvider = stateHandlerProvider;
    this.appContextProvider = appContextProvider;
    this.fileImporterManagerProvider = fileImporterManagerProvider;
    this.scopeProvider = scopeProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandUploadCsvBizerbaArchive get() {
    // Resolves all seven providers per call and returns a new handler each time. The password
    // manager comes first here, unlike the load-products factory, which starts with Context, so
    // argument lists cannot be copied between these factories.
    return newInstance(passwordManagerProvider.get(), settingsManagerProvider.get(), stateHandlerProvider.get(), appContextProvider.get(), fileImporterManagerProvider.get(), scopeProvider.get(), logScalesRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the seven providers in a new factory without calling any of
   * them.
   */
  public static HandlerCommandUploadCsvBizerbaArchive_Factory create(
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider, Provider<Context> appContextProvider,
      Provider<FileImporterManager> fileImporterManagerProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandUploadCsvBizerbaArchive_Factory(passwordManagerProvider, settingsManagerProvider, stateHandlerProvider, appContextProvider, fileImporterManagerProvider, scopeProvider, logScalesRepositoryProvider);
  }

  /**
   * Direct construction path that bypasses the providers; the caller is responsible for the
   * dependency order and for passing non-null values, since nothing here checks them.
   */
  public static HandlerCommandUploadCsvBizerbaArchive newInstance(
      MSPPasswordManagerImpl passwordManager, ISettingsManager settingsManager,
      CommandStateHandler stateHandler, Context appContext,
      FileImporterManager fileImporterManager, CoroutineScope scope,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandUploadCsvBizerbaArchive(passwordManager, settingsManager, stateHandler, appContext, fileImporterManager, scope, logScalesRepository);
  }
}
