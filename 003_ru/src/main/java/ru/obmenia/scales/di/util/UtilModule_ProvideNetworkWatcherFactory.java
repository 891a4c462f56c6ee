/*
 * Builds a NetworkWatcher for dependency injection by pulling a Context and a CoroutineScope from
 * their providers and handing both to UtilModule.provideNetworkWatcher. Callers can wrap the
 * providers in a reusable factory through create, or call the static provideNetworkWatcher with
 * values they already hold.
 */
package ru.obmenia.scales.di.util;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.common.util.network.NetworkWatcher;

public final class UtilModule_ProvideNetworkWatcherFactory implements Factory<NetworkWatcher> {
  private final UtilModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public UtilModule_ProvideNetworkWatcherFactory(UtilModule module,
      Provider<Context> contextProvider, Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Asks both providers on every call and builds a new result, so nothing is cached at this level.
   */
  @Override
  public NetworkWatcher get() {
    return provideNetworkWatcher(module, contextProvider.get(), scopeProvider.get());
  }

  public static UtilModule_ProvideNetworkWatcherFactory create(UtilModule module,
      Provider<Context> contextProvider, Provider<CoroutineScope> scopeProvider) {
    return new UtilModule_ProvideNetworkWatcherFactory(module, contextProvider, scopeProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static NetworkWatcher provideNetworkWatcher(UtilModule instance, Context context,
      CoroutineScope scope) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkWatcher(context, scope));
  }
}
