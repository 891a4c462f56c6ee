package ru.obmenia.scales.service.di.database;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.database.ScalesDatabase;

public final class RoomDataBaseModule_ProvideRoomDataBaseFactory implements Factory<ScalesDatabase> {
  private final RoomDataBaseModule module;

  private final Provider<Context> contextProvider;

  public RoomDataBaseModule_ProvideRoomDataBaseFactory(RoomDataBaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScalesDatabase get() {
    return provideRoomDataBase(module, contextProvider.get());
  }

  public static RoomDataBaseModule_ProvideRoomDataBaseFactory create(RoomDataBaseModule module, Provider<Context> contextProvider) {
    return new RoomDataBaseModule_ProvideRoomDataBaseFactory(module, contextProvider);
  }

  public static ScalesDatabase provideRoomDataBase(RoomDataBaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideRoomDataBase(context));
  }
}
