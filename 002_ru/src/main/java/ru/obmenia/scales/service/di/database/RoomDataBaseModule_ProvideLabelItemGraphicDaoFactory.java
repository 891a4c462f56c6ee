/*
 * Obtains a LabelItemGraphicDao by handing the ScalesDatabase from scalesDatabaseProvider to
 * RoomDataBaseModule.provideLabelItemGraphicDao. Construction keeps references only; get()
 * resolves the database and produces the DAO. The static method serves code that already has a
 * database and needs no provider.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.label.item.LabelItemGraphicDao;

public final class RoomDataBaseModule_ProvideLabelItemGraphicDaoFactory implements Factory<LabelItemGraphicDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideLabelItemGraphicDaoFactory(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public LabelItemGraphicDao get() {
    // Every call asks the provider for the database and the module for a DAO anew. This factory
    // caches neither.
    return provideLabelItemGraphicDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideLabelItemGraphicDaoFactory create(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideLabelItemGraphicDaoFactory(module, scalesDatabaseProvider);
  }

  public static LabelItemGraphicDao provideLabelItemGraphicDao(RoomDataBaseModule instance,
      ScalesDatabase scalesDatabase) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers never receive a null LabelItemGraphicDao.
    return Preconditions.checkNotNullFromProvides(instance.provideLabelItemGraphicDao(scalesDatabase));
  }
}
