/*
 * Supplies UploadProductImagesArchiveMonitoringTaskHandler instances from two providers: an
 * application Context and IMonitoringSettingsManager. Both are resolved only inside get() and
 * handed through newInstance() to the handler constructor.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;

public final class UploadProductImagesArchiveMonitoringTaskHandler_Factory implements Factory<UploadProductImagesArchiveMonitoringTaskHandler> {
  private final Provider<Context> appContextProvider;

  private final Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider;

  public UploadProductImagesArchiveMonitoringTaskHandler_Factory(
      Provider<Context> appContextProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.monitoringSettingsManagerProvider = monitoringSettingsManagerProvider;
  }

  @Override
  public UploadProductImagesArchiveMonitoringTaskHandler get() {
    // Resolves both providers and constructs a new handler on each call.
    return newInstance(appContextProvider.get(), monitoringSettingsManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor. It only stores the providers.
   */
  public static UploadProductImagesArchiveMonitoringTaskHandler_Factory create(
      Provider<Context> appContextProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider) {
    return new UploadProductImagesArchiveMonitoringTaskHandler_Factory(appContextProvider, monitoringSettingsManagerProvider);
  }

  /**
   * Direct construction path used by get(), with Context first and then the monitoring settings.
   */
  public static UploadProductImagesArchiveMonitoringTaskHandler newInstance(Context appContext,
      IMonitoringSettingsManager monitoringSettingsManager) {
    return new UploadProductImagesArchiveMonitoringTaskHandler(appContext, monitoringSettingsManager);
  }
}
