/*
 * Provides the NetworkWatcher by fetching a Context and then a CoroutineScope and handing both to
 * the module's provideNetworkWatcher. This class holds only providers, and every get() repeats the
 * fetch and the module call with no caching.
 */
package ru.obmenia.scales.service.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.common.util.network.NetworkWatcher;

@SuppressWarnings("nullness")
public final class AppModule_ProvideNetworkWatcherFactory implements Factory<NetworkWatcher> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public AppModule_ProvideNetworkWatcherFactory(AppModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public NetworkWatcher get() {
    return provideNetworkWatcher(module, contextProvider.get(), scopeProvider.get());
  }

  public static AppModule_ProvideNetworkWatcherFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<CoroutineScope> scopeProvider) {
    return new AppModule_ProvideNetworkWatcherFactory(module, contextProvider, scopeProvider);
  }

  public static NetworkWatcher provideNetworkWatcher(AppModule instance, Context context,
      CoroutineScope scope) {
    // checkNotNullFromProvides throws a NullPointerException if the module yields null, so a
    // missing watcher fails here rather than later at its first use.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkWatcher(context, scope));
  }
}
