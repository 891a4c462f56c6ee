/*
 * Builds UploadRecognitionBackupFileMonitoringTaskHandler objects for Dagger from five injected
 * providers. The providers are captured once, through create or the constructor. Each get call
 * then pulls one value from every provider and passes them to newInstance, which invokes the
 * handler's constructor. newInstance can also be called directly with ready-made dependencies,
 * which bypasses the providers. The factory keeps no state except the provider references.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UploadRecognitionBackupFileMonitoringTaskHandler_Factory implements Factory<UploadRecognitionBackupFileMonitoringTaskHandler> {
  // The five provider fields are final and assigned only in the constructor. Their order matches
  // the handler constructor's parameter order, which get relies on when it forwards values.
  private final Provider<Context> appContextProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider;

  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  private final Provider<BackupManager> backupManagerProvider;

  public UploadRecognitionBackupFileMonitoringTaskHandler_Factory(
      Provider<Context> appContextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<BackupManager> backupManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.monitoringSettingsManagerProvider = monitoringSettingsManagerProvider;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
    this.backupManagerProvider = backupManagerProvider;
  }

  @Override
  public UploadRecognitionBackupFileMonitoringTaskHandler get() {
    // Every call resolves all five providers again. Whether the dependencies are shared or fresh
    // therefore depends on how each one is bound, but the handler returned is always a new object.
    return newInstance(appContextProvider.get(), passwordManagerProvider.get(), monitoringSettingsManagerProvider.get(), predictionServiceHolderProvider.get(), backupManagerProvider.get());
  }

  // Same as calling the constructor: it only stores the providers and resolves nothing until get
  // runs.
  public static UploadRecognitionBackupFileMonitoringTaskHandler_Factory create(
      Provider<Context> appContextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<BackupManager> backupManagerProvider) {
    return new UploadRecognitionBackupFileMonitoringTaskHandler_Factory(appContextProvider, passwordManagerProvider, monitoringSettingsManagerProvider, predictionServiceHolderProvider, backupManagerProvider);
  }

  // Forwards its arguments unchanged and does no null or state checks of its own.
  public static UploadRecognitionBackupFileMonitoringTaskHandler newInstance(Context appContext,
      MSPPasswordManagerImpl passwordManager, IMonitoringSettingsManager monitoringSettingsManager,
      IPredictionServiceHolder predictionServiceHolder, BackupManager backupManager) {
    return new UploadRecognitionBackupFileMonitoringTaskHandler(appContext, passwordManager, monitoringSettingsManager, predictionServiceHolder, backupManager);
  }
}
