package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.ProductTransactionDao;

public final class RoomDataBaseModule_ProvideProductTransactionDaoFactory implements Factory<ProductTransactionDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideProductTransactionDaoFactory(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public ProductTransactionDao get() {
    return provideProductTransactionDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideProductTransactionDaoFactory create(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideProductTransactionDaoFactory(module, scalesDatabaseProvider);
  }

  public static ProductTransactionDao provideProductTransactionDao(RoomDataBaseModule instance, ScalesDatabase scalesDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductTransactionDao(scalesDatabase));
  }
}
