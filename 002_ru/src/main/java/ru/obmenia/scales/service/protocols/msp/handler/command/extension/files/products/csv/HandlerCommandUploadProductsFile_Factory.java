/*
 * Builds HandlerCommandUploadProductsFile instances for Dagger from eight providers: the app
 * Context, password manager, settings manager, command state handler, log repository, file
 * importer manager, coroutine scope and product-update date-time manager. Unlike the CSV DIGI
 * factories, Context comes first and the date-time manager last here. The constructor and create()
 * only store the providers. get() resolves each at call time and passes the values through
 * newInstance() to the handler constructor in this same sequence.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.data.importer.FileImporterManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandUploadProductsFile_Factory implements Factory<HandlerCommandUploadProductsFile> {
  /**
   * Providers are held unresolved, so constructing this factory builds none of the handler's
   * dependencies.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<CommandStateHandler> stateHandlerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  private final Provider<FileImporterManager> fileImporterManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * The date-time manager is the last dependency here, whereas in the QLoad DIGI factories it sits
   * in the middle. The order is specific to this handler's constructor and must not be copied from
   * a sibling factory.
   */
  private final Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider;

  public HandlerCommandUploadProductsFile_Factory(Provider<Context> appContextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImporterManager> fileImporterManagerProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.stateHandlerProvider = stateHandlerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.fileImporterManagerProvider = fileImporterManagerProvider;
    this.scopeProvider = scopeProvider;
    this.productUpdateDateTimeManagerProvider = productUpdateDateTimeManagerProvider;
  }

  @Override
  public HandlerCommandUploadProductsFile get() {
    // Every call asks all eight providers again and returns a new handler. Values go to
    // newInstance() in field order with no null checks.
    return newInstance(appContextProvider.get(), passwordManagerProvider.get(), settingsManagerProvider.get(), stateHandlerProvider.get(), logScalesRepositoryProvider.get(), fileImporterManagerProvider.get(), scopeProvider.get(), productUpdateDateTimeManagerProvider.get());
  }

  /**
   * Static wrapper that constructs the factory without calling any provider.
   */
  public static HandlerCommandUploadProductsFile_Factory create(
      Provider<Context> appContextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImporterManager> fileImporterManagerProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider) {
    return new HandlerCommandUploadProductsFile_Factory(appContextProvider, passwordManagerProvider, settingsManagerProvider, stateHandlerProvider, logScalesRepositoryProvider, fileImporterManagerProvider, scopeProvider, productUpdateDateTimeManagerProvider);
  }

  /**
   * Builds the handler directly from supplied objects. Its parameter order must stay aligned with
   * the HandlerCommandUploadProductsFile constructor and with get() above.
   */
  public static HandlerCommandUploadProductsFile newInstance(Context appContext,
      MSPPasswordManagerImpl passwordManager, ISettingsManager settingsManager,
      CommandStateHandler stateHandler, ILogScalesRepository logScalesRepository,
      FileImporterManager fileImporterManager, CoroutineScope scope,
      ProductUpdateDateTimeManager productUpdateDateTimeManager) {
    return new HandlerCommandUploadProductsFile(appContext, passwordManager, settingsManager, stateHandler, logScalesRepository, fileImporterManager, scope, productUpdateDateTimeManager);
  }
}
