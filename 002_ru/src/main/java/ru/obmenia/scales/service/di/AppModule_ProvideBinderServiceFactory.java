/*
 * Produces the AidlServiceBinder from a coroutine scope, an IApiService, the
 * BackgroundServiceState and a Context. On each get(), all four are fetched from their providers
 * in that order. The module's provideBinderService does the construction, and this class only
 * links the providers to it and checks its result for null.
 */
package ru.obmenia.scales.service.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.aidl.model.IApiService;
import ru.obmenia.scales.service.main.AidlServiceBinder;
import ru.obmenia.scales.service.main.BackgroundServiceState;

@SuppressWarnings("nullness")
public final class AppModule_ProvideBinderServiceFactory implements Factory<AidlServiceBinder> {
  private final AppModule module;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<IApiService> apiServiceProvider;

  private final Provider<BackgroundServiceState> backgroundServiceStateProvider;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideBinderServiceFactory(AppModule module,
      Provider<CoroutineScope> scopeProvider, Provider<IApiService> apiServiceProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.backgroundServiceStateProvider = backgroundServiceStateProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AidlServiceBinder get() {
    // Every get() fetches all four providers again and calls the module again. Whether one binder
    // is shared therefore depends on how this factory is wrapped, not on this class.
    return provideBinderService(module, scopeProvider.get(), apiServiceProvider.get(), backgroundServiceStateProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvideBinderServiceFactory create(AppModule module,
      Provider<CoroutineScope> scopeProvider, Provider<IApiService> apiServiceProvider,
      Provider<BackgroundServiceState> backgroundServiceStateProvider,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideBinderServiceFactory(module, scopeProvider, apiServiceProvider, backgroundServiceStateProvider, contextProvider);
  }

  public static AidlServiceBinder provideBinderService(AppModule instance,
      CoroutineScope scope, IApiService apiService, BackgroundServiceState backgroundServiceState,
      Context appContext) {
    // A null binder from the module turns into a NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideBinderService(scope, apiService, backgroundServiceState, appContext));
  }
}
