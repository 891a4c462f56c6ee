/*
 * Obtains a CategoryDao by giving the ScalesDatabase from scalesDatabaseProvider to
 * RoomDataBaseModule.provideCategoryDao. The constructor and create() only record the module and
 * provider. Resolution waits until get() is called.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.CategoryDao;

public final class RoomDataBaseModule_ProvideCategoryDaoFactory implements Factory<CategoryDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideCategoryDaoFactory(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public CategoryDao get() {
    // Each call fetches the database again and calls the module again. This factory holds no DAO
    // between calls.
    return provideCategoryDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideCategoryDaoFactory create(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideCategoryDaoFactory(module, scalesDatabaseProvider);
  }

  public static CategoryDao provideCategoryDao(RoomDataBaseModule instance,
      ScalesDatabase scalesDatabase) {
    // checkNotNullFromProvides rejects a null DAO with a NullPointerException, so callers always
    // receive a non-null CategoryDao.
    return Preconditions.checkNotNullFromProvides(instance.provideCategoryDao(scalesDatabase));
  }
}
