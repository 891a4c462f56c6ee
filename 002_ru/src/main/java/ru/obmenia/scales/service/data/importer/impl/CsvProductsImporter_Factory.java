/*
 * Supplies the CSV products importer from four providers: the Android Context, the product
 * repository, the category repository and the product update date-time manager. get resolves all
 * four in that order and calls newInstance, which forwards them positionally to the importer
 * constructor. create only stores the providers and resolves nothing.
 */
package ru.obmenia.scales.service.data.importer.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;

public final class CsvProductsImporter_Factory implements Factory<CsvProductsImporter> {
  private final Provider<Context> contextProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  /**
   * Date-time manager provider; it is the last constructor argument, after both repositories.
   */
  private final Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider;

  public CsvProductsImporter_Factory(Provider<Context> contextProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    this.contextProvider = contextProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.updateDateTimeManagerProvider = updateDateTimeManagerProvider;
  }

  @Override
  public CsvProductsImporter get() {
    // Every provider is resolved again on each call, so nothing is shared between importers except
    // what the providers themselves return.
    return newInstance(contextProvider.get(), productRepositoryProvider.get(), categoryRepositoryProvider.get(), updateDateTimeManagerProvider.get());
  }

  /**
   * Captures the providers only; the first get call is what triggers resolution.
   */
  public static CsvProductsImporter_Factory create(Provider<Context> contextProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    return new CsvProductsImporter_Factory(contextProvider, productRepositoryProvider, categoryRepositoryProvider, updateDateTimeManagerProvider);
  }

  /**
   * Builds the importer directly from resolved values; the order must stay Context, product
   * repository, category repository, date-time manager.
   */
  public static CsvProductsImporter newInstance(Context context,
      IProductRepository productRepository, ICategoryRepository categoryRepository,
      ProductUpdateDateTimeManager updateDateTimeManager) {
    return new CsvProductsImporter(context, productRepository, categoryRepository, updateDateTimeManager);
  }
}
