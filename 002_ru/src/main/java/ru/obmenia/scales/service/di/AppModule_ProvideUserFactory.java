/*
 * Supplies UserScales from the module's provideUser, which takes no arguments, so this factory
 * needs no providers and each get() makes exactly one module call.
 */
package ru.obmenia.scales.service.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obmenia.scales.service.main.UserScales;

public final class AppModule_ProvideUserFactory implements Factory<UserScales> {
  private final AppModule module;

  public AppModule_ProvideUserFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UserScales get() {
    return provideUser(module);
  }

  public static AppModule_ProvideUserFactory create(AppModule module) {
    return new AppModule_ProvideUserFactory(module);
  }

  public static UserScales provideUser(AppModule instance) {
    // A null UserScales from the module is turned into a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideUser());
  }
}
