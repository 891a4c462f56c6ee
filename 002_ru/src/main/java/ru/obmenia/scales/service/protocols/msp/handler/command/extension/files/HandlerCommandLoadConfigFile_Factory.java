/*
 * Supplies HandlerCommandLoadConfigFile handlers with five dependencies: a Gson instance, an
 * application Context, a settings manager, an MSPPasswordManagerImpl and an ILogScalesRepository.
 * The constructor stores one provider for each. get() resolves them in declaration order and
 * passes the values straight to newInstance, which calls the handler constructor. create offers
 * the same construction statically. No result is cached, so each get() returns a fresh handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandLoadConfigFile_Factory implements Factory<HandlerCommandLoadConfigFile> {
  /**
   * Gson comes first in every signature here. get(), create and newInstance all keep the order
   * gson, appContext, settingsManager, passwordManager, logScalesRepository, matching the handler
   * constructor.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandLoadConfigFile_Factory(Provider<Gson> gsonProvider,
      Provider<Context> appContextProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.gsonProvider = gsonProvider;
    this.appContextProvider = appContextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandLoadConfigFile get() {
    // Arguments are evaluated left to right, so the Gson provider is queried first and the log
    // repository provider last. An exception from any provider leaves no handler built.
    return newInstance(gsonProvider.get(), appContextProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandLoadConfigFile_Factory create(Provider<Gson> gsonProvider,
      Provider<Context> appContextProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandLoadConfigFile_Factory(gsonProvider, appContextProvider, settingsManagerProvider, passwordManagerProvider, logScalesRepositoryProvider);
  }

  public static HandlerCommandLoadConfigFile newInstance(Gson gson, Context appContext,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandLoadConfigFile(gson, appContext, settingsManager, passwordManager, logScalesRepository);
  }
}
