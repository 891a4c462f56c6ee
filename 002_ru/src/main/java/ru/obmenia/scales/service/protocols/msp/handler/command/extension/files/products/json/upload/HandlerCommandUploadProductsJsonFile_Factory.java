/*
 * Supplies HandlerCommandUploadProductsJsonFile objects to the dependency graph from nine
 * providers. These cover password and settings managers, a command state handler, application
 * context, a products backup handler, a coroutine scope, a product update date-time manager, the
 * log repository and a file importer manager. Construction and create only record the providers.
 * Every get resolves all nine in declaration order and passes them to newInstance, which calls the
 * handler constructor. No instance is retained, so each call yields a new handler. Shared state
 * between handlers comes only from whatever instances the providers hand back.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.upload;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.data.importer.FileImporterManager;
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandUploadProductsJsonFile_Factory implements Factory<HandlerCommandUploadProductsJsonFile> {
  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<CommandStateHandler> stateHandlerProvider;

  private final Provider<Context> appContextProvider;

  /**
   * Provides the products backup handler directly, where the load-side factories take a
   * BackupManager instead.
   */
  private final Provider<ProductsBackupHandler> productsBackupHandlerProvider;

  /**
   * The coroutine scope the handler runs in is injected here rather than created by the handler.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  /**
   * Provides the file importer manager. It is the last constructor argument, so it is resolved
   * after all the other providers in get.
   */
  private final Provider<FileImporterManager> fileImporterManagerProvider;

  public HandlerCommandUploadProductsJsonFile_Factory(
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider, Provider<Context> appContextProvider,
      Provider<ProductsBackupHandler> productsBackupHandlerProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    // Each field takes its provider unchanged. None is checked or resolved here, so a null or
    // failing provider surfaces only in get.
    this.passwordManagerProvider = passwordManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.stateHandlerProvider = stateHandlerProvider;
    this.appContextProvider = appContextProvider;
    this.productsBackupHandlerProvider = productsBackupHandlerProvider;
    this.scopeProvider = scopeProvider;
    this.productUpdateDateTimeManagerProvider = productUpdateDateTimeManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.fileImporterManagerProvider = fileImporterManagerProvider;
  }

  @Override
  public HandlerCommandUploadProductsJsonFile get() {
    // The nine provider calls happen left to right: password manager first, file importer manager
    // last. If any provider throws, the remaining ones are skipped and no handler is built. The
    // sequence must stay aligned with newInstance, because adjacent parameters such as the state
    // handler and context would silently shift if reordered.
    return newInstance(passwordManagerProvider.get(), settingsManagerProvider.get(), stateHandlerProvider.get(), appContextProvider.get(), productsBackupHandlerProvider.get(), scopeProvider.get(), productUpdateDateTimeManagerProvider.get(), logScalesRepositoryProvider.get(), fileImporterManagerProvider.get());
  }

  public static HandlerCommandUploadProductsJsonFile_Factory create(
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider, Provider<Context> appContextProvider,
      Provider<ProductsBackupHandler> productsBackupHandlerProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    // Static shortcut identical to calling the constructor with the same nine providers in the
    // same order.
    return new HandlerCommandUploadProductsJsonFile_Factory(passwordManagerProvider, settingsManagerProvider, stateHandlerProvider, appContextProvider, productsBackupHandlerProvider, scopeProvider, productUpdateDateTimeManagerProvider, logScalesRepositoryProvider, fileImporterManagerProvider);
  }

  public static HandlerCommandUploadProductsJsonFile newInstance(
      MSPPasswordManagerImpl passwordManager, ISettingsManager settingsManager,
      CommandStateHandler stateHandler, Context appContext,
      ProductsBackupHandler productsBackupHandler, CoroutineScope scope,
      ProductUpdateDateTimeManager productUpdateDateTimeManager,
      ILogScalesRepository logScalesRepository, FileImporterManager fileImporterManager) {
    // Builds the handler from nine ready dependencies with no providers involved. The parameter
    // order is exactly the handler constructor's.
    return new HandlerCommandUploadProductsJsonFile(passwordManager, settingsManager, stateHandler, appContext, productsBackupHandler, scope, productUpdateDateTimeManager, logScalesRepository, fileImporterManager);
  }
}
