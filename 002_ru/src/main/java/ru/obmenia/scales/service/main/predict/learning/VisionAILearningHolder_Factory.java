/*
 * Builds VisionAILearningHolder objects from a prediction service holder provider and a pretrained
 * repository provider. Each get() resolves both providers and passes the results to a new holder,
 * and newInstance() does the same for objects the caller already has.
 */
package ru.obmenia.scales.service.main.predict.learning;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.repository.base.IPretrainedRepository;

public final class VisionAILearningHolder_Factory implements Factory<VisionAILearningHolder> {
  private final Provider<IPredictionServiceHolder> predictionHolderProvider;

  private final Provider<IPretrainedRepository> pretrainedRepositoryProvider;

  public VisionAILearningHolder_Factory(
      Provider<IPredictionServiceHolder> predictionHolderProvider,
      Provider<IPretrainedRepository> pretrainedRepositoryProvider) {
    this.predictionHolderProvider = predictionHolderProvider;
    this.pretrainedRepositoryProvider = pretrainedRepositoryProvider;
  }

  @Override
  public VisionAILearningHolder get() {
    // The holder provider is resolved before the repository provider. A fresh
    // VisionAILearningHolder is returned on every call, even when both providers hand back shared
    // instances.
    return newInstance(predictionHolderProvider.get(), pretrainedRepositoryProvider.get());
  }

  public static VisionAILearningHolder_Factory create(
      Provider<IPredictionServiceHolder> predictionHolderProvider,
      Provider<IPretrainedRepository> pretrainedRepositoryProvider) {
    return new VisionAILearningHolder_Factory(predictionHolderProvider, pretrainedRepositoryProvider);
  }

  public static VisionAILearningHolder newInstance(IPredictionServiceHolder predictionHolder,
      IPretrainedRepository pretrainedRepository) {
    // Builds the holder from the given objects directly, with no provider lookup and no null
    // check.
    return new VisionAILearningHolder(predictionHolder, pretrainedRepository);
  }
}
