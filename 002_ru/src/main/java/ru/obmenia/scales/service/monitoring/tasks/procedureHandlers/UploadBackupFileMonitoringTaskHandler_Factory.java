/*
 * Supplies UploadBackupFileMonitoringTaskHandler instances from four providers: an application
 * Context, MSPPasswordManagerImpl, IMonitoringSettingsManager and BackupManager. The providers
 * stay unresolved until get(). get() passes their values through newInstance() to the handler
 * constructor in exactly that order, with BackupManager last rather than in the middle as in the
 * download factories.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class UploadBackupFileMonitoringTaskHandler_Factory implements Factory<UploadBackupFileMonitoringTaskHandler> {
  private final Provider<Context> appContextProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider;

  private final Provider<BackupManager> backupManagerProvider;

  public UploadBackupFileMonitoringTaskHandler_Factory(Provider<Context> appContextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider,
      Provider<BackupManager> backupManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.monitoringSettingsManagerProvider = monitoringSettingsManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
  }

  @Override
  public UploadBackupFileMonitoringTaskHandler get() {
    // Each call resolves the four providers once and builds a distinct handler. This factory never
    // reuses an instance.
    return newInstance(appContextProvider.get(), passwordManagerProvider.get(), monitoringSettingsManagerProvider.get(), backupManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor. It only stores the providers.
   */
  public static UploadBackupFileMonitoringTaskHandler_Factory create(
      Provider<Context> appContextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider,
      Provider<BackupManager> backupManagerProvider) {
    return new UploadBackupFileMonitoringTaskHandler_Factory(appContextProvider, passwordManagerProvider, monitoringSettingsManagerProvider, backupManagerProvider);
  }

  /**
   * Direct construction path shared by get(). Its parameter order must stay aligned with the
   * handler constructor.
   */
  public static UploadBackupFileMonitoringTaskHandler newInstance(Context appContext,
      MSPPasswordManagerImpl passwordManager,
      IMonitoringSettingsManager monitoringSettingsManager, BackupManager backupManager) {
    return new UploadBackupFileMonitoringTaskHandler(appContext, passwordManager, monitoringSettingsManager, backupManager);
  }
}
