package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.LogScalesDao;

public final class RoomDataBaseModule_ProvideLogScalesDaoFactory implements Factory<LogScalesDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideLogScalesDaoFactory(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public LogScalesDao get() {
    return provideLogScalesDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideLogScalesDaoFactory create(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideLogScalesDaoFactory(module, scalesDatabaseProvider);
  }

  public static LogScalesDao provideLogScalesDao(RoomDataBaseModule instance, ScalesDatabase scalesDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogScalesDao(scalesDatabase));
  }
}
