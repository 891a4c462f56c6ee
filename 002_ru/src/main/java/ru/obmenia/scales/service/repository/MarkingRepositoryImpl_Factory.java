/*
 * Dagger factory for MarkingRepositoryImpl. It wraps one MarkingDao provider and builds a new
 * repository from the resolved DAO each time get is called.
 */
package ru.obmenia.scales.service.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.MarkingDao;

public final class MarkingRepositoryImpl_Factory implements Factory<MarkingRepositoryImpl> {
  private final Provider<MarkingDao> databaseMarkingDaoProvider;

  public MarkingRepositoryImpl_Factory(Provider<MarkingDao> databaseMarkingDaoProvider) {
    this.databaseMarkingDaoProvider = databaseMarkingDaoProvider;
  }

  @Override
  public MarkingRepositoryImpl get() {
    return newInstance(databaseMarkingDaoProvider.get());
  }

  public static MarkingRepositoryImpl_Factory create(
      Provider<MarkingDao> databaseMarkingDaoProvider) {
    // Only stores the provider; the DAO is not requested until get runs.
    return new MarkingRepositoryImpl_Factory(databaseMarkingDaoProvider);
  }

  public static MarkingRepositoryImpl newInstance(MarkingDao databaseMarkingDao) {
    return new MarkingRepositoryImpl(databaseMarkingDao);
  }
}
