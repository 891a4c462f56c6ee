/*
 * Supplies DownloadLogFileMonitoringTaskHandler instances from three providers: an application
 * Context, ISettingsManager and IMonitoringSettingsManager. They are resolved only when get() runs
 * and are passed through newInstance() to the handler constructor in that order.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class DownloadLogFileMonitoringTaskHandler_Factory implements Factory<DownloadLogFileMonitoringTaskHandler> {
  private final Provider<Context> appContextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider;

  public DownloadLogFileMonitoringTaskHandler_Factory(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.monitoringSettingsManagerProvider = monitoringSettingsManagerProvider;
  }

  @Override
  public DownloadLogFileMonitoringTaskHandler get() {
    // Every call resolves all three providers and constructs a separate handler. Nothing is cached
    // in this factory.
    return newInstance(appContextProvider.get(), settingsManagerProvider.get(), monitoringSettingsManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor. It only stores the providers.
   */
  public static DownloadLogFileMonitoringTaskHandler_Factory create(
      Provider<Context> appContextProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider) {
    return new DownloadLogFileMonitoringTaskHandler_Factory(appContextProvider, settingsManagerProvider, monitoringSettingsManagerProvider);
  }

  /**
   * Direct construction path used by get(). The argument order matches the handler constructor,
   * with Context first and the monitoring settings last.
   */
  public static DownloadLogFileMonitoringTaskHandler newInstance(Context appContext,
      ISettingsManager settingsManager,
      IMonitoringSettingsManager monitoringSettingsManager) {
    return new DownloadLogFileMonitoringTaskHandler(appContext, settingsManager, monitoringSettingsManager);
  }
}
