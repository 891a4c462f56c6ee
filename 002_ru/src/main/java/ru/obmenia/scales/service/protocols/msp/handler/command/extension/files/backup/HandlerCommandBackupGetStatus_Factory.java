/*
 * Builds HandlerCommandBackupGetStatus objects for Dagger from five injected providers: an
 * application Context, a settings manager, the MSP password manager, the backup manager and the
 * scales log repository. The constructor stores the providers once. Each get() pulls a value from
 * every provider and hands the values to newInstance, which calls the handler constructor. Nothing
 * is cached here, so every get() yields a fresh handler, and any sharing of the dependencies comes
 * only from how the providers themselves are scoped.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandBackupGetStatus_Factory implements Factory<HandlerCommandBackupGetStatus> {
  /**
   * Providers are held rather than values, so nothing is resolved until get() runs.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandBackupGetStatus_Factory(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandBackupGetStatus get() {
    // Providers are queried left to right. This argument order must match the
    // HandlerCommandBackupGetStatus constructor, which takes the Context first here.
    return newInstance(appContextProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), backupManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandBackupGetStatus_Factory create(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandBackupGetStatus_Factory(appContextProvider, settingsManagerProvider, passwordManagerProvider, backupManagerProvider, logScalesRepositoryProvider);
  }

  public static HandlerCommandBackupGetStatus newInstance(Context appContext,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager,
      BackupManager backupManager, ILogScalesRepository logScalesRepository) {
    return new HandlerCommandBackupGetStatus(appContext, settingsManager, passwordManager, backupManager, logScalesRepository);
  }
}
