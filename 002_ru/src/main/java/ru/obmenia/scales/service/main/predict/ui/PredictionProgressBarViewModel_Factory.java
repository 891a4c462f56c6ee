/*
 * Builds PredictionProgressBarViewModel objects from a prediction service holder provider and a
 * scales holder provider. get() resolves both on each call and passes them to a new view model,
 * while newInstance() accepts the two objects directly.
 */
package ru.obmenia.scales.service.main.predict.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;

public final class PredictionProgressBarViewModel_Factory implements Factory<PredictionProgressBarViewModel> {
  private final Provider<IPredictionServiceHolder> predictionServiceHolderProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  public PredictionProgressBarViewModel_Factory(
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IScalesHolder> scalesHolderProvider) {
    this.predictionServiceHolderProvider = predictionServiceHolderProvider;
    this.scalesHolderProvider = scalesHolderProvider;
  }

  @Override
  public PredictionProgressBarViewModel get() {
    // A new view model is created on every call, and the prediction service holder is resolved
    // before the scales holder. Whether two view models share those holders depends only on how
    // the providers are bound.
    return newInstance(predictionServiceHolderProvider.get(), scalesHolderProvider.get());
  }

  public static PredictionProgressBarViewModel_Factory create(
      Provider<IPredictionServiceHolder> predictionServiceHolderProvider,
      Provider<IScalesHolder> scalesHolderProvider) {
    return new PredictionProgressBarViewModel_Factory(predictionServiceHolderProvider, scalesHolderProvider);
  }

  public static PredictionProgressBarViewModel newInstance(
      IPredictionServiceHolder predictionServiceHolder, IScalesHolder scalesHolder) {
    return new PredictionProgressBarViewModel(predictionServiceHolder, scalesHolder);
  }
}
