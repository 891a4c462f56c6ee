/*
 * Builds HttpRpcExecutor objects for Dagger from an RpcHandlersHolder and a CoroutineScope, each
 * held as its own Provider; create() only stores the providers, and neither is resolved until
 * get().
 */
package ru.obmenia.scales.service.monitoring.rpc;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class HttpRpcExecutor_Factory implements Factory<HttpRpcExecutor> {
  private final Provider<RpcHandlersHolder> handlersHolderProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public HttpRpcExecutor_Factory(Provider<RpcHandlersHolder> handlersHolderProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.handlersHolderProvider = handlersHolderProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public HttpRpcExecutor get() {
    // Resolves the holder before the scope, since Java evaluates arguments left to right, and
    // constructs a new executor on every call.
    return newInstance(handlersHolderProvider.get(), scopeProvider.get());
  }

  public static HttpRpcExecutor_Factory create(
      Provider<RpcHandlersHolder> handlersHolderProvider, Provider<CoroutineScope> scopeProvider) {
    return new HttpRpcExecutor_Factory(handlersHolderProvider, scopeProvider);
  }

  public static HttpRpcExecutor newInstance(RpcHandlersHolder handlersHolder,
      CoroutineScope scope) {
    return new HttpRpcExecutor(handlersHolder, scope);
  }
}
