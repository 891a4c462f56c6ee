/*
 * Supplies RpcHandlersHolder to Dagger from a Provider of the class-keyed map of handler
 * providers. get() resolves that map and hands it to newInstance, whose constructor then resolves
 * each handler and rekeys it by its reported type.
 */
package ru.obmenia.scales.service.monitoring.rpc;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class RpcHandlersHolder_Factory implements Factory<RpcHandlersHolder> {
  private final Provider<Map<Class<? extends IRpcHandler>, Provider<IRpcHandler>>> handlersProvider;

  public RpcHandlersHolder_Factory(
      Provider<Map<Class<? extends IRpcHandler>, Provider<IRpcHandler>>> handlersProvider) {
    this.handlersProvider = handlersProvider;
  }

  @Override
  public RpcHandlersHolder get() {
    // No instance is cached here; each call resolves the map again and builds a new holder.
    return newInstance(handlersProvider.get());
  }

  public static RpcHandlersHolder_Factory create(
      Provider<Map<Class<? extends IRpcHandler>, Provider<IRpcHandler>>> handlersProvider) {
    return new RpcHandlersHolder_Factory(handlersProvider);
  }

  public static RpcHandlersHolder newInstance(
      Map<Class<? extends IRpcHandler>, Provider<IRpcHandler>> handlers) {
    return new RpcHandlersHolder(handlers);
  }
}
