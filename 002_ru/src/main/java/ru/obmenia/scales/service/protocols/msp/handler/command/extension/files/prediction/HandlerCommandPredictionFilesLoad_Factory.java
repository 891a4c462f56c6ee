/*
 * Supplies HandlerCommandPredictionFilesLoad instances to Dagger. Providers for the settings
 * manager, Android context, MSP password manager and log scales repository are stored by the
 * constructor or create. get resolves them, and newInstance passes the values to the handler
 * constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandPredictionFilesLoad_Factory implements Factory<HandlerCommandPredictionFilesLoad> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * The context provider is held second, before the password manager, and this order is kept in
   * every parameter list of the factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandPredictionFilesLoad_Factory(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProvider = contextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  /**
   * Resolves all four providers on each call and returns a newly built handler.
   */
  @Override
  public HandlerCommandPredictionFilesLoad get() {
    return newInstance(settingsManagerProvider.get(), contextProvider.get(), passwordManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  /**
   * Static way to obtain a factory, with the same effect as the constructor.
   */
  public static HandlerCommandPredictionFilesLoad_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandPredictionFilesLoad_Factory(settingsManagerProvider, contextProvider, passwordManagerProvider, logScalesRepositoryProvider);
  }

  /**
   * Can also be called with resolved dependencies alone, bypassing the providers.
   */
  public static HandlerCommandPredictionFilesLoad newInstance(
      ISettingsManager settingsManager, Context context, MSPPasswordManagerImpl passwordManager,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandPredictionFilesLoad(settingsManager, context, passwordManager, logScalesRepository);
  }
}
