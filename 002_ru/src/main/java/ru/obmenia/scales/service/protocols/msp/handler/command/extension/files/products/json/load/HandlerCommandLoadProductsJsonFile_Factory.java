/*
 * Supplies HandlerCommandLoadProductsJsonFile objects to the dependency graph from five providers:
 * settings manager, application context, backup manager, password manager and log repository. The
 * constructor and create only store those providers. Nothing is resolved until get asks each
 * provider for a value and passes all five to newInstance, which calls the handler constructor.
 * The factory keeps no instance, so every get call builds a new handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandLoadProductsJsonFile_Factory implements Factory<HandlerCommandLoadProductsJsonFile> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandLoadProductsJsonFile_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider, Provider<BackupManager> backupManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    // Providers are stored as given with no null check, so a null provider only fails, with a
    // NullPointerException, when get calls it.
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandLoadProductsJsonFile get() {
    // Java evaluates arguments left to right, so the providers are queried in this order. If one
    // throws, the later ones are never called and no handler is built. Settings comes before
    // context here, matching newInstance.
    return newInstance(settingsManagerProvider.get(), appContextProvider.get(), backupManagerProvider.get(), passwordManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandLoadProductsJsonFile_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider, Provider<BackupManager> backupManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandLoadProductsJsonFile_Factory(settingsManagerProvider, appContextProvider, backupManagerProvider, passwordManagerProvider, logScalesRepositoryProvider);
  }

  /**
   * Lets a caller that already holds all five dependencies build the handler without any
   * providers, in the handler constructor's parameter order.
   */
  public static HandlerCommandLoadProductsJsonFile newInstance(ISettingsManager settingsManager,
      Context context, BackupManager backupManager, MSPPasswordManagerImpl passwordManager,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandLoadProductsJsonFile(settingsManager, context, backupManager, passwordManager, logScalesRepository);
  }
}
