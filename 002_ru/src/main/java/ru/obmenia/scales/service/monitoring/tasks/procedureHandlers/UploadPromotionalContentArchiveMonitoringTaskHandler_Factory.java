/*
 * Supplies UploadPromotionalContentArchiveMonitoringTaskHandler instances from two providers: an
 * application Context and IMonitoringSettingsManager. It has the same shape as the product images
 * archive factory: it reads the providers only in get() and passes their values through
 * newInstance() to the handler constructor.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;

public final class UploadPromotionalContentArchiveMonitoringTaskHandler_Factory implements Factory<UploadPromotionalContentArchiveMonitoringTaskHandler> {
  private final Provider<Context> appContextProvider;

  private final Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider;

  public UploadPromotionalContentArchiveMonitoringTaskHandler_Factory(
      Provider<Context> appContextProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.monitoringSettingsManagerProvider = monitoringSettingsManagerProvider;
  }

  @Override
  public UploadPromotionalContentArchiveMonitoringTaskHandler get() {
    // Builds a fresh handler on every call, resolving both providers again.
    return newInstance(appContextProvider.get(), monitoringSettingsManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor. No provider is resolved yet.
   */
  public static UploadPromotionalContentArchiveMonitoringTaskHandler_Factory create(
      Provider<Context> appContextProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider) {
    return new UploadPromotionalContentArchiveMonitoringTaskHandler_Factory(appContextProvider, monitoringSettingsManagerProvider);
  }

  /**
   * Builds the handler from values that are already resolved, in constructor order.
   */
  public static UploadPromotionalContentArchiveMonitoringTaskHandler newInstance(Context appContext,
      IMonitoringSettingsManager monitoringSettingsManager) {
    return new UploadPromotionalContentArchiveMonitoringTaskHandler(appContext, monitoringSettingsManager);
  }
}
