/*
 * Obtains a FontDao from the ScalesDatabase that scalesDatabaseProvider returns, via
 * RoomDataBaseModule.provideFontDao. Construction stores references only; get() is where the
 * database is requested and the DAO produced.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.FontDao;

public final class RoomDataBaseModule_ProvideFontDaoFactory implements Factory<FontDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideFontDaoFactory(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public FontDao get() {
    // No result is cached here, so every call goes back to the database provider and then to the
    // module.
    return provideFontDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideFontDaoFactory create(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideFontDaoFactory(module, scalesDatabaseProvider);
  }

  public static FontDao provideFontDao(RoomDataBaseModule instance,
      ScalesDatabase scalesDatabase) {
    // If the module yields null, this throws a NullPointerException instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideFontDao(scalesDatabase));
  }
}
