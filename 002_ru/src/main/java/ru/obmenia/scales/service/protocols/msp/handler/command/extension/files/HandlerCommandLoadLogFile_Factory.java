/*
 * Creates HandlerCommandLoadLogFile handlers from a settings manager, an application Context, an
 * MSPPasswordManagerImpl and an ILogScalesRepository. Here the Context sits second, between
 * settings and password manager, in the constructor, create, get() and newInstance alike. get()
 * queries the four providers in that order and forwards the values to newInstance. newInstance
 * then calls the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandLoadLogFile_Factory implements Factory<HandlerCommandLoadLogFile> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * The Context is supplied through its own provider. Which Context the handler ends up with is
   * decided by that binding, not by this factory.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandLoadLogFile_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandLoadLogFile get() {
    // Providers run left to right: settings, Context, password manager, repository. A null
    // provider field surfaces here as a NullPointerException, since the constructor never checks
    // them.
    return newInstance(settingsManagerProvider.get(), appContextProvider.get(), passwordManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandLoadLogFile_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandLoadLogFile_Factory(settingsManagerProvider, appContextProvider, passwordManagerProvider, logScalesRepositoryProvider);
  }

  public static HandlerCommandLoadLogFile newInstance(ISettingsManager settingsManager,
      Context appContext, MSPPasswordManagerImpl passwordManager,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandLoadLogFile(settingsManager, appContext, passwordManager, logScalesRepository);
  }
}
