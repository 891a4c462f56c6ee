/*
 * Obtains a ProductMessageDao from the ScalesDatabase supplied by scalesDatabaseProvider, through
 * RoomDataBaseModule.provideAdditionalMessageDao. The database is resolved only when get() runs,
 * never at construction. The static method lets code that already holds a database reach the same
 * module call directly.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.ProductMessageDao;

public final class RoomDataBaseModule_ProvideAdditionalMessageDaoFactory implements Factory<ProductMessageDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideAdditionalMessageDaoFactory(RoomDataBaseModule module,
      Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public ProductMessageDao get() {
    // The database provider is queried on every call and the DAO is not cached here. Repeated
    // calls therefore repeat the module call.
    return provideAdditionalMessageDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideAdditionalMessageDaoFactory create(
      RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideAdditionalMessageDaoFactory(module, scalesDatabaseProvider);
  }

  public static ProductMessageDao provideAdditionalMessageDao(RoomDataBaseModule instance,
      ScalesDatabase scalesDatabase) {
    // The method name mentions an additional-message DAO, but the type returned is
    // ProductMessageDao. A null result from the module triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAdditionalMessageDao(scalesDatabase));
  }
}
