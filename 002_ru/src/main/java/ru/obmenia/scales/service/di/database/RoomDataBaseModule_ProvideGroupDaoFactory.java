/*
 * Obtains a GroupDao by giving the ScalesDatabase from scalesDatabaseProvider to
 * RoomDataBaseModule.provideGroupDao. Construction only records references. get() performs the
 * database lookup and the module call.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.GroupDao;

public final class RoomDataBaseModule_ProvideGroupDaoFactory implements Factory<GroupDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideGroupDaoFactory(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public GroupDao get() {
    // The provider is asked for the database each time, and this class keeps nothing between
    // calls.
    return provideGroupDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideGroupDaoFactory create(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideGroupDaoFactory(module, scalesDatabaseProvider);
  }

  public static GroupDao provideGroupDao(RoomDataBaseModule instance,
      ScalesDatabase scalesDatabase) {
    // checkNotNullFromProvides guarantees a non-null GroupDao, throwing a NullPointerException
    // when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideGroupDao(scalesDatabase));
  }
}
