package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.label.item.LabelItemSpecialTextDao;

public final class RoomDataBaseModule_ProvideLabelItemSpecialTextDaoFactory implements Factory<LabelItemSpecialTextDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideLabelItemSpecialTextDaoFactory(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public LabelItemSpecialTextDao get() {
    return provideLabelItemSpecialTextDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideLabelItemSpecialTextDaoFactory create(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideLabelItemSpecialTextDaoFactory(module, scalesDatabaseProvider);
  }

  public static LabelItemSpecialTextDao provideLabelItemSpecialTextDao(RoomDataBaseModule instance, ScalesDatabase scalesDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideLabelItemSpecialTextDao(scalesDatabase));
  }
}
