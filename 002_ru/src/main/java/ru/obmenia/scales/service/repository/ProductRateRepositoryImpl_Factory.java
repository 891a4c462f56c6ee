/*
 * Builds ProductRateRepositoryImpl objects from two DAOs, one for product rates and one for
 * products. Each DAO comes from its own stored provider when get() runs and is passed by position
 * through newInstance to the repository constructor.
 */
package ru.obmenia.scales.service.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.ProductDao;
import ru.obmenia.scales.database.dao.ProductRateDao;

public final class ProductRateRepositoryImpl_Factory implements Factory<ProductRateRepositoryImpl> {
  private final Provider<ProductRateDao> databaseProductRateDaoProvider;

  private final Provider<ProductDao> databaseProductDaoProvider;

  /**
   * Takes the rate DAO provider first and the product DAO provider second; create and newInstance
   * keep the same order.
   */
  public ProductRateRepositoryImpl_Factory(Provider<ProductRateDao> databaseProductRateDaoProvider,
      Provider<ProductDao> databaseProductDaoProvider) {
    this.databaseProductRateDaoProvider = databaseProductRateDaoProvider;
    this.databaseProductDaoProvider = databaseProductDaoProvider;
  }

  /**
   * Calls the rate DAO provider before the product DAO provider and returns a new repository each
   * time.
   */
  @Override
  public ProductRateRepositoryImpl get() {
    return newInstance(databaseProductRateDaoProvider.get(), databaseProductDaoProvider.get());
  }

  public static ProductRateRepositoryImpl_Factory create(
      Provider<ProductRateDao> databaseProductRateDaoProvider,
      Provider<ProductDao> databaseProductDaoProvider) {
    return new ProductRateRepositoryImpl_Factory(databaseProductRateDaoProvider, databaseProductDaoProvider);
  }

  public static ProductRateRepositoryImpl newInstance(ProductRateDao databaseProductRateDao,
      ProductDao databaseProductDao) {
    return new ProductRateRepositoryImpl(databaseProductRateDao, databaseProductDao);
  }
}
