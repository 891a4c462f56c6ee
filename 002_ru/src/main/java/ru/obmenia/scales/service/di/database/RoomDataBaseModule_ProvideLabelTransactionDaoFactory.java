package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.LabelTransactionDao;

public final class RoomDataBaseModule_ProvideLabelTransactionDaoFactory implements Factory<LabelTransactionDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideLabelTransactionDaoFactory(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public LabelTransactionDao get() {
    return provideLabelTransactionDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideLabelTransactionDaoFactory create(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideLabelTransactionDaoFactory(module, scalesDatabaseProvider);
  }

  public static LabelTransactionDao provideLabelTransactionDao(RoomDataBaseModule instance, ScalesDatabase scalesDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideLabelTransactionDao(scalesDatabase));
  }
}
