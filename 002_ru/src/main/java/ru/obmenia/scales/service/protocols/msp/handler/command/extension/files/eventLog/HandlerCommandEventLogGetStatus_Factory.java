/*
 * Builds HandlerCommandEventLogGetStatus handlers for Dagger from four providers: the settings
 * manager, MSP password manager, a Context and the scales log repository. Unlike the backup
 * factories, no BackupManager is involved. The constructor stores the providers, get() resolves
 * each once per call, and newInstance forwards the values straight to the handler constructor, so
 * every get() returns a new handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.eventLog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandEventLogGetStatus_Factory implements Factory<HandlerCommandEventLogGetStatus> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Holds a plain Context provider. The backup factories name theirs appContextProvider, but both
   * are Provider<Context> and the name does not affect what is supplied.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandEventLogGetStatus_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Context> contextProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.contextProvider = contextProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandEventLogGetStatus get() {
    // Arguments follow the order settings, password manager, context, repository, which is the
    // same order the EventLogMake factory uses.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), contextProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandEventLogGetStatus_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Context> contextProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandEventLogGetStatus_Factory(settingsManagerProvider, passwordManagerProvider, contextProvider, logScalesRepositoryProvider);
  }

  public static HandlerCommandEventLogGetStatus newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, Context context,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandEventLogGetStatus(settingsManager, passwordManager, context, logScalesRepository);
  }
}
