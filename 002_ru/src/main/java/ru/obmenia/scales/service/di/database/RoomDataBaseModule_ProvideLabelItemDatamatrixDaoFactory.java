/*
 * Obtains a LabelItemDatamatrixDao by giving the ScalesDatabase from scalesDatabaseProvider to
 * RoomDataBaseModule.provideLabelItemDatamatrixDao. Creating the factory records references only.
 * get() performs the database lookup and module call. Callers holding a database can use the
 * static method to make the same call without a provider.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.label.item.LabelItemDatamatrixDao;

public final class RoomDataBaseModule_ProvideLabelItemDatamatrixDaoFactory implements Factory<LabelItemDatamatrixDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideLabelItemDatamatrixDaoFactory(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public LabelItemDatamatrixDao get() {
    // Each call requests the database from the provider again and keeps no DAO afterward, so
    // repeated calls repeat the module work.
    return provideLabelItemDatamatrixDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideLabelItemDatamatrixDaoFactory create(
      RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideLabelItemDatamatrixDaoFactory(module, scalesDatabaseProvider);
  }

  public static LabelItemDatamatrixDao provideLabelItemDatamatrixDao(RoomDataBaseModule instance,
      ScalesDatabase scalesDatabase) {
    // If the module returns null, a NullPointerException is thrown here instead of returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideLabelItemDatamatrixDao(scalesDatabase));
  }
}
