/*
 * Creates ProductsJsonUploaderProgressBarViewModel objects for Dagger from two providers, one for
 * ProductsBackupHandler and one for ProductUpdateDateTimeManager. The providers are held exactly
 * as passed to create or the constructor. get resolves both and forwards them to newInstance,
 * which calls the view model constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;

public final class ProductsJsonUploaderProgressBarViewModel_Factory implements Factory<ProductsJsonUploaderProgressBarViewModel> {
  private final Provider<ProductsBackupHandler> productsBackupHandlerProvider;

  private final Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider;

  public ProductsJsonUploaderProgressBarViewModel_Factory(
      Provider<ProductsBackupHandler> productsBackupHandlerProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider) {
    this.productsBackupHandlerProvider = productsBackupHandlerProvider;
    this.productUpdateDateTimeManagerProvider = productUpdateDateTimeManagerProvider;
  }

  @Override
  public ProductsJsonUploaderProgressBarViewModel get() {
    // The backup handler provider is asked first and the date-time manager second, because Java
    // evaluates arguments left to right. If the first throws, the second is never asked. Each call
    // yields a new view model.
    return newInstance(productsBackupHandlerProvider.get(), productUpdateDateTimeManagerProvider.get());
  }

  public static ProductsJsonUploaderProgressBarViewModel_Factory create(
      Provider<ProductsBackupHandler> productsBackupHandlerProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider) {
    return new ProductsJsonUploaderProgressBarViewModel_Factory(productsBackupHandlerProvider, productUpdateDateTimeManagerProvider);
  }

  public static ProductsJsonUploaderProgressBarViewModel newInstance(
      ProductsBackupHandler productsBackupHandler,
      ProductUpdateDateTimeManager productUpdateDateTimeManager) {
    return new ProductsJsonUploaderProgressBarViewModel(productsBackupHandler, productUpdateDateTimeManager);
  }
}
