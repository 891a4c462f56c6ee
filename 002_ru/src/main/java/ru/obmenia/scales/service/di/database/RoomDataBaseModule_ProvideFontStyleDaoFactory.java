/*
 * Obtains a FontStyleDao by passing the ScalesDatabase from scalesDatabaseProvider into
 * RoomDataBaseModule.provideFontStyleDao. Both create() and the constructor only hold on to their
 * arguments. The database is not touched until get() runs.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.FontStyleDao;

public final class RoomDataBaseModule_ProvideFontStyleDaoFactory implements Factory<FontStyleDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideFontStyleDaoFactory(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public FontStyleDao get() {
    // The database provider is consulted anew on each call, and the DAO returned is whatever the
    // module hands back that time.
    return provideFontStyleDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideFontStyleDaoFactory create(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideFontStyleDaoFactory(module, scalesDatabaseProvider);
  }

  public static FontStyleDao provideFontStyleDao(RoomDataBaseModule instance,
      ScalesDatabase scalesDatabase) {
    // A null FontStyleDao from the module is turned into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideFontStyleDao(scalesDatabase));
  }
}
