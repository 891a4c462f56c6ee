/*
 * Supplies HandlerCommandJsonPredictionStatisticMake instances to Dagger from five providers: the
 * settings manager, the MSP password manager, the prediction statistic source, the Android context
 * and the log scales repository. The constructor or create keeps the providers. get resolves each
 * of them on every call, and newInstance hands the results to the handler constructor in the same
 * order.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandJsonPredictionStatisticMake_Factory implements Factory<HandlerCommandJsonPredictionStatisticMake> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Extra dependency compared with the prediction GetStatus and Load factories; it sits third in
   * every parameter list, between the password manager and the context.
   */
  private final Provider<IPredictionStatistic> predictionStatisticProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandJsonPredictionStatisticMake_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IPredictionStatistic> predictionStatisticProvider,
      Provider<Context> contextProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.predictionStatisticProvider = predictionStatisticProvider;
    this.contextProvider = contextProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  /**
   * No value is cached: each call queries all five providers and builds a new handler.
   */
  @Override
  public HandlerCommandJsonPredictionStatisticMake get() {
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), predictionStatisticProvider.get(), contextProvider.get(), logScalesRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same five providers.
   */
  public static HandlerCommandJsonPredictionStatisticMake_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IPredictionStatistic> predictionStatisticProvider,
      Provider<Context> contextProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandJsonPredictionStatisticMake_Factory(settingsManagerProvider, passwordManagerProvider, predictionStatisticProvider, contextProvider, logScalesRepositoryProvider);
  }

  /**
   * Takes resolved dependencies directly, so a handler can be built without any providers, for
   * instance with hand-made ones.
   */
  public static HandlerCommandJsonPredictionStatisticMake newInstance(
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager,
      IPredictionStatistic predictionStatistic, Context context,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandJsonPredictionStatisticMake(settingsManager, passwordManager, predictionStatistic, context, logScalesRepository);
  }
}
