/*
 * Supplies the IMonitoringHttpRpcExecutor binding by delegating to
 * MonitoringModule.provideMonitoringHttpRpc. The constructor and create only store the module and
 * the two providers. Each get() resolves the handlers holder and the coroutine scope from their
 * providers and then calls the module method, so the factory itself caches no executor.
 */
package ru.obmenia.scales.service.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.monitoring.rpc.IMonitoringHttpRpcExecutor;
import ru.obmenia.scales.service.monitoring.rpc.RpcHandlersHolder;

public final class MonitoringModule_ProvideMonitoringHttpRpcFactory implements Factory<IMonitoringHttpRpcExecutor> {
  private final MonitoringModule module;

  private final Provider<RpcHandlersHolder> handlersHolderProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public MonitoringModule_ProvideMonitoringHttpRpcFactory(MonitoringModule module,
      Provider<RpcHandlersHolder> handlersHolderProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.handlersHolderProvider = handlersHolderProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public IMonitoringHttpRpcExecutor get() {
    // The dependencies are fetched at call time, so each call sees whatever the providers return
    // at that moment.
    return provideMonitoringHttpRpc(module, handlersHolderProvider.get(), scopeProvider.get());
  }

  public static MonitoringModule_ProvideMonitoringHttpRpcFactory create(MonitoringModule module,
      Provider<RpcHandlersHolder> handlersHolderProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new MonitoringModule_ProvideMonitoringHttpRpcFactory(module, handlersHolderProvider, scopeProvider);
  }

  /**
   * This static path lets callers build the executor without a factory instance.
   * checkNotNullFromProvides throws if the module method returns null, because the binding is not
   * declared nullable.
   */
  public static IMonitoringHttpRpcExecutor provideMonitoringHttpRpc(MonitoringModule instance,
      RpcHandlersHolder handlersHolder, CoroutineScope scope) {
    return Preconditions.checkNotNullFromProvides(instance.provideMonitoringHttpRpc(handlersHolder, scope));
  }
}
