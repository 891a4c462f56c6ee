/*
 * Supplies DownloadBackupFileMonitoringTaskHandler instances from six providers: an application
 * Context, ISettingsManager, PredictionServiceHolderImpl, BackupManager, MSPPasswordManagerImpl
 * and IMonitoringSettingsManager. The providers are stored at construction and read lazily, so
 * nothing is resolved until get() is called. create() and the constructor are interchangeable ways
 * to build the factory. newInstance() is the single place where the handler is constructed, and
 * its arguments follow the handler constructor's order.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.predict.PredictionServiceHolderImpl;
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class DownloadBackupFileMonitoringTaskHandler_Factory implements Factory<DownloadBackupFileMonitoringTaskHandler> {
  private final Provider<Context> appContextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * This provider is typed to the concrete PredictionServiceHolderImpl, so the binding must supply
   * that class itself rather than an interface.
   */
  private final Provider<PredictionServiceHolderImpl> predictionServiceHolderProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider;

  public DownloadBackupFileMonitoringTaskHandler_Factory(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<PredictionServiceHolderImpl> predictionServiceHolderProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.monitoringSettingsManagerProvider = monitoringSettingsManagerProvider;
  }

  @Override
  public DownloadBackupFileMonitoringTaskHandler get() {
    // Resolves the six providers from left to right and constructs a fresh handler each time.
    // Nothing is cached here, so two calls yield two separate handlers.
    return newInstance(appContextProvider.get(), settingsManagerProvider.get(), predictionServiceHolderProvider.get(), backupManagerProvider.get(), passwordManagerProvider.get(), monitoringSettingsManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor. It only stores the providers.
   */
  public static DownloadBackupFileMonitoringTaskHandler_Factory create(
      Provider<Context> appContextProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<PredictionServiceHolderImpl> predictionServiceHolderProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider) {
    return new DownloadBackupFileMonitoringTaskHandler_Factory(appContextProvider, settingsManagerProvider, predictionServiceHolderProvider, backupManagerProvider, passwordManagerProvider, monitoringSettingsManagerProvider);
  }

  /**
   * Constructs the handler from values that are already resolved. get() routes through here, so
   * construction from providers and direct construction stay identical.
   */
  public static DownloadBackupFileMonitoringTaskHandler newInstance(Context appContext,
      ISettingsManager settingsManager, PredictionServiceHolderImpl predictionServiceHolder,
      BackupManager backupManager, MSPPasswordManagerImpl passwordManager,
      IMonitoringSettingsManager monitoringSettingsManager) {
    return new DownloadBackupFileMonitoringTaskHandler(appContext, settingsManager, predictionServiceHolder, backupManager, passwordManager, monitoringSettingsManager);
  }
}
