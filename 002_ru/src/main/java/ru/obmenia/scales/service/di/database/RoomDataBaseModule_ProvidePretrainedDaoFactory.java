package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.PretrainedDao;

public final class RoomDataBaseModule_ProvidePretrainedDaoFactory implements Factory<PretrainedDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvidePretrainedDaoFactory(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public PretrainedDao get() {
    return providePretrainedDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvidePretrainedDaoFactory create(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvidePretrainedDaoFactory(module, scalesDatabaseProvider);
  }

  public static PretrainedDao providePretrainedDao(RoomDataBaseModule instance, ScalesDatabase scalesDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.providePretrainedDao(scalesDatabase));
  }
}
