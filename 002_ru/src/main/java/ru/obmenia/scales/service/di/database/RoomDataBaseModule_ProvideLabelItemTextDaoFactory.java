package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.label.item.LabelItemTextDao;

public final class RoomDataBaseModule_ProvideLabelItemTextDaoFactory implements Factory<LabelItemTextDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideLabelItemTextDaoFactory(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public LabelItemTextDao get() {
    return provideLabelItemTextDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideLabelItemTextDaoFactory create(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideLabelItemTextDaoFactory(module, scalesDatabaseProvider);
  }

  public static LabelItemTextDao provideLabelItemTextDao(RoomDataBaseModule instance, ScalesDatabase scalesDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideLabelItemTextDao(scalesDatabase));
  }
}
