/*
 * Exposes AppModule.provideEventBus as the IEventBus binding. With no dependencies, get() just
 * calls the module through the static helper.
 */
package ru.obmenia.scales.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obmenia.scales.eventbus.IEventBus;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideEventBusFactory implements Factory<IEventBus> {
  private final AppModule module;

  public AppModule_ProvideEventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IEventBus get() {
    return provideEventBus(module);
  }

  public static AppModule_ProvideEventBusFactory create(AppModule module) {
    return new AppModule_ProvideEventBusFactory(module);
  }

  public static IEventBus provideEventBus(AppModule instance) {
    // A null event bus from the module is rejected here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEventBus());
  }
}
