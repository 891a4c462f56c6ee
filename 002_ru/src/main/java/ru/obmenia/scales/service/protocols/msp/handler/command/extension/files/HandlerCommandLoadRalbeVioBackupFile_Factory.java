/*
 * Supplies HandlerCommandLoadRalbeVioBackupFile handlers with six dependencies: a
 * PredictionServiceHolderImpl, an application Context, an MSPPasswordManagerImpl, a settings
 * manager, a BackupManager and an ILogScalesRepository. The constructor stores six providers.
 * get() resolves each once, in that order, and passes the values to newInstance, the single call
 * site of the handler constructor. create builds the factory statically. Callers holding the six
 * objects can call newInstance without any providers.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.predict.PredictionServiceHolderImpl;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandLoadRalbeVioBackupFile_Factory implements Factory<HandlerCommandLoadRalbeVioBackupFile> {
  /**
   * Despite the field name, this provider yields a PredictionServiceHolderImpl, which becomes the
   * handler's first constructor argument.
   */
  private final Provider<PredictionServiceHolderImpl> predictionDeviceHolderProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * The BackupManager provider is only read in get(). Building the factory does not obtain a
   * backup manager.
   */
  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandLoadRalbeVioBackupFile_Factory(
      Provider<PredictionServiceHolderImpl> predictionDeviceHolderProvider,
      Provider<Context> appContextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.predictionDeviceHolderProvider = predictionDeviceHolderProvider;
    this.appContextProvider = appContextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandLoadRalbeVioBackupFile get() {
    // Providers are queried left to right, from the prediction holder to the log repository. If
    // one throws, the later ones are not called and no handler is created.
    return newInstance(predictionDeviceHolderProvider.get(), appContextProvider.get(), passwordManagerProvider.get(), settingsManagerProvider.get(), backupManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandLoadRalbeVioBackupFile_Factory create(
      Provider<PredictionServiceHolderImpl> predictionDeviceHolderProvider,
      Provider<Context> appContextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandLoadRalbeVioBackupFile_Factory(predictionDeviceHolderProvider, appContextProvider, passwordManagerProvider, settingsManagerProvider, backupManagerProvider, logScalesRepositoryProvider);
  }

  /**
   * Parameter order here must track the handler constructor exactly. Several parameters have
   * distinct types, so a reorder that swaps two of them would not compile.
   */
  public static HandlerCommandLoadRalbeVioBackupFile newInstance(
      PredictionServiceHolderImpl predictionDeviceHolder, Context appContext,
      MSPPasswordManagerImpl passwordManager, ISettingsManager settingsManager,
      BackupManager backupManager, ILogScalesRepository logScalesRepository) {
    return new HandlerCommandLoadRalbeVioBackupFile(predictionDeviceHolder, appContext, passwordManager, settingsManager, backupManager, logScalesRepository);
  }
}
