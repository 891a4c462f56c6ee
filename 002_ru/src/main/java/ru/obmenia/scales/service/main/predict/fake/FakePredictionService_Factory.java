/*
 * Supplies FakePredictionService instances built from a product repository, a category repository
 * and a scales holder. The constructor stores three providers, and get() resolves them in
 * declaration order and passes the values to newInstance, which alone calls the service's
 * constructor.
 */
package ru.obmenia.scales.service.main.predict.fake;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;

public final class FakePredictionService_Factory implements Factory<FakePredictionService> {
  private final Provider<IProductRepository> productsRepositoryProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  public FakePredictionService_Factory(
      Provider<IProductRepository> productsRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IScalesHolder> scalesHolderProvider) {
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.scalesHolderProvider = scalesHolderProvider;
  }

  @Override
  public FakePredictionService get() {
    // Each call asks all three providers afresh and returns a new FakePredictionService; if the
    // product repository provider throws, the category and scales providers are not consulted.
    return newInstance(productsRepositoryProvider.get(), categoryRepositoryProvider.get(), scalesHolderProvider.get());
  }

  public static FakePredictionService_Factory create(
      Provider<IProductRepository> productsRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IScalesHolder> scalesHolderProvider) {
    return new FakePredictionService_Factory(productsRepositoryProvider, categoryRepositoryProvider, scalesHolderProvider);
  }

  /**
   * Takes already resolved dependencies, so callers holding them can build the service without any
   * providers.
   */
  public static FakePredictionService newInstance(IProductRepository productsRepository,
      ICategoryRepository categoryRepository, IScalesHolder scalesHolder) {
    return new FakePredictionService(productsRepository, categoryRepository, scalesHolder);
  }
}
