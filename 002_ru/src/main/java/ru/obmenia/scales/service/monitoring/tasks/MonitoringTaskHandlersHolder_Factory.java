/*
 * Creates MonitoringTaskHandlersHolder instances from a provider of the class-to-handler-provider
 * map. That map is resolved only when get() runs.
 */
package ru.obmenia.scales.service.monitoring.tasks;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MonitoringTaskHandlersHolder_Factory implements Factory<MonitoringTaskHandlersHolder> {
  private final Provider<Map<Class<? extends IMonitoringTaskHandler>, Provider<IMonitoringTaskHandler>>> handlersProvider;

  public MonitoringTaskHandlersHolder_Factory(Provider<Map<Class<? extends IMonitoringTaskHandler>, Provider<IMonitoringTaskHandler>>> handlersProvider) {
    this.handlersProvider = handlersProvider;
  }

  @Override
  public MonitoringTaskHandlersHolder get() {
    // Each call fetches the map again and builds a new holder, which in turn instantiates every
    // handler in the map.
    return newInstance(handlersProvider.get());
  }

  public static MonitoringTaskHandlersHolder_Factory create(
      Provider<Map<Class<? extends IMonitoringTaskHandler>, Provider<IMonitoringTaskHandler>>> handlersProvider) {
    return new MonitoringTaskHandlersHolder_Factory(handlersProvider);
  }

  /**
   * Constructs the holder directly from a map that is already resolved. get() uses this path too,
   * so both behave the same.
   */
  public static MonitoringTaskHandlersHolder newInstance(
      Map<Class<? extends IMonitoringTaskHandler>, Provider<IMonitoringTaskHandler>> handlers) {
    return new MonitoringTaskHandlersHolder(handlers);
  }
}
