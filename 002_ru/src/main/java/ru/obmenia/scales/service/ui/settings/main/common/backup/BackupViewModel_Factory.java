/*
 * Builds BackupViewModel instances from three injected providers: a backup manager, a Gson
 * instance and a vision device. The constructor or create stores the providers. get resolves each
 * one and hands the values to newInstance, which calls the view model constructor with the
 * parameters in the same order.
 */
package ru.obmenia.scales.service.ui.settings.main.common.backup;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice;

public final class BackupViewModel_Factory implements Factory<BackupViewModel> {
  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<IVisionAIDevice> ralbeVioCameraProvider;

  public BackupViewModel_Factory(Provider<BackupManager> backupManagerProvider,
      Provider<Gson> gsonProvider, Provider<IVisionAIDevice> ralbeVioCameraProvider) {
    this.backupManagerProvider = backupManagerProvider;
    this.gsonProvider = gsonProvider;
    this.ralbeVioCameraProvider = ralbeVioCameraProvider;
  }

  /**
   * Each call resolves all three providers afresh and builds a new view model. Nothing is cached
   * here, so any sharing of dependencies depends on what the providers return.
   */
  @Override
  public BackupViewModel get() {
    return newInstance(backupManagerProvider.get(), gsonProvider.get(), ralbeVioCameraProvider.get());
  }

  public static BackupViewModel_Factory create(Provider<BackupManager> backupManagerProvider,
      Provider<Gson> gsonProvider, Provider<IVisionAIDevice> ralbeVioCameraProvider) {
    return new BackupViewModel_Factory(backupManagerProvider, gsonProvider, ralbeVioCameraProvider);
  }

  public static BackupViewModel newInstance(BackupManager backupManager, Gson gson,
      IVisionAIDevice ralbeVioCamera) {
    return new BackupViewModel(backupManager, gson, ralbeVioCamera);
  }
}
