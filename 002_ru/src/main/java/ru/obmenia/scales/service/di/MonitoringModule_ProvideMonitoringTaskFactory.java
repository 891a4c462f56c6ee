/*
 * Builds an IMonitoringTaskExecutor on demand by pulling a MonitoringTaskHandlersHolder, a
 * CoroutineScope, a Gson and a CommandStateHandler from their providers and handing them to
 * MonitoringModule.provideMonitoringTask. The path runs from get() to the static
 * provideMonitoringTask, which calls the module and rejects a null result. The constructor and
 * create() only store the module and the providers. No state is shared beyond those final
 * references, and this class keeps no built executor of its own.
 */
package ru.obmenia.scales.service.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskExecutor;
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskHandlersHolder;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;

public final class MonitoringModule_ProvideMonitoringTaskFactory implements Factory<IMonitoringTaskExecutor> {
  private final MonitoringModule module;

  private final Provider<MonitoringTaskHandlersHolder> handlersHolderProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CommandStateHandler> commandStateHandlerProvider;

  private final Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider;

  public MonitoringModule_ProvideMonitoringTaskFactory(MonitoringModule module,
      Provider<MonitoringTaskHandlersHolder> handlersHolderProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Gson> gsonProvider,
      Provider<Context> contextProvider, Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider) {
    this.module = module;
    this.handlersHolderProvider = handlersHolderProvider;
    this.scopeProvider = scopeProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
    this.commandStateHandlerProvider = commandStateHandlerProvider;
    this.monitoringSettingsManagerProvider = monitoringSettingsManagerProvider;
  }

  @Override
  public IMonitoringTaskExecutor get() {
    // Each call asks all four providers afresh, in argument order from left to right. Whether the
    // dependencies are shared or new therefore depends on those providers, not on this method.
    return provideMonitoringTask(module, handlersHolderProvider.get(), scopeProvider.get(), gsonProvider.get(), contextProvider.get(), commandStateHandlerProvider.get(), monitoringSettingsManagerProvider.get());
  }

  public static MonitoringModule_ProvideMonitoringTaskFactory create(MonitoringModule module,
      Provider<MonitoringTaskHandlersHolder> handlersHolderProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Gson> gsonProvider,
      Provider<Context> contextProvider, Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider) {
    return new MonitoringModule_ProvideMonitoringTaskFactory(module, handlersHolderProvider, scopeProvider, gsonProvider, contextProvider, commandStateHandlerProvider, monitoringSettingsManagerProvider);
  }

  public static IMonitoringTaskExecutor provideMonitoringTask(MonitoringModule instance,
      MonitoringTaskHandlersHolder handlersHolder, CoroutineScope scope, Gson gson, Context context,
      CommandStateHandler commandStateHandler, IMonitoringSettingsManager monitoringSettingsManager) {
    // Throws NullPointerException if the module method returns null, so callers never receive a
    // null executor.
    return Preconditions.checkNotNullFromProvides(instance.provideMonitoringTask(handlersHolder, scope, gson, context, commandStateHandler, monitoringSettingsManager));
  }
}
