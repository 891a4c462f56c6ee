/*
 * Builds NativeServiceManager objects for Dagger from a CoroutineScope provider and a Context
 * provider. get resolves both on every call and delegates to newInstance, which calls the
 * constructor with the scope first and the context second.
 */
package ru.obmenia.scales.service.nativeRemoteService;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NativeServiceManager_Factory implements Factory<NativeServiceManager> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Context> contextProvider;

  public NativeServiceManager_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider) {
    this.scopeProvider = scopeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NativeServiceManager get() {
    // Both providers are read on each call, so every call yields a new manager.
    return newInstance(scopeProvider.get(), contextProvider.get());
  }

  public static NativeServiceManager_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider) {
    return new NativeServiceManager_Factory(scopeProvider, contextProvider);
  }

  public static NativeServiceManager newInstance(CoroutineScope scope, Context context) {
    return new NativeServiceManager(scope, context);
  }
}
