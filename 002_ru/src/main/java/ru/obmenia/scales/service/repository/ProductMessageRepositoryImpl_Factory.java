/*
 * Provides ProductMessageRepositoryImpl instances for Dagger by asking the held ProductMessageDao
 * provider for a DAO on each get() and forwarding it through newInstance to the repository
 * constructor.
 */
package ru.obmenia.scales.service.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.ProductMessageDao;

public final class ProductMessageRepositoryImpl_Factory implements Factory<ProductMessageRepositoryImpl> {
  private final Provider<ProductMessageDao> databaseProductMessageDaoProvider;

  public ProductMessageRepositoryImpl_Factory(
      Provider<ProductMessageDao> databaseProductMessageDaoProvider) {
    this.databaseProductMessageDaoProvider = databaseProductMessageDaoProvider;
  }

  /**
   * Nothing is cached here: every call builds another repository, so reusing one instance is up to
   * whoever holds this factory.
   */
  @Override
  public ProductMessageRepositoryImpl get() {
    return newInstance(databaseProductMessageDaoProvider.get());
  }

  public static ProductMessageRepositoryImpl_Factory create(
      Provider<ProductMessageDao> databaseProductMessageDaoProvider) {
    return new ProductMessageRepositoryImpl_Factory(databaseProductMessageDaoProvider);
  }

  public static ProductMessageRepositoryImpl newInstance(
      ProductMessageDao databaseProductMessageDao) {
    return new ProductMessageRepositoryImpl(databaseProductMessageDao);
  }
}
