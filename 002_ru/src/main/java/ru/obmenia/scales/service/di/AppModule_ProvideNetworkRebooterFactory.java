/*
 * Creates the NetworkRebooter from a Context and a CoroutineScope, which get() fetches in that
 * order before calling the module's provideNetworkRebooter. The constructor and create only store
 * the providers, so neither dependency is fetched before the first get().
 */
package ru.obmenia.scales.service.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.common.util.network.NetworkRebooter;

@SuppressWarnings("nullness")
public final class AppModule_ProvideNetworkRebooterFactory implements Factory<NetworkRebooter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public AppModule_ProvideNetworkRebooterFactory(AppModule module,
      Provider<Context> contextProvider, Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public NetworkRebooter get() {
    return provideNetworkRebooter(module, contextProvider.get(), scopeProvider.get());
  }

  public static AppModule_ProvideNetworkRebooterFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<CoroutineScope> scopeProvider) {
    return new AppModule_ProvideNetworkRebooterFactory(module, contextProvider, scopeProvider);
  }

  public static NetworkRebooter provideNetworkRebooter(AppModule instance, Context context,
      CoroutineScope scope) {
    // A null from the module becomes a NullPointerException, so code that receives the rebooter
    // can rely on it being non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkRebooter(context, scope));
  }
}
