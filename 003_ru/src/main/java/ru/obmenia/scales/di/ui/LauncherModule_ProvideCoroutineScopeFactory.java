/*
 * Hands out the CoroutineScope created by LauncherModule.provideCoroutineScope, which takes no
 * inputs beyond the module itself, and null-checks it before returning.
 */
package ru.obmenia.scales.di.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class LauncherModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final LauncherModule module;

  public LauncherModule_ProvideCoroutineScopeFactory(LauncherModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    // Every call asks the module again; sharing one scope between consumers relies on scoping in
    // the component.
    return provideCoroutineScope(module);
  }

  public static LauncherModule_ProvideCoroutineScopeFactory create(LauncherModule module) {
    return new LauncherModule_ProvideCoroutineScopeFactory(module);
  }

  public static CoroutineScope provideCoroutineScope(LauncherModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineScope());
  }
}
