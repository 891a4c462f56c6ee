/*
 * Supplies SingleViewModel to Dagger from seven dependencies: a service manager, an event bus,
 * scenario info, a layout handler, a Gson instance, a Proteus instance and an initialization
 * manager. The factory stores one Provider per dependency; create() wraps them in a factory, and
 * newInstance() is the single place the constructor is called, used by get() and open to direct
 * callers that pass concrete values.
 */
package ru.obmenia.scales.ui;

import com.flipkart.android.proteus.Proteus;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.app.ScalesLayoutHandler;
import ru.obmenia.scales.common.AppScenarioInfo;
import ru.obmenia.scales.eventbus.IEventBus;
import ru.obmenia.scales.initialization.ScalesInitializationManager;

/**
 * Dagger factory for SingleViewModel: each get() builds a new view model from the providers, in
 * the constructor's order.
 */
public final class SingleViewModel_Factory implements Factory<SingleViewModel> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<IEventBus> eventBusProvider;

  private final Provider<AppScenarioInfo> appScenarioInfoProvider;

  private final Provider<ScalesLayoutHandler> layoutHandlerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Proteus> proteusProvider;

  private final Provider<ScalesInitializationManager> scalesInitializationManagerProvider;

  public SingleViewModel_Factory(Provider<ServiceManager> serviceManagerProvider,
      Provider<IEventBus> eventBusProvider, Provider<AppScenarioInfo> appScenarioInfoProvider,
      Provider<ScalesLayoutHandler> layoutHandlerProvider, Provider<Gson> gsonProvider,
      Provider<Proteus> proteusProvider,
      Provider<ScalesInitializationManager> scalesInitializationManagerProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.appScenarioInfoProvider = appScenarioInfoProvider;
    this.layoutHandlerProvider = layoutHandlerProvider;
    this.gsonProvider = gsonProvider;
    this.proteusProvider = proteusProvider;
    this.scalesInitializationManagerProvider = scalesInitializationManagerProvider;
  }

  @Override
  public SingleViewModel get() {
    // Seven Provider.get() calls happen before the constructor runs; if any of them throws, no
    // view model is produced and the providers after it are not asked.
    return newInstance(serviceManagerProvider.get(), eventBusProvider.get(), appScenarioInfoProvider.get(), layoutHandlerProvider.get(), gsonProvider.get(), proteusProvider.get(), scalesInitializationManagerProvider.get());
  }

  /**
   * Only stores the providers and calls none of them, so no dependency is requested until get()
   * runs.
   */
  public static SingleViewModel_Factory create(Provider<ServiceManager> serviceManagerProvider,
      Provider<IEventBus> eventBusProvider, Provider<AppScenarioInfo> appScenarioInfoProvider,
      Provider<ScalesLayoutHandler> layoutHandlerProvider, Provider<Gson> gsonProvider,
      Provider<Proteus> proteusProvider,
      Provider<ScalesInitializationManager> scalesInitializationManagerProvider) {
    return new SingleViewModel_Factory(serviceManagerProvider, eventBusProvider, appScenarioInfoProvider, layoutHandlerProvider, gsonProvider, proteusProvider, scalesInitializationManagerProvider);
  }

  /**
   * Parameter order must stay in step with the SingleViewModel constructor and with the argument
   * list in get(); a swap between two parameters of different types fails to compile, which keeps
   * most mismatches from slipping through.
   */
  public static SingleViewModel newInstance(ServiceManager serviceManager, IEventBus eventBus,
      AppScenarioInfo appScenarioInfo, ScalesLayoutHandler layoutHandler, Gson gson,
      Proteus proteus, ScalesInitializationManager scalesInitializationManager) {
    return new SingleViewModel(serviceManager, eventBus, appScenarioInfo, layoutHandler, gson, proteus, scalesInitializationManager);
  }
}
