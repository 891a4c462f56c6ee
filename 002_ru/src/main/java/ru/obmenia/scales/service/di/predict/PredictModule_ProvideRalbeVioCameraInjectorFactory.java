/*
 * Supplies an IVisionAIDevice by passing the resolved IPredictionServiceHolder to
 * PredictModule.provideRalbeVioCameraInjector, once for every get() call.
 */
package ru.obmenia.scales.service.di.predict;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.predict.visionAI.IVisionAIDevice;

@SuppressWarnings("unchecked")
public final class PredictModule_ProvideRalbeVioCameraInjectorFactory implements Factory<IVisionAIDevice> {
  private final PredictModule module;

  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  public PredictModule_ProvideRalbeVioCameraInjectorFactory(PredictModule module,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider) {
    this.module = module;
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
  }

  @Override
  public IVisionAIDevice get() {
    return provideRalbeVioCameraInjector(module, predictionServiceHolderProvider.get());
  }

  public static PredictModule_ProvideRalbeVioCameraInjectorFactory create(PredictModule module,
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider) {
    return new PredictModule_ProvideRalbeVioCameraInjectorFactory(module, predictionServiceHolderProvider);
  }

  public static IVisionAIDevice provideRalbeVioCameraInjector(PredictModule instance,
      IPredictionServiceHolder predictionServiceHolder) {
    // Unlike the sibling factories, the module's result is returned without
    // checkNotNullFromProvides, so a null IVisionAIDevice reaches the consumer as null instead of
    // throwing.
    return instance.provideRalbeVioCameraInjector(predictionServiceHolder);
  }
}
