/*
 * Creates HandlerCommandBackupUpload instances for Dagger from six providers: the settings
 * manager, application Context, backup manager, MSP password manager, a CommandStateHandler and
 * the log repository. The constructor only stores the providers. get() resolves them in that order
 * and passes the values to newInstance, which constructs the handler. Each get() call yields a new
 * handler object, because nothing is memoised in this factory.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.backup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandBackupUpload_Factory implements Factory<HandlerCommandBackupUpload> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Named stateHandlerProvider here, while the Make factory calls the same type
   * commandStateHandlerProvider. The field name has no effect on what is supplied.
   */
  private final Provider<CommandStateHandler> stateHandlerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandBackupUpload_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider, Provider<BackupManager> backupManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.stateHandlerProvider = stateHandlerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandBackupUpload get() {
    // Resolution order follows the field order. That order matches this handler's constructor
    // rather than the order used by the other backup factories.
    return newInstance(settingsManagerProvider.get(), appContextProvider.get(), backupManagerProvider.get(), passwordManagerProvider.get(), stateHandlerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandBackupUpload_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> appContextProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<CommandStateHandler> stateHandlerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandBackupUpload_Factory(settingsManagerProvider, appContextProvider, backupManagerProvider, passwordManagerProvider, stateHandlerProvider, logScalesRepositoryProvider);
  }

  /**
   * All six parameter types differ, so a mismatched argument order in this forwarding call would
   * be rejected at compile time rather than miswiring dependencies.
   */
  public static HandlerCommandBackupUpload newInstance(ISettingsManager settingsManager,
      Context appContext, BackupManager backupManager, MSPPasswordManagerImpl passwordManager,
      CommandStateHandler stateHandler, ILogScalesRepository logScalesRepository) {
    return new HandlerCommandBackupUpload(settingsManager, appContext, backupManager, passwordManager, stateHandler, logScalesRepository);
  }
}
