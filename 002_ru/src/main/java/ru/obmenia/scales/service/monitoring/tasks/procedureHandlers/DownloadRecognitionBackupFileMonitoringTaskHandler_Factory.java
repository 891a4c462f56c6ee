/*
 * Supplies DownloadRecognitionBackupFileMonitoringTaskHandler instances from five providers: an
 * application Context, ISettingsManager, PredictionServiceHolderImpl, BackupManager and
 * IMonitoringSettingsManager. Unlike the backup file download factory, it takes no password
 * manager. The providers are stored unresolved and read only in get(). get() hands their values
 * through newInstance() to the handler constructor in the same order.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.predict.PredictionServiceHolderImpl;
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class DownloadRecognitionBackupFileMonitoringTaskHandler_Factory implements Factory<DownloadRecognitionBackupFileMonitoringTaskHandler> {
  private final Provider<Context> appContextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * The field name says device holder but its type is PredictionServiceHolderImpl. newInstance()
   * receives the same value under the name predictionServiceHolder.
   */
  private final Provider<PredictionServiceHolderImpl> predictionDeviceHolderProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider;

  public DownloadRecognitionBackupFileMonitoringTaskHandler_Factory(
      Provider<Context> appContextProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<PredictionServiceHolderImpl> predictionDeviceHolderProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.predictionDeviceHolderProvider = predictionDeviceHolderProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.monitoringSettingsManagerProvider = monitoringSettingsManagerProvider;
  }

  @Override
  public DownloadRecognitionBackupFileMonitoringTaskHandler get() {
    // Resolves all five providers from left to right and returns a new handler on every call.
    return newInstance(appContextProvider.get(), settingsManagerProvider.get(), predictionDeviceHolderProvider.get(), backupManagerProvider.get(), monitoringSettingsManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor. It resolves nothing.
   */
  public static DownloadRecognitionBackupFileMonitoringTaskHandler_Factory create(
      Provider<Context> appContextProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<PredictionServiceHolderImpl> predictionDeviceHolderProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider) {
    return new DownloadRecognitionBackupFileMonitoringTaskHandler_Factory(appContextProvider, settingsManagerProvider, predictionDeviceHolderProvider, backupManagerProvider, monitoringSettingsManagerProvider);
  }

  /**
   * Constructs the handler from values that are already resolved. get() routes through here, so
   * both construction paths stay identical.
   */
  public static DownloadRecognitionBackupFileMonitoringTaskHandler newInstance(Context appContext,
      ISettingsManager settingsManager, PredictionServiceHolderImpl predictionServiceHolder,
      BackupManager backupManager, IMonitoringSettingsManager monitoringSettingsManager) {
    return new DownloadRecognitionBackupFileMonitoringTaskHandler(appContext, settingsManager, predictionServiceHolder, backupManager, monitoringSettingsManager);
  }
}
