/*
 * Supplies MakeBackupProgressBarViewModel instances that each wrap a BackupManager: get() pulls
 * the manager from the stored provider and hands it to newInstance, which calls the constructor.
 */
package ru.obmenia.scales.service.main.backup.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.BackupManager;

public final class MakeBackupProgressBarViewModel_Factory implements Factory<MakeBackupProgressBarViewModel> {
  /**
   * Queried on each get() call, not in the constructor, so the manager is resolved only when a
   * view model is requested.
   */
  private final Provider<BackupManager> backupManagerProvider;

  public MakeBackupProgressBarViewModel_Factory(Provider<BackupManager> backupManagerProvider) {
    this.backupManagerProvider = backupManagerProvider;
  }

  @Override
  public MakeBackupProgressBarViewModel get() {
    return newInstance(backupManagerProvider.get());
  }

  public static MakeBackupProgressBarViewModel_Factory create(
      Provider<BackupManager> backupManagerProvider) {
    return new MakeBackupProgressBarViewModel_Factory(backupManagerProvider);
  }

  public static MakeBackupProgressBarViewModel newInstance(BackupManager backupManager) {
    return new MakeBackupProgressBarViewModel(backupManager);
  }
}
