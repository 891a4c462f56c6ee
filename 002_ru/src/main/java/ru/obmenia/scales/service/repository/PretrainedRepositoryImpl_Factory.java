/*
 * Produces PretrainedRepositoryImpl objects for Dagger, each built around a PretrainedDao fetched
 * from the stored provider at the moment get() is called.
 */
package ru.obmenia.scales.service.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.PretrainedDao;

public final class PretrainedRepositoryImpl_Factory implements Factory<PretrainedRepositoryImpl> {
  private final Provider<PretrainedDao> databasePretrainedDaoProvider;

  /**
   * Only records the provider; obtaining the DAO waits until get().
   */
  public PretrainedRepositoryImpl_Factory(Provider<PretrainedDao> databasePretrainedDaoProvider) {
    this.databasePretrainedDaoProvider = databasePretrainedDaoProvider;
  }

  @Override
  public PretrainedRepositoryImpl get() {
    return newInstance(databasePretrainedDaoProvider.get());
  }

  public static PretrainedRepositoryImpl_Factory create(
      Provider<PretrainedDao> databasePretrainedDaoProvider) {
    return new PretrainedRepositoryImpl_Factory(databasePretrainedDaoProvider);
  }

  /**
   * Lets callers that already hold a DAO build the repository without any provider.
   */
  public static PretrainedRepositoryImpl newInstance(PretrainedDao databasePretrainedDao) {
    return new PretrainedRepositoryImpl(databasePretrainedDao);
  }
}
