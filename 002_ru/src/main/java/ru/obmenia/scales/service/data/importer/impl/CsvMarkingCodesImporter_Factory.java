/*
 * Supplies the CSV marking-codes importer from four providers: the Android Context, the marking
 * repository, the product repository and the scales log repository. get resolves them in that
 * order and calls newInstance, which passes them positionally to the importer constructor. create
 * only stores the providers. Nothing is cached, so each get returns a separate importer.
 */
package ru.obmenia.scales.service.data.importer.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.repository.base.IMarkingRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;

public final class CsvMarkingCodesImporter_Factory implements Factory<CsvMarkingCodesImporter> {
  private final Provider<Context> contextProvider;

  private final Provider<IMarkingRepository> markingRepositoryProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public CsvMarkingCodesImporter_Factory(Provider<Context> contextProvider,
      Provider<IMarkingRepository> markingRepositoryProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.markingRepositoryProvider = markingRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public CsvMarkingCodesImporter get() {
    // All four providers are resolved on each call; if any of them throws, construction of the
    // importer is aborted.
    return newInstance(contextProvider.get(), markingRepositoryProvider.get(), productRepositoryProvider.get(), logScalesRepositoryProvider.get());
  }

  /**
   * Builds the factory from providers without resolving any of them.
   */
  public static CsvMarkingCodesImporter_Factory create(Provider<Context> contextProvider,
      Provider<IMarkingRepository> markingRepositoryProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new CsvMarkingCodesImporter_Factory(contextProvider, markingRepositoryProvider, productRepositoryProvider, logScalesRepositoryProvider);
  }

  /**
   * Takes dependencies that are already resolved, so code outside injection can build the importer
   * if it passes them in this order.
   */
  public static CsvMarkingCodesImporter newInstance(Context context,
      IMarkingRepository markingRepository, IProductRepository productRepository,
      ILogScalesRepository logScalesRepository) {
    return new CsvMarkingCodesImporter(context, markingRepository, productRepository, logScalesRepository);
  }
}
