/*
 * Produces the ILearningMode from a prediction service holder, a CommandStateHandler, a Context, a
 * ScalesBackupHandlersHolder and prediction settings. The holder is requested as the
 * IPredictionServiceHolder interface, so it is whatever that binding supplies, such as the value
 * from PredictModule.providePredictionServiceHolder. get() resolves the five providers, and the
 * static helper then calls PredictModule.provideLearningMode and rejects null.
 */
package ru.obmenia.scales.service.di.predict;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.predict.learning.ILearningMode;
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.protocols.msp.common.ScalesBackupHandlersHolder;

@SuppressWarnings("unchecked")
public final class PredictModule_ProvideLearningModeFactory implements Factory<ILearningMode> {
  private final PredictModule module;

  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  private final Provider<CommandStateHandler> commandStateHandlerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ScalesBackupHandlersHolder> handlersHolderProvider;

  private final Provider<IPredictionSettingsManager> predictionSettingsProvider;

  public PredictModule_ProvideLearningModeFactory(PredictModule module,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider, Provider<Context> contextProvider,
      Provider<ScalesBackupHandlersHolder> handlersHolderProvider,
      Provider<IPredictionSettingsManager> predictionSettingsProvider) {
    this.module = module;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
    this.commandStateHandlerProvider = commandStateHandlerProvider;
    this.contextProvider = contextProvider;
    this.handlersHolderProvider = handlersHolderProvider;
    this.predictionSettingsProvider = predictionSettingsProvider;
  }

  @Override
  public ILearningMode get() {
    // Each get() resolves all five dependencies again and calls the module again; reusing a single
    // learning mode is up to whoever holds this factory.
    return provideLearningMode(module, predictionServiceHolderProvider.get(), commandStateHandlerProvider.get(), contextProvider.get(), handlersHolderProvider.get(), predictionSettingsProvider.get());
  }

  public static PredictModule_ProvideLearningModeFactory create(PredictModule module,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider, Provider<Context> contextProvider,
      Provider<ScalesBackupHandlersHolder> handlersHolderProvider,
      Provider<IPredictionSettingsManager> predictionSettingsProvider) {
    return new PredictModule_ProvideLearningModeFactory(module, predictionServiceHolderProvider, commandStateHandlerProvider, contextProvider, handlersHolderProvider, predictionSettingsProvider);
  }

  public static ILearningMode provideLearningMode(PredictModule instance,
      IPredictionServiceHolder predictionServiceHolder, CommandStateHandler commandStateHandler,
      Context context, ScalesBackupHandlersHolder handlersHolder,
      IPredictionSettingsManager predictionSettings) {
    // NullPointerException is raised here if provideLearningMode returns null; otherwise its
    // result is returned as is.
    return Preconditions.checkNotNullFromProvides(instance.provideLearningMode(predictionServiceHolder, commandStateHandler, context, handlersHolder, predictionSettings));
  }
}
