package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.PackerDao;

public final class RoomDataBaseModule_ProvidePackerDaoFactory implements Factory<PackerDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvidePackerDaoFactory(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public PackerDao get() {
    return providePackerDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvidePackerDaoFactory create(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvidePackerDaoFactory(module, scalesDatabaseProvider);
  }

  public static PackerDao providePackerDao(RoomDataBaseModule instance, ScalesDatabase scalesDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.providePackerDao(scalesDatabase));
  }
}
