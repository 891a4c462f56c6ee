/*
 * Supplies RestoreBackupProgressBarViewModel instances built from a BackupManager and a
 * UserScales: get() asks both stored providers for their current values and passes them to
 * newInstance, which calls the constructor.
 */
package ru.obmenia.scales.service.main.backup.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.backup.BackupManager;

public final class RestoreBackupProgressBarViewModel_Factory implements Factory<RestoreBackupProgressBarViewModel> {
  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<UserScales> userScalesProvider;

  public RestoreBackupProgressBarViewModel_Factory(Provider<BackupManager> backupManagerProvider,
      Provider<UserScales> userScalesProvider) {
    this.backupManagerProvider = backupManagerProvider;
    this.userScalesProvider = userScalesProvider;
  }

  @Override
  public RestoreBackupProgressBarViewModel get() {
    // Java evaluates arguments left to right, so the BackupManager provider is queried before the
    // UserScales one; if the first throws, the second is never asked.
    return newInstance(backupManagerProvider.get(), userScalesProvider.get());
  }

  public static RestoreBackupProgressBarViewModel_Factory create(
      Provider<BackupManager> backupManagerProvider, Provider<UserScales> userScalesProvider) {
    return new RestoreBackupProgressBarViewModel_Factory(backupManagerProvider, userScalesProvider);
  }

  public static RestoreBackupProgressBarViewModel newInstance(BackupManager backupManager,
      UserScales userScales) {
    return new RestoreBackupProgressBarViewModel(backupManager, userScales);
  }
}
