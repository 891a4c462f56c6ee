/*
 * Hands out the CoroutineScope made by SingleModule.provideCoroutineScope, which needs nothing but
 * the module, after a null check.
 */
package ru.obmenia.scales.di.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class SingleModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final SingleModule module;

  public SingleModule_ProvideCoroutineScopeFactory(SingleModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    // Each call goes back to the module; one shared scope per activity relies on how the component
    // caches this binding.
    return provideCoroutineScope(module);
  }

  public static SingleModule_ProvideCoroutineScopeFactory create(SingleModule module) {
    return new SingleModule_ProvideCoroutineScopeFactory(module);
  }

  public static CoroutineScope provideCoroutineScope(SingleModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineScope());
  }
}
