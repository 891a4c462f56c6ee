/*
 * Obtains a LabelItemDao by handing the ScalesDatabase from scalesDatabaseProvider to
 * RoomDataBaseModule.provideLabelItemDao. The constructor and create() only keep the module and
 * provider. The database is resolved when get() runs.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.label.item.LabelItemDao;

public final class RoomDataBaseModule_ProvideLabelItemDaoFactory implements Factory<LabelItemDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideLabelItemDaoFactory(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public LabelItemDao get() {
    // The provider is consulted on each call and the module invoked again, because this class
    // stores no DAO.
    return provideLabelItemDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideLabelItemDaoFactory create(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideLabelItemDaoFactory(module, scalesDatabaseProvider);
  }

  public static LabelItemDao provideLabelItemDao(RoomDataBaseModule instance,
      ScalesDatabase scalesDatabase) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException, so
    // a LabelItemDao handed out is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideLabelItemDao(scalesDatabase));
  }
}
