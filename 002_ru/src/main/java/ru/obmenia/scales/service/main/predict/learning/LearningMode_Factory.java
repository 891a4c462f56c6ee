/*
 * Builds LearningMode objects for Dagger from five providers, which the constructor only stores
 * and get() queries on every call. get() passes the five results to the LearningMode constructor
 * in a fixed order. create() is the static way to make the factory, and newInstance() lets a
 * caller that already holds the five objects skip the providers. Each get() builds a new
 * LearningMode, while whether the dependencies are shared depends on how each provider is bound.
 */
package ru.obmenia.scales.service.main.predict.learning;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.protocols.msp.common.ScalesBackupHandlersHolder;

public final class LearningMode_Factory implements Factory<LearningMode> {
  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  private final Provider<CommandStateHandler> commandStateHandlerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ScalesBackupHandlersHolder> handlersHolderProvider;

  private final Provider<IPredictionSettingsManager> predictionSettingsProvider;

  public LearningMode_Factory(
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<Context> contextProvider,
      Provider<ScalesBackupHandlersHolder> handlersHolderProvider,
      Provider<IPredictionSettingsManager> predictionSettingsProvider) {
    // Nothing is resolved here, so a provider that would fail is not noticed until the first get()
    // call.
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
    this.commandStateHandlerProvider = commandStateHandlerProvider;
    this.contextProvider = contextProvider;
    this.handlersHolderProvider = handlersHolderProvider;
    this.predictionSettingsProvider = predictionSettingsProvider;
  }

  @Override
  public LearningMode get() {
    // The providers are queried left to right in constructor order. A null provider throws
    // NullPointerException at this point, and a null value returned by a provider is passed on to
    // LearningMode unchecked.
    return newInstance(predictionServiceHolderProvider.get(), commandStateHandlerProvider.get(), contextProvider.get(), handlersHolderProvider.get(), predictionSettingsProvider.get());
  }

  public static LearningMode_Factory create(
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<Context> contextProvider,
      Provider<ScalesBackupHandlersHolder> handlersHolderProvider,
      Provider<IPredictionSettingsManager> predictionSettingsProvider) {
    return new LearningMode_Factory(predictionServiceHolderProvider, commandStateHandlerProvider, contextProvider, handlersHolderProvider, predictionSettingsProvider);
  }

  public static LearningMode newInstance(IPredictionServiceHolder predictionServiceHolder,
      CommandStateHandler commandStateHandler, Context context,
      ScalesBackupHandlersHolder handlersHolder, IPredictionSettingsManager predictionSettings) {
    // The arguments follow the LearningMode constructor's parameter order, and the five types all
    // differ, so swapping two of them would not compile.
    return new LearningMode(predictionServiceHolder, commandStateHandler, context, handlersHolder, predictionSettings);
  }
}
