package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.SettingDao;

public final class RoomDataBaseModule_ProvideSettingDbDaoFactory implements Factory<SettingDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideSettingDbDaoFactory(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public SettingDao get() {
    return provideSettingDbDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideSettingDbDaoFactory create(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideSettingDbDaoFactory(module, scalesDatabaseProvider);
  }

  public static SettingDao provideSettingDbDao(RoomDataBaseModule instance, ScalesDatabase scalesDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingDbDao(scalesDatabase));
  }
}
