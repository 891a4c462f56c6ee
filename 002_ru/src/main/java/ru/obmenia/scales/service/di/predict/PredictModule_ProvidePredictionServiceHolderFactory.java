/*
 * Exposes the concrete PredictionServiceHolderImpl as IPredictionServiceHolder: get() resolves the
 * impl from its provider and passes it to PredictModule.providePredictionServiceHolder. Consumers
 * that ask for the interface, such as the packing mode and learning mode factories, receive what
 * this module method returns.
 */
package ru.obmenia.scales.service.di.predict;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder;
import ru.obmenia.scales.service.main.predict.PredictionServiceHolderImpl;

@SuppressWarnings("unchecked")
public final class PredictModule_ProvidePredictionServiceHolderFactory implements Factory<IPredictionServiceHolder> {
  private final PredictModule module;

  private final Provider<PredictionServiceHolderImpl> implProvider;

  public PredictModule_ProvidePredictionServiceHolderFactory(PredictModule module,
      Provider<PredictionServiceHolderImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IPredictionServiceHolder get() {
    return providePredictionServiceHolder(module, implProvider.get());
  }

  public static PredictModule_ProvidePredictionServiceHolderFactory create(PredictModule module,
      Provider<PredictionServiceHolderImpl> implProvider) {
    return new PredictModule_ProvidePredictionServiceHolderFactory(module, implProvider);
  }

  public static IPredictionServiceHolder providePredictionServiceHolder(PredictModule instance,
      PredictionServiceHolderImpl impl) {
    // A null result from the module becomes NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.providePredictionServiceHolder(impl));
  }
}
