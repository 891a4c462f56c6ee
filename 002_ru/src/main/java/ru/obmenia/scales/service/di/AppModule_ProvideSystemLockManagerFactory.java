/*
 * Supplies SystemLockManager by resolving the application Context on each get() and passing it to
 * the module's provideSystemLockManager, which must not return null.
 */
package ru.obmenia.scales.service.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.app.SystemLockManager;

public final class AppModule_ProvideSystemLockManagerFactory implements Factory<SystemLockManager> {
  private final AppModule module;

  private final Provider<Context> appContextProvider;

  public AppModule_ProvideSystemLockManagerFactory(AppModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SystemLockManager get() {
    // A fresh Context lookup and a fresh module call happen on every invocation; this class caches
    // neither.
    return provideSystemLockManager(module, appContextProvider.get());
  }

  public static AppModule_ProvideSystemLockManagerFactory create(AppModule module,
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideSystemLockManagerFactory(module, appContextProvider);
  }

  public static SystemLockManager provideSystemLockManager(AppModule instance, Context appContext) {
    // Throws NullPointerException if the module returns null, so callers never receive a null
    // SystemLockManager.
    return Preconditions.checkNotNullFromProvides(instance.provideSystemLockManager(appContext));
  }
}
