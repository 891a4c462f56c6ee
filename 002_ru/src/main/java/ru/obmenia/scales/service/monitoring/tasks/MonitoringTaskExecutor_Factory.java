/*
 * Builds MonitoringTaskExecutor instances from four providers: a handler holder, a coroutine
 * scope, a Gson instance and a CommandStateHandler. The providers are stored as they are and are
 * not resolved until get() is called. get() then passes their values through newInstance() to the
 * executor constructor in that order.
 */
package ru.obmenia.scales.service.monitoring.tasks;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;

public final class MonitoringTaskExecutor_Factory implements Factory<MonitoringTaskExecutor> {
  /**
   * The factory keeps each provider rather than its value, so every get() call asks the provider
   * again.
   */
  private final Provider<MonitoringTaskHandlersHolder> handlersHolderProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CommandStateHandler> commandStateHandlerProvider;

  public MonitoringTaskExecutor_Factory(Provider<MonitoringTaskHandlersHolder> handlersHolderProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Gson> gsonProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider) {
    this.handlersHolderProvider = handlersHolderProvider;
    this.scopeProvider = scopeProvider;
    this.gsonProvider = gsonProvider;
    this.commandStateHandlerProvider = commandStateHandlerProvider;
  }

  @Override
  public MonitoringTaskExecutor get() {
    // Resolves all four providers from left to right on each call and builds a new executor. If
    // any provider throws, the exception propagates before the executor is constructed.
    return newInstance(handlersHolderProvider.get(), scopeProvider.get(), gsonProvider.get(), commandStateHandlerProvider.get());
  }

  /**
   * Static equivalent of the constructor. It only stores the providers and resolves none of them.
   */
  public static MonitoringTaskExecutor_Factory create(
      Provider<MonitoringTaskHandlersHolder> handlersHolderProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Gson> gsonProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider) {
    return new MonitoringTaskExecutor_Factory(handlersHolderProvider, scopeProvider, gsonProvider, commandStateHandlerProvider);
  }

  /**
   * Builds an executor directly from ready values. get() delegates here, so both paths construct
   * it the same way.
   */
  public static MonitoringTaskExecutor newInstance(MonitoringTaskHandlersHolder handlersHolder,
      CoroutineScope scope, Gson gson, CommandStateHandler commandStateHandler) {
    return new MonitoringTaskExecutor(handlersHolder, scope, gson, commandStateHandler);
  }
}
