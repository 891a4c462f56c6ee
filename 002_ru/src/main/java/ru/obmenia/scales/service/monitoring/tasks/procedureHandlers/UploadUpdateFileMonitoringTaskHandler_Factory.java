/*
 * Builds UploadUpdateFileMonitoringTaskHandler objects for Dagger from three providers: Context,
 * IMonitoringSettingsManager and CommandStateHandler. get resolves the providers in
 * constructor-parameter order and forwards the values through newInstance. create and the
 * constructor only capture the providers, so nothing is resolved until get is called.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UploadUpdateFileMonitoringTaskHandler_Factory implements Factory<UploadUpdateFileMonitoringTaskHandler> {
  private final Provider<Context> appContextProvider;

  private final Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider;

  // The CommandStateHandler comes through a provider, so each get call receives whatever that
  // binding yields, which may be a shared or a new instance.
  private final Provider<CommandStateHandler> commandStateHandlerProvider;

  public UploadUpdateFileMonitoringTaskHandler_Factory(Provider<Context> appContextProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider) {
    this.appContextProvider = appContextProvider;
    this.monitoringSettingsManagerProvider = monitoringSettingsManagerProvider;
    this.commandStateHandlerProvider = commandStateHandlerProvider;
  }

  @Override
  public UploadUpdateFileMonitoringTaskHandler get() {
    // Each call creates a new handler. Provider values are read in the order context, settings
    // manager, command state handler.
    return newInstance(appContextProvider.get(), monitoringSettingsManagerProvider.get(), commandStateHandlerProvider.get());
  }

  public static UploadUpdateFileMonitoringTaskHandler_Factory create(
      Provider<Context> appContextProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider) {
    return new UploadUpdateFileMonitoringTaskHandler_Factory(appContextProvider, monitoringSettingsManagerProvider, commandStateHandlerProvider);
  }

  public static UploadUpdateFileMonitoringTaskHandler newInstance(Context appContext,
      IMonitoringSettingsManager monitoringSettingsManager,
      CommandStateHandler commandStateHandler) {
    // Passes the arguments straight through, so this can be used without providers and with no
    // extra checks.
    return new UploadUpdateFileMonitoringTaskHandler(appContext, monitoringSettingsManager, commandStateHandler);
  }
}
