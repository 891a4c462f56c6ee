/*
 * Supplies HandlerCommandPredictionFilesGetStatus instances to Dagger from providers of the
 * settings manager, MSP password manager, Android context and log scales repository. The
 * constructor or create stores the providers. get resolves them and passes the values through
 * newInstance to the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandPredictionFilesGetStatus_Factory implements Factory<HandlerCommandPredictionFilesGetStatus> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  /**
   * Stores the providers without querying them, so no dependency is created while the factory
   * itself is built.
   */
  public HandlerCommandPredictionFilesGetStatus_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Context> contextProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.contextProvider = contextProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  /**
   * Builds a new handler each time, with every provider queried again.
   */
  @Override
  public HandlerCommandPredictionFilesGetStatus get() {
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), contextProvider.get(), logScalesRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static HandlerCommandPredictionFilesGetStatus_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Context> contextProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandPredictionFilesGetStatus_Factory(settingsManagerProvider, passwordManagerProvider, contextProvider, logScalesRepositoryProvider);
  }

  /**
   * Order is settings, password manager, context, log repository, as the handler constructor
   * expects.
   */
  public static HandlerCommandPredictionFilesGetStatus newInstance(
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager, Context context,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandPredictionFilesGetStatus(settingsManager, passwordManager, context, logScalesRepository);
  }
}
