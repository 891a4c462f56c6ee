/*
 * Supplies a CoroutineScope by asking a RoomDataBaseModule for it under a null check; get and the
 * static helper both go through provideCoroutineScope, and nothing here caches the result.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class RoomDataBaseModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final RoomDataBaseModule module;

  public RoomDataBaseModule_ProvideCoroutineScopeFactory(RoomDataBaseModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(module);
  }

  public static RoomDataBaseModule_ProvideCoroutineScopeFactory create(RoomDataBaseModule module) {
    return new RoomDataBaseModule_ProvideCoroutineScopeFactory(module);
  }

  /**
   * If the module's method returns null, this throws a NullPointerException with the message
   * below, so null never reaches consumers.
   */
  public static CoroutineScope provideCoroutineScope(RoomDataBaseModule instance) {
    return Preconditions.checkNotNull(instance.provideCoroutineScope(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
