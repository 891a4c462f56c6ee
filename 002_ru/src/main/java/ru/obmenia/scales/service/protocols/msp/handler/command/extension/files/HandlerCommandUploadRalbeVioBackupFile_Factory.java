/*
 * Creates HandlerCommandUploadRalbeVioBackupFile objects from eight providers. Four are specific
 * to this handler: the application context, an IPredictionServiceHolder, a coroutine scope and a
 * BackupManager. The other four are the password manager, settings manager, command state handler
 * and log repository that the sibling factories also pass. Nothing is resolved when the factory is
 * built; each get() asks every provider once, in constructor order, and hands the results to
 * newInstance, which always constructs a new handler. Whether the prediction service holder,
 * backup manager or scope is the same object across handlers depends on how those providers are
 * bound.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

/**
 * Suppresses unchecked, raw-type, cast and Kotlin-internal warnings for this class only; behaviour
 * is unchanged.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HandlerCommandUploadRalbeVioBackupFile_Factory implements Factory<HandlerCommandUploadRalbeVioBackupFile> {
  private final Provider<Context> appContextProvider;

  // Kept as a provider so the holder is obtained when a handler is built, not when the factory is.
  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<CommandStateHandler> stateHandlerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  // Stores the providers without null checks; a null provider throws only when get() reaches it.
  public HandlerCommandUploadRalbeVioBackupFile_Factory(Provider<Context> appContextProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.stateHandlerProvider = stateHandlerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandUploadRalbeVioBackupFile get() {
    // Left-to-right evaluation means the context is resolved first and the log repository last. An
    // exception from backupManagerProvider, for example, skips the four providers after it.
    return newInstance(appContextProvider.get(), predictionServiceHolderProvider.get(), coroutineScopeProvider.get(), backupManagerProvider.get(), passwordManagerProvider.get(), settingsManagerProvider.get(), stateHandlerProvider.get(), logScalesRepositoryProvider.get());
  }

  // Static counterpart to the constructor with identical parameter order.
  public static HandlerCommandUploadRalbeVioBackupFile_Factory create(
      Provider<Context> appContextProvider,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandUploadRalbeVioBackupFile_Factory(appContextProvider, predictionServiceHolderProvider, coroutineScopeProvider, backupManagerProvider, passwordManagerProvider, settingsManagerProvider, stateHandlerProvider, logScalesRepositoryProvider);
  }

  // Lets callers with concrete values bypass providers; every call returns a new handler.
  public static HandlerCommandUploadRalbeVioBackupFile newInstance(Context appContext,
      IPredictionServiceHolder predictionServiceHolder, CoroutineScope coroutineScope,
      BackupManager backupManager, MSPPasswordManagerImpl passwordManager,
      ISettingsManager settingsManager, CommandStateHandler stateHandler,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandUploadRalbeVioBackupFile(appContext, predictionServiceHolder, coroutineScope, backupManager, passwordManager, settingsManager, stateHandler, logScalesRepository);
  }
}
