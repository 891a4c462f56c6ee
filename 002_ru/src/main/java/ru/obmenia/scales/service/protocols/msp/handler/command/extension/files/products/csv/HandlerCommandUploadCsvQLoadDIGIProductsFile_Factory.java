/*
 * Builds HandlerCommandUploadCsvQLoadDIGIProductsFile instances for Dagger from eight providers.
 * They are the password manager, settings manager, command state handler, app Context, coroutine
 * scope, product-update date-time manager, log repository and file importer manager, in exactly
 * the order used by the product-buttons factory. The providers are stored on construction and
 * resolved only in get(). get() hands the values through newInstance() to the handler constructor,
 * so every list of dependencies in the class shares one positional order.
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

public final class HandlerCommandUploadCsvQLoadDIGIProductsFile_Factory implements Factory<HandlerCommandUploadCsvQLoadDIGIProductsFile> {
  /**
   * Each field keeps a provider, not a value. The dependency is produced only when get() runs, and
   * it may or may not be the same object across calls depending on the provider's binding.
   */
  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<CommandStateHandler> stateHandlerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  private final Provider<FileImporterManager> fileImporterManagerProvider;

  /**
   * Just records the providers, and none is invoked here. A misconfigured binding therefore first
   * shows up on the first get().
   */
  public HandlerCommandUploadCsvQLoadDIGIProductsFile_Factory(
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider, Provider<Context> appContextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    this.passwordManagerProvider = passwordManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.stateHandlerProvider = stateHandlerProvider;
    this.appContextProvider = appContextProvider;
    this.scopeProvider = scopeProvider;
    this.productUpdateDateTimeManagerProvider = productUpdateDateTimeManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.fileImporterManagerProvider = fileImporterManagerProvider;
  }

  @Override
  public HandlerCommandUploadCsvQLoadDIGIProductsFile get() {
    // Resolves all eight providers on every call and returns a brand-new handler. There is no
    // caching and no null check, so whatever a provider yields goes straight into the constructor.
    return newInstance(passwordManagerProvider.get(), settingsManagerProvider.get(), stateHandlerProvider.get(), appContextProvider.get(), scopeProvider.get(), productUpdateDateTimeManagerProvider.get(), logScalesRepositoryProvider.get(), fileImporterManagerProvider.get());
  }

  /**
   * Creates the factory from the providers, leaving them all unresolved.
   */
  public static HandlerCommandUploadCsvQLoadDIGIProductsFile_Factory create(
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider, Provider<Context> appContextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImporterManager> fileImporterManagerProvider) {
    return new HandlerCommandUploadCsvQLoadDIGIProductsFile_Factory(passwordManagerProvider, settingsManagerProvider, stateHandlerProvider, appContextProvider, scopeProvider, productUpdateDateTimeManagerProvider, logScalesRepositoryProvider, fileImporterManagerProvider);
  }

  /**
   * Alternative path for callers that already hold the dependencies. It skips the providers, and
   * its parameter order must match the handler constructor exactly.
   */
  public static HandlerCommandUploadCsvQLoadDIGIProductsFile newInstance(
      MSPPasswordManagerImpl passwordManager, ISettingsManager settingsManager,
      CommandStateHandler stateHandler, Context appContext, CoroutineScope scope,
      ProductUpdateDateTimeManager productUpdateDateTimeManager,
      ILogScalesRepository logScalesRepository, FileImporterManager fileImporterManager) {
    return new HandlerCommandUploadCsvQLoadDIGIProductsFile(passwordManager, settingsManager, stateHandler, appContext, scope, productUpdateDateTimeManager, logScalesRepository, fileImporterManager);
  }
}
