/*
 * Supplies HandlerCommandMakeJsonProductsFile objects to the dependency graph. It holds seven
 * providers: context, settings, password manager, backup manager, command state handler, log
 * repository and a coroutine scope. Construction and create only store the providers. Each get
 * resolves all seven and builds a fresh handler through newInstance, caching nothing. Whether two
 * handlers share the same CommandStateHandler or CoroutineScope depends on how those providers are
 * bound, not on this factory.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandMakeJsonProductsFile_Factory implements Factory<HandlerCommandMakeJsonProductsFile> {
  private final Provider<Context> appContextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<CommandStateHandler> commandStateHandlerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  /**
   * The handler receives its coroutine scope from this provider, so it does not create its own.
   */
  private final Provider<CoroutineScope> scopeProvider;

  public HandlerCommandMakeJsonProductsFile_Factory(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    // Assignments only, with no null checks and no resolution. A missing binding or null provider
    // surfaces only later, when get runs.
    this.appContextProvider = appContextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.commandStateHandlerProvider = commandStateHandlerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public HandlerCommandMakeJsonProductsFile get() {
    // Providers are called left to right in this exact order. An exception from any of them stops
    // the remaining calls and no handler is produced. Here context comes first, unlike the
    // load-file factory, which takes settings first. The argument order must keep matching
    // newInstance's parameters, because several share no type that the compiler could use to catch
    // a swap.
    return newInstance(appContextProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), backupManagerProvider.get(), commandStateHandlerProvider.get(), logScalesRepositoryProvider.get(), scopeProvider.get());
  }

  public static HandlerCommandMakeJsonProductsFile_Factory create(
      Provider<Context> appContextProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    // Static shortcut equivalent to the public constructor, with the same seven providers in the
    // same order.
    return new HandlerCommandMakeJsonProductsFile_Factory(appContextProvider, settingsManagerProvider, passwordManagerProvider, backupManagerProvider, commandStateHandlerProvider, logScalesRepositoryProvider, scopeProvider);
  }

  public static HandlerCommandMakeJsonProductsFile newInstance(Context appContext,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager,
      BackupManager backupManager, CommandStateHandler commandStateHandler,
      ILogScalesRepository logScalesRepository, CoroutineScope scope) {
    // Direct constructor call for callers that already hold the seven dependencies, bypassing
    // providers entirely.
    return new HandlerCommandMakeJsonProductsFile(appContext, settingsManager, passwordManager, backupManager, commandStateHandler, logScalesRepository, scope);
  }
}
