/*
 * Builds LaunchViewModel instances for Dagger: the factory keeps two Providers, and get() pulls
 * one value from each and passes both to the static newInstance, which calls the view model
 * constructor.
 */
package ru.obmenia.scales.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.app.ServiceAidlConnectionHolder;
import ru.obmenia.scales.initialization.ScalesInitializationManager;

public final class LaunchViewModel_Factory implements Factory<LaunchViewModel> {
  private final Provider<ServiceAidlConnectionHolder> serviceAidlConnectionHolderProvider;

  private final Provider<ScalesInitializationManager> scalesInitializationManagerProvider;

  public LaunchViewModel_Factory(
      Provider<ServiceAidlConnectionHolder> serviceAidlConnectionHolderProvider,
      Provider<ScalesInitializationManager> scalesInitializationManagerProvider) {
    this.serviceAidlConnectionHolderProvider = serviceAidlConnectionHolderProvider;
    this.scalesInitializationManagerProvider = scalesInitializationManagerProvider;
  }

  @Override
  public LaunchViewModel get() {
    // Argument order matches the LaunchViewModel constructor, connection holder first and then the
    // initialization manager; both providers are queried on every get(), so whether view models
    // share these objects depends on what each Provider returns.
    return newInstance(serviceAidlConnectionHolderProvider.get(), scalesInitializationManagerProvider.get());
  }

  public static LaunchViewModel_Factory create(
      Provider<ServiceAidlConnectionHolder> serviceAidlConnectionHolderProvider,
      Provider<ScalesInitializationManager> scalesInitializationManagerProvider) {
    return new LaunchViewModel_Factory(serviceAidlConnectionHolderProvider, scalesInitializationManagerProvider);
  }

  /**
   * Static, so a caller that already holds both dependencies can build a view model without any
   * Provider.
   */
  public static LaunchViewModel newInstance(ServiceAidlConnectionHolder serviceAidlConnectionHolder,
      ScalesInitializationManager scalesInitializationManager) {
    return new LaunchViewModel(serviceAidlConnectionHolder, scalesInitializationManager);
  }
}
