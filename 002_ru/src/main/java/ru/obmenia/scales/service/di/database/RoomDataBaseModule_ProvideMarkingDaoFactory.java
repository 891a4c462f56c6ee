package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.MarkingDao;

public final class RoomDataBaseModule_ProvideMarkingDaoFactory implements Factory<MarkingDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideMarkingDaoFactory(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public MarkingDao get() {
    return provideMarkingDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideMarkingDaoFactory create(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideMarkingDaoFactory(module, scalesDatabaseProvider);
  }

  public static MarkingDao provideMarkingDao(RoomDataBaseModule instance, ScalesDatabase scalesDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideMarkingDao(scalesDatabase));
  }
}
