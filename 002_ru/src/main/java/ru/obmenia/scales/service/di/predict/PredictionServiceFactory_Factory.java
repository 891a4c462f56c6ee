/*
 * Builds PredictionServiceFactory instances for the injection graph. It pulls the map of
 * prediction services from servicesProvider and passes it to the constructor. The map values are
 * providers, so no prediction service is created while the factory itself is built.
 */
package ru.obmenia.scales.service.di.predict;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.predict.base.IPredictionService;

public final class PredictionServiceFactory_Factory implements Factory<PredictionServiceFactory> {
  /**
   * Resolved again on every get call, so whether the same map instance comes back depends on how
   * that provider is scoped.
   */
  private final Provider<Map<Class<? extends IPredictionService>, Provider<IPredictionService>>> servicesProvider;

  public PredictionServiceFactory_Factory(
      Provider<Map<Class<? extends IPredictionService>, Provider<IPredictionService>>> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public PredictionServiceFactory get() {
    // Nothing is cached here: each call creates a new PredictionServiceFactory around the map
    // current at that moment.
    return newInstance(servicesProvider.get());
  }

  public static PredictionServiceFactory_Factory create(
      Provider<Map<Class<? extends IPredictionService>, Provider<IPredictionService>>> servicesProvider) {
    return new PredictionServiceFactory_Factory(servicesProvider);
  }

  public static PredictionServiceFactory newInstance(
      Map<Class<? extends IPredictionService>, Provider<IPredictionService>> services) {
    return new PredictionServiceFactory(services);
  }
}
