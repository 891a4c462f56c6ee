/*
 * Dagger factory for GlobalTextRepositoryImpl. Its single dependency is a GlobalTextDao provider,
 * which get resolves before constructing a new repository each time.
 */
package ru.obmenia.scales.service.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.GlobalTextDao;

public final class GlobalTextRepositoryImpl_Factory implements Factory<GlobalTextRepositoryImpl> {
  private final Provider<GlobalTextDao> databaseGlobalTextDaoProvider;

  public GlobalTextRepositoryImpl_Factory(Provider<GlobalTextDao> databaseGlobalTextDaoProvider) {
    this.databaseGlobalTextDaoProvider = databaseGlobalTextDaoProvider;
  }

  @Override
  public GlobalTextRepositoryImpl get() {
    return newInstance(databaseGlobalTextDaoProvider.get());
  }

  public static GlobalTextRepositoryImpl_Factory create(
      Provider<GlobalTextDao> databaseGlobalTextDaoProvider) {
    return new GlobalTextRepositoryImpl_Factory(databaseGlobalTextDaoProvider);
  }

  /**
   * Builds the repository from a DAO that is already resolved, bypassing the provider entirely.
   */
  public static GlobalTextRepositoryImpl newInstance(GlobalTextDao databaseGlobalTextDao) {
    return new GlobalTextRepositoryImpl(databaseGlobalTextDao);
  }
}
