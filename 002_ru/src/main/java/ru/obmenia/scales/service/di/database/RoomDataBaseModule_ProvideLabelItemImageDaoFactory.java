package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.label.item.LabelItemImageDao;

public final class RoomDataBaseModule_ProvideLabelItemImageDaoFactory implements Factory<LabelItemImageDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideLabelItemImageDaoFactory(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public LabelItemImageDao get() {
    return provideLabelItemImageDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideLabelItemImageDaoFactory create(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideLabelItemImageDaoFactory(module, scalesDatabaseProvider);
  }

  public static LabelItemImageDao provideLabelItemImageDao(RoomDataBaseModule instance, ScalesDatabase scalesDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideLabelItemImageDao(scalesDatabase));
  }
}
