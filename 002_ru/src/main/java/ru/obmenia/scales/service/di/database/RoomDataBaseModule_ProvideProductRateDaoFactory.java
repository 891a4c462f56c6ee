package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.ProductRateDao;

public final class RoomDataBaseModule_ProvideProductRateDaoFactory implements Factory<ProductRateDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideProductRateDaoFactory(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public ProductRateDao get() {
    return provideProductRateDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideProductRateDaoFactory create(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideProductRateDaoFactory(module, scalesDatabaseProvider);
  }

  public static ProductRateDao provideProductRateDao(RoomDataBaseModule instance, ScalesDatabase scalesDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductRateDao(scalesDatabase));
  }
}
