/*
 * Dagger factory that builds BackupViewModel from a BackupManager, a Gson instance and an
 * IRalbeVioDevice, each taken from its own Provider. get() asks all three providers for a value on
 * every call. Whether those values are shared or new is therefore up to the providers. newInstance
 * constructs the view model directly from ready values.
 */
package ru.obmenia.scales.service.ui.settings.main.backup;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.predict.ralbevio.IRalbeVioDevice;

public final class BackupViewModel_Factory implements Factory<BackupViewModel> {
  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<IRalbeVioDevice> ralbeVioCameraProvider;

  public BackupViewModel_Factory(Provider<BackupManager> backupManagerProvider,
      Provider<Gson> gsonProvider, Provider<IRalbeVioDevice> ralbeVioCameraProvider) {
    this.backupManagerProvider = backupManagerProvider;
    this.gsonProvider = gsonProvider;
    this.ralbeVioCameraProvider = ralbeVioCameraProvider;
  }

  @Override
  public BackupViewModel get() {
    // Provider values are read in constructor order, just before construction, so a failing
    // provider stops creation without building a partial view model.
    return newInstance(backupManagerProvider.get(), gsonProvider.get(), ralbeVioCameraProvider.get());
  }

  public static BackupViewModel_Factory create(Provider<BackupManager> backupManagerProvider,
      Provider<Gson> gsonProvider, Provider<IRalbeVioDevice> ralbeVioCameraProvider) {
    // Static entry point equivalent to the constructor, keeping the same provider order.
    return new BackupViewModel_Factory(backupManagerProvider, gsonProvider, ralbeVioCameraProvider);
  }

  public static BackupViewModel newInstance(BackupManager backupManager, Gson gson,
      IRalbeVioDevice ralbeVioCamera) {
    return new BackupViewModel(backupManager, gson, ralbeVioCamera);
  }
}
