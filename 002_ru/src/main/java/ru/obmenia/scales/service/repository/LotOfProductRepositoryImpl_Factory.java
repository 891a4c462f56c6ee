/*
 * Supplies LotOfProductRepositoryImpl to Dagger, pairing its DAO with another repository. On each
 * get it resolves the LotOfProductDao provider first and the IProductRepository provider second,
 * then passes both to a new repository.
 */
package ru.obmenia.scales.service.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.LotOfProductDao;
import ru.obmenia.scales.service.repository.base.IProductRepository;

public final class LotOfProductRepositoryImpl_Factory implements Factory<LotOfProductRepositoryImpl> {
  private final Provider<LotOfProductDao> databaseLotOfProductDaoProvider;

  /**
   * The product repository is taken through its interface, so whatever binding the graph holds for
   * IProductRepository is what this repository receives.
   */
  private final Provider<IProductRepository> productRepositoryProvider;

  public LotOfProductRepositoryImpl_Factory(
      Provider<LotOfProductDao> databaseLotOfProductDaoProvider,
      Provider<IProductRepository> productRepositoryProvider) {
    this.databaseLotOfProductDaoProvider = databaseLotOfProductDaoProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public LotOfProductRepositoryImpl get() {
    // Both providers are called on every get, so each call yields a new repository built from
    // freshly resolved arguments.
    return newInstance(databaseLotOfProductDaoProvider.get(), productRepositoryProvider.get());
  }

  public static LotOfProductRepositoryImpl_Factory create(
      Provider<LotOfProductDao> databaseLotOfProductDaoProvider,
      Provider<IProductRepository> productRepositoryProvider) {
    return new LotOfProductRepositoryImpl_Factory(databaseLotOfProductDaoProvider, productRepositoryProvider);
  }

  public static LotOfProductRepositoryImpl newInstance(
      LotOfProductDao databaseLotOfProductDao, IProductRepository productRepository) {
    return new LotOfProductRepositoryImpl(databaseLotOfProductDao, productRepository);
  }
}
