package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.LotOfProductDao;

public final class RoomDataBaseModule_ProvideLotOfProductDaoFactory implements Factory<LotOfProductDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideLotOfProductDaoFactory(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public LotOfProductDao get() {
    return provideLotOfProductDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideLotOfProductDaoFactory create(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideLotOfProductDaoFactory(module, scalesDatabaseProvider);
  }

  public static LotOfProductDao provideLotOfProductDao(RoomDataBaseModule instance, ScalesDatabase scalesDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideLotOfProductDao(scalesDatabase));
  }
}
