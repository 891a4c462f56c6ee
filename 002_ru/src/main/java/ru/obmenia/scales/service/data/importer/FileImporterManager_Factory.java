/*
 * Supplies the importer manager from four providers: the importer holder, the product update
 * date-time manager, the scales log repository and the import logger. get resolves each provider
 * in constructor order and calls newInstance. create only wraps providers into a factory.
 * newInstance lets callers build the manager directly from values they have already resolved.
 */
package ru.obmenia.scales.service.data.importer;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;

public final class FileImporterManager_Factory implements Factory<FileImporterManager> {
  /**
   * Provider for the holder; it is resolved only when get runs, never when the factory is
   * constructed.
   */
  private final Provider<FileDataImportersHolder> importersHolderProvider;

  private final Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  private final Provider<FileImportLogger> fileImportLoggerProvider;

  public FileImporterManager_Factory(
      Provider<FileDataImportersHolder> importersHolderProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImportLogger> fileImportLoggerProvider) {
    this.importersHolderProvider = importersHolderProvider;
    this.productUpdateDateTimeManagerProvider = productUpdateDateTimeManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.fileImportLoggerProvider = fileImportLoggerProvider;
  }

  @Override
  public FileImporterManager get() {
    // Dependencies are resolved on every call in the same order as the constructor parameters, so
    // each get builds a new manager and nothing is kept here.
    return newInstance(importersHolderProvider.get(), productUpdateDateTimeManagerProvider.get(), logScalesRepositoryProvider.get(), fileImportLoggerProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get.
   */
  public static FileImporterManager_Factory create(
      Provider<FileDataImportersHolder> importersHolderProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<FileImportLogger> fileImportLoggerProvider) {
    return new FileImporterManager_Factory(importersHolderProvider, productUpdateDateTimeManagerProvider, logScalesRepositoryProvider, fileImportLoggerProvider);
  }

  /**
   * Skips the providers entirely; arguments go positionally to the manager constructor: holder,
   * date-time manager, log repository, then import logger.
   */
  public static FileImporterManager newInstance(FileDataImportersHolder importersHolder,
      ProductUpdateDateTimeManager productUpdateDateTimeManager,
      ILogScalesRepository logScalesRepository, FileImportLogger fileImportLogger) {
    return new FileImporterManager(importersHolder, productUpdateDateTimeManager, logScalesRepository, fileImportLogger);
  }
}
