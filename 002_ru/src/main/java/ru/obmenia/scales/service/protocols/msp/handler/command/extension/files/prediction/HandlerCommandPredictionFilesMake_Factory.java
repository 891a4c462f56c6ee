/*
 * Supplies HandlerCommandPredictionFilesMake instances to Dagger from six providers: the settings
 * manager, the MSP password manager, the prediction statistic settings manager, the Android
 * context, a coroutine scope and the log scales repository. The constructor or create stores the
 * providers. get resolves all six on every call and passes them to newInstance, which invokes the
 * handler constructor with the values in the same order.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic;
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandPredictionFilesMake_Factory implements Factory<HandlerCommandPredictionFilesMake> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<IPredictionStatistic> predictionStatisticProvider;

  /**
   * A second settings dependency, separate from the general settings manager; among the prediction
   * factories shown, only this one takes it.
   */
  private final Provider<IPredictionStatisticSettingsManager> predictionStatisticSettingsManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * The scope is provided rather than created here, so the handler receives whatever
   * CoroutineScope the object graph binds, and this factory does not control its lifetime.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandPredictionFilesMake_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IPredictionStatistic> predictionStatisticProvider,
      Provider<IPredictionStatisticSettingsManager> predictionStatisticSettingsManagerProvider,
      Provider<Context> contextProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.predictionStatisticProvider = predictionStatisticProvider;
    this.predictionStatisticSettingsManagerProvider = predictionStatisticSettingsManagerProvider;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  /**
   * Each call resolves the providers again, including the scope, and builds a new handler.
   */
  @Override
  public HandlerCommandPredictionFilesMake get() {
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), predictionStatisticProvider.get(), predictionStatisticSettingsManagerProvider.get(), contextProvider.get(), scopeProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandPredictionFilesMake_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IPredictionStatistic> predictionStatisticProvider,
      Provider<IPredictionStatisticSettingsManager> predictionStatisticSettingsManagerProvider,
      Provider<Context> contextProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandPredictionFilesMake_Factory(settingsManagerProvider, passwordManagerProvider, predictionStatisticProvider, predictionStatisticSettingsManagerProvider, contextProvider, scopeProvider, logScalesRepositoryProvider);
  }

  /**
   * Six parameters in the handler constructor's order; callers can pass ready values, such as
   * their own CoroutineScope, without going through the providers.
   */
  public static HandlerCommandPredictionFilesMake newInstance(
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager,
      IPredictionStatistic predictionStatistic, IPredictionStatisticSettingsManager predictionStatisticSettingsManager, Context context,
      CoroutineScope scope, ILogScalesRepository logScalesRepository) {
    return new HandlerCommandPredictionFilesMake(settingsManager, passwordManager, predictionStatistic, predictionStatisticSettingsManager, context, scope, logScalesRepository);
  }
}
