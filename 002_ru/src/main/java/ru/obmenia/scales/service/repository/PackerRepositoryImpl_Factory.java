/*
 * Supplies PackerRepositoryImpl instances for Dagger: the stored PackerDao provider is queried on
 * each get(), and the DAO goes through newInstance into the repository constructor.
 */
package ru.obmenia.scales.service.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.PackerDao;

public final class PackerRepositoryImpl_Factory implements Factory<PackerRepositoryImpl> {
  private final Provider<PackerDao> packerDaoProvider;

  public PackerRepositoryImpl_Factory(Provider<PackerDao> packerDaoProvider) {
    this.packerDaoProvider = packerDaoProvider;
  }

  @Override
  public PackerRepositoryImpl get() {
    return newInstance(packerDaoProvider.get());
  }

  /**
   * Wraps the given provider without calling it, so no DAO is requested until get().
   */
  public static PackerRepositoryImpl_Factory create(Provider<PackerDao> packerDaoProvider) {
    return new PackerRepositoryImpl_Factory(packerDaoProvider);
  }

  public static PackerRepositoryImpl newInstance(PackerDao packerDao) {
    return new PackerRepositoryImpl(packerDao);
  }
}
