/*
 * Produces HandlerCommandBackupMake handlers for Dagger from seven providers, the widest
 * dependency set among these backup factories. Besides the context, settings, password manager,
 * backup manager and log repository, it also takes a PredictionServiceHolderImpl and a
 * CommandStateHandler. The constructor captures the providers and leaves them untouched until
 * get(), which resolves all seven and passes them through newInstance to the handler constructor.
 * The static create method mirrors the constructor, while newInstance lets the handler be built
 * from ready-made values.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.predict.PredictionServiceHolderImpl;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandBackupMake_Factory implements Factory<HandlerCommandBackupMake> {
  private final Provider<Context> appContextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Among the factories shown, only this one supplies a PredictionServiceHolderImpl to its
   * handler.
   */
  private final Provider<PredictionServiceHolderImpl> predictionServiceHolderProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  /**
   * The CommandStateHandler is also passed to the Upload handler, but not to the Load or GetStatus
   * handlers.
   */
  private final Provider<CommandStateHandler> commandStateHandlerProvider;

  public HandlerCommandBackupMake_Factory(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<PredictionServiceHolderImpl> predictionServiceHolderProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider) {
    this.appContextProvider = appContextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.commandStateHandlerProvider = commandStateHandlerProvider;
  }

  @Override
  public HandlerCommandBackupMake get() {
    // Seven provider lookups happen on every call, in the listed order. If any provider throws, no
    // handler is built and the exception propagates out of get().
    return newInstance(appContextProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), predictionServiceHolderProvider.get(), backupManagerProvider.get(), logScalesRepositoryProvider.get(), commandStateHandlerProvider.get());
  }

  public static HandlerCommandBackupMake_Factory create(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<PredictionServiceHolderImpl> predictionServiceHolderProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider) {
    return new HandlerCommandBackupMake_Factory(appContextProvider, settingsManagerProvider, passwordManagerProvider, predictionServiceHolderProvider, backupManagerProvider, logScalesRepositoryProvider, commandStateHandlerProvider);
  }

  /**
   * Parameter order here must follow the HandlerCommandBackupMake constructor exactly, since the
   * method forwards its arguments unchanged.
   */
  public static HandlerCommandBackupMake newInstance(Context appContext,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager,
      PredictionServiceHolderImpl predictionServiceHolder, BackupManager backupManager,
      ILogScalesRepository logScalesRepository, CommandStateHandler commandStateHandler) {
    return new HandlerCommandBackupMake(appContext, settingsManager, passwordManager, predictionServiceHolder, backupManager, logScalesRepository, commandStateHandler);
  }
}
