/*
 * Obtains a GlobalTextDao by handing the ScalesDatabase from scalesDatabaseProvider to
 * RoomDataBaseModule.provideGlobalTextDao. The factory stores the module and provider once and
 * resolves nothing until get(). The static method serves callers that already hold a database.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.GlobalTextDao;

public final class RoomDataBaseModule_ProvideGlobalTextDaoFactory implements Factory<GlobalTextDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideGlobalTextDaoFactory(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public GlobalTextDao get() {
    // Every call re-reads the database provider and re-runs the module method, since no DAO is
    // stored.
    return provideGlobalTextDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideGlobalTextDaoFactory create(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideGlobalTextDaoFactory(module, scalesDatabaseProvider);
  }

  public static GlobalTextDao provideGlobalTextDao(RoomDataBaseModule instance,
      ScalesDatabase scalesDatabase) {
    // Null from the module is not passed on; checkNotNullFromProvides throws a
    // NullPointerException instead.
    return Preconditions.checkNotNullFromProvides(instance.provideGlobalTextDao(scalesDatabase));
  }
}
