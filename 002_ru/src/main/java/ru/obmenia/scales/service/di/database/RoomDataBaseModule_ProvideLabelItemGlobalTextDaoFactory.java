/*
 * Obtains a LabelItemGlobalTextDao by passing the ScalesDatabase from scalesDatabaseProvider into
 * RoomDataBaseModule.provideLabelItemGlobalTextDao. The constructor and create() store their
 * arguments without resolving anything. The static method lets a caller that already holds a
 * database make the module call directly.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.label.item.LabelItemGlobalTextDao;

public final class RoomDataBaseModule_ProvideLabelItemGlobalTextDaoFactory implements Factory<LabelItemGlobalTextDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideLabelItemGlobalTextDaoFactory(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public LabelItemGlobalTextDao get() {
    // The database is fetched from the provider on every call, and no DAO survives between calls
    // inside this factory.
    return provideLabelItemGlobalTextDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideLabelItemGlobalTextDaoFactory create(
      RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideLabelItemGlobalTextDaoFactory(module, scalesDatabaseProvider);
  }

  public static LabelItemGlobalTextDao provideLabelItemGlobalTextDao(RoomDataBaseModule instance,
      ScalesDatabase scalesDatabase) {
    // A null DAO from the module is rejected with a NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideLabelItemGlobalTextDao(scalesDatabase));
  }
}
