/*
 * Dagger factory for CategoryRepositoryImpl. It holds a CategoryDao provider, and each get
 * resolves that DAO and constructs a new repository with it.
 */
package ru.obmenia.scales.service.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.database.dao.CategoryDao;

public final class CategoryRepositoryImpl_Factory implements Factory<CategoryRepositoryImpl> {
  private final Provider<CategoryDao> databaseCategoryDaoProvider;

  public CategoryRepositoryImpl_Factory(Provider<CategoryDao> databaseCategoryDaoProvider) {
    this.databaseCategoryDaoProvider = databaseCategoryDaoProvider;
  }

  @Override
  public CategoryRepositoryImpl get() {
    // The DAO is fetched at call time, so the factory can exist before the database binding is
    // ready.
    return newInstance(databaseCategoryDaoProvider.get());
  }

  public static CategoryRepositoryImpl_Factory create(
      Provider<CategoryDao> databaseCategoryDaoProvider) {
    return new CategoryRepositoryImpl_Factory(databaseCategoryDaoProvider);
  }

  public static CategoryRepositoryImpl newInstance(CategoryDao databaseCategoryDao) {
    return new CategoryRepositoryImpl(databaseCategoryDao);
  }
}
