/*
 * Obtains a LabelImageDao from the ScalesDatabase supplied by scalesDatabaseProvider, via
 * RoomDataBaseModule.provideLabelImageDao. The constructor and create() store their arguments and
 * nothing else. The database is only requested once get() is called.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.LabelImageDao;

public final class RoomDataBaseModule_ProvideLabelImageDaoFactory implements Factory<LabelImageDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideLabelImageDaoFactory(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public LabelImageDao get() {
    // Each call fetches the database from the provider and asks the module for a DAO anew. No DAO
    // is retained.
    return provideLabelImageDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideLabelImageDaoFactory create(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideLabelImageDaoFactory(module, scalesDatabaseProvider);
  }

  public static LabelImageDao provideLabelImageDao(RoomDataBaseModule instance,
      ScalesDatabase scalesDatabase) {
    // Should the module return null, this throws a NullPointerException rather than hand null to
    // the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideLabelImageDao(scalesDatabase));
  }
}
