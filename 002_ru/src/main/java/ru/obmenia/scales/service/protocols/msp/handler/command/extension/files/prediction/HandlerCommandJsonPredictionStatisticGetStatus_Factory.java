/*
 * Supplies HandlerCommandJsonPredictionStatisticGetStatus instances to Dagger from providers of
 * the settings manager, MSP password manager, Android context and log scales repository. The
 * providers are saved by the constructor or create. get resolves them and calls newInstance, which
 * passes the values straight to the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandJsonPredictionStatisticGetStatus_Factory implements Factory<HandlerCommandJsonPredictionStatisticGetStatus> {
  /**
   * All four fields are final and set once in the constructor, so one factory can serve any number
   * of get calls.
   */
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandJsonPredictionStatisticGetStatus_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Context> contextProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.contextProvider = contextProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  /**
   * Providers are queried again on each call, and a new handler object results every time.
   */
  @Override
  public HandlerCommandJsonPredictionStatisticGetStatus get() {
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), contextProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandJsonPredictionStatisticGetStatus_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Context> contextProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandJsonPredictionStatisticGetStatus_Factory(settingsManagerProvider, passwordManagerProvider, contextProvider, logScalesRepositoryProvider);
  }

  /**
   * Parameter order is settings, password manager, context, log repository, matching the handler
   * constructor.
   */
  public static HandlerCommandJsonPredictionStatisticGetStatus newInstance(
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager, Context context,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandJsonPredictionStatisticGetStatus(settingsManager, passwordManager, context, logScalesRepository);
  }
}
