/*
 * Supplies HandlerCommandProductsJsonGetStatus objects to the dependency graph from providers of
 * context, settings manager, password manager, backup manager and log repository. The constructor
 * and create only keep the providers. get resolves each provider once per call and forwards the
 * values to newInstance, which invokes the handler constructor. No handler is cached, so repeated
 * get calls return distinct instances.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.json.load;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandProductsJsonGetStatus_Factory implements Factory<HandlerCommandProductsJsonGetStatus> {
  private final Provider<Context> appContextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandProductsJsonGetStatus_Factory(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    // Providers are stored unchecked. A null one is only noticed, as a NullPointerException, the
    // first time get dereferences it.
    this.appContextProvider = appContextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandProductsJsonGetStatus get() {
    // The arguments are evaluated left to right, so the context provider is queried first and the
    // log repository last. A failure in any provider aborts the call before the handler exists.
    // The order mirrors newInstance's parameter list.
    return newInstance(appContextProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), backupManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandProductsJsonGetStatus_Factory create(
      Provider<Context> appContextProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    // Static form of the constructor taking the same five providers in the same order.
    return new HandlerCommandProductsJsonGetStatus_Factory(appContextProvider, settingsManagerProvider, passwordManagerProvider, backupManagerProvider, logScalesRepositoryProvider);
  }

  public static HandlerCommandProductsJsonGetStatus newInstance(Context appContext,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager,
      BackupManager backupManager, ILogScalesRepository logScalesRepository) {
    // Builds the handler straight from already resolved dependencies, so no provider is involved.
    return new HandlerCommandProductsJsonGetStatus(appContext, settingsManager, passwordManager, backupManager, logScalesRepository);
  }
}
