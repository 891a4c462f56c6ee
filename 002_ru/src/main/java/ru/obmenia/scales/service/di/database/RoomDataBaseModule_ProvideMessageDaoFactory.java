package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;
import ru.obmenia.scales.database.dao.MessageDao;

public final class RoomDataBaseModule_ProvideMessageDaoFactory implements Factory<MessageDao> {
  private final RoomDataBaseModule module;

  private final Provider<ScalesDatabase> scalesDatabaseProvider;

  public RoomDataBaseModule_ProvideMessageDaoFactory(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    this.module = module;
    this.scalesDatabaseProvider = scalesDatabaseProvider;
  }

  @Override
  public MessageDao get() {
    return provideMessageDao(module, scalesDatabaseProvider.get());
  }

  public static RoomDataBaseModule_ProvideMessageDaoFactory create(RoomDataBaseModule module, Provider<ScalesDatabase> scalesDatabaseProvider) {
    return new RoomDataBaseModule_ProvideMessageDaoFactory(module, scalesDatabaseProvider);
  }

  public static MessageDao provideMessageDao(RoomDataBaseModule instance, ScalesDatabase scalesDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessageDao(scalesDatabase));
  }
}
