/*
 * Builds a VisionAILearningHolder from the prediction service holder and a
 * PretrainedRepositoryImpl through PredictModule.ralbeVioLearningHolder. get() resolves both
 * providers in that order, and the static helper rejects a null result.
 */
package ru.obmenia.scales.service.di.predict;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.predict.learning.VisionAILearningHolder;
import ru.obmenia.scales.service.repository.PretrainedRepositoryImpl;

@SuppressWarnings("unchecked")
public final class PredictModule_RalbeVioLearningHolderFactory implements Factory<VisionAILearningHolder> {
  private final PredictModule module;

  private final Provider<IPredictionServiceHolder> predictionHolderProvider;

  /**
   * Requests the concrete PretrainedRepositoryImpl, not the IPretrainedRepository interface used
   * by the impl holder factory, so the graph needs a binding for the concrete class.
   */
  private final Provider<PretrainedRepositoryImpl> pretrainedRepositoryImplProvider;

  public PredictModule_RalbeVioLearningHolderFactory(PredictModule module,
      Provider<IPredictionServiceHolder> predictionHolderProvider,
      Provider<PretrainedRepositoryImpl> pretrainedRepositoryImplProvider) {
    this.module = module;
    this.predictionHolderProvider = predictionHolderProvider;
    this.pretrainedRepositoryImplProvider = pretrainedRepositoryImplProvider;
  }

  @Override
  public VisionAILearningHolder get() {
    return ralbeVioLearningHolder(module, predictionHolderProvider.get(), pretrainedRepositoryImplProvider.get());
  }

  public static PredictModule_RalbeVioLearningHolderFactory create(PredictModule module,
      Provider<IPredictionServiceHolder> predictionHolderProvider,
      Provider<PretrainedRepositoryImpl> pretrainedRepositoryImplProvider) {
    return new PredictModule_RalbeVioLearningHolderFactory(module, predictionHolderProvider, pretrainedRepositoryImplProvider);
  }

  public static VisionAILearningHolder ralbeVioLearningHolder(PredictModule instance,
      IPredictionServiceHolder predictionHolder,
      PretrainedRepositoryImpl pretrainedRepositoryImpl) {
    // checkNotNullFromProvides makes a null holder throw NullPointerException; otherwise the
    // module's object is returned unchanged.
    return Preconditions.checkNotNullFromProvides(instance.ralbeVioLearningHolder(predictionHolder, pretrainedRepositoryImpl));
  }
}
