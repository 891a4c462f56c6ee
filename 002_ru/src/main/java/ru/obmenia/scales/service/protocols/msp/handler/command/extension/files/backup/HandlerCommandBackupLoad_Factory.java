/*
 * Supplies HandlerCommandBackupLoad instances to Dagger, using the same store-then-resolve pattern
 * as the other handler factories in this package. The constructor keeps five providers, get()
 * resolves each one once and forwards the results to newInstance, and newInstance invokes the
 * handler constructor directly. Unlike the GetStatus factory, the settings manager comes first and
 * the backup manager precedes the password manager, so the parameter order differs between these
 * otherwise similar factories.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandBackupLoad_Factory implements Factory<HandlerCommandBackupLoad> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandBackupLoad_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider, Provider<BackupManager> backupManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandBackupLoad get() {
    // Each call resolves all five providers anew and constructs a new handler, so calling get()
    // twice gives two distinct HandlerCommandBackupLoad objects.
    return newInstance(settingsManagerProvider.get(), appContextProvider.get(), backupManagerProvider.get(), passwordManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  /**
   * Equivalent to the public constructor with the same arguments.
   */
  public static HandlerCommandBackupLoad_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> appContextProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandBackupLoad_Factory(settingsManagerProvider, appContextProvider, backupManagerProvider, passwordManagerProvider, logScalesRepositoryProvider);
  }

  /**
   * Static entry point that bypasses the providers, usable where the five dependencies are already
   * in hand.
   */
  public static HandlerCommandBackupLoad newInstance(ISettingsManager settingsManager,
      Context appContext, BackupManager backupManager, MSPPasswordManagerImpl passwordManager,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandBackupLoad(settingsManager, appContext, backupManager, passwordManager, logScalesRepository);
  }
}
