/*
 * Supplies the CSV buttons importer from two providers, the Android Context and the product
 * repository; get resolves both and passes them to newInstance, and create only wraps the
 * providers.
 */
package ru.obmenia.scales.service.data.importer.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.base.IProductRepository;

public final class CsvQloadDigiButtonsImporter_Factory implements Factory<CsvQloadDigiButtonsImporter> {
  private final Provider<Context> contextProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  public CsvQloadDigiButtonsImporter_Factory(Provider<Context> contextProvider,
      Provider<IProductRepository> productRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public CsvQloadDigiButtonsImporter get() {
    // Context is resolved before the repository, and a new importer is built on every call.
    return newInstance(contextProvider.get(), productRepositoryProvider.get());
  }

  public static CsvQloadDigiButtonsImporter_Factory create(Provider<Context> contextProvider,
      Provider<IProductRepository> productRepositoryProvider) {
    return new CsvQloadDigiButtonsImporter_Factory(contextProvider, productRepositoryProvider);
  }

  public static CsvQloadDigiButtonsImporter newInstance(Context context,
      IProductRepository productRepository) {
    return new CsvQloadDigiButtonsImporter(context, productRepository);
  }
}
