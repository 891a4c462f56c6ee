/*
 * Dagger factory for LabelImageRepositoryImpl. It holds a LabelImageDao provider, and each get
 * resolves that DAO and returns a new repository built on it.
 */
package ru.obmenia.scales.service.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.LabelImageDao;

public final class LabelImageRepositoryImpl_Factory implements Factory<LabelImageRepositoryImpl> {
  private final Provider<LabelImageDao> databaseLabelImageDaoProvider;

  public LabelImageRepositoryImpl_Factory(
      Provider<LabelImageDao> databaseLabelImageDaoProvider) {
    this.databaseLabelImageDaoProvider = databaseLabelImageDaoProvider;
  }

  @Override
  public LabelImageRepositoryImpl get() {
    // Each call yields a separate repository instance; any sharing of the DAO depends on how that
    // binding is scoped.
    return newInstance(databaseLabelImageDaoProvider.get());
  }

  public static LabelImageRepositoryImpl_Factory create(
      Provider<LabelImageDao> databaseLabelImageDaoProvider) {
    return new LabelImageRepositoryImpl_Factory(databaseLabelImageDaoProvider);
  }

  public static LabelImageRepositoryImpl newInstance(LabelImageDao databaseLabelImageDao) {
    return new LabelImageRepositoryImpl(databaseLabelImageDao);
  }
}
