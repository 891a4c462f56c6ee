/*
 * Builds a Proteus instance by resolving nine dependencies from their providers and passing them
 * to ProteusModule.provideProteus. get() fetches every provider afresh on each call, then routes
 * through the static provideProteus, which rejects a null result. Whether callers share one
 * Proteus depends on how the owning component caches this factory, not on this class. The
 * constructor and create() build the same object.
 */
package ru.obmenia.scales.di;

import com.flipkart.android.proteus.Proteus;
import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.app.ScalesLayoutHandler;
import ru.obmenia.scales.common.AppScenarioInfo;
import ru.obmenia.scales.common.util.network.NetworkWatcher;
import ru.obmenia.scales.eventbus.IEventBus;
import ru.obmenia.scales.ui.ScenarioHolder;
import ru.obmenia.scales.ui.ServiceManager;
import ru.obmenia.scales.util.PathParserHandler;

public final class ProteusModule_ProvideProteusFactory implements Factory<Proteus> {
  /**
   * The module whose provideProteus method does the real construction; it is kept as an instance
   * so any state it holds is used.
   */
  private final ProteusModule module;

  /**
   * No provider is resolved when the factory is built; each one is asked for its value only inside
   * get().
   */
  private final Provider<Picasso> picassoProvider;

  private final Provider<ProteusTypeAdapterFactory> adapterFactoryProvider;

  private final Provider<ScenarioHolder> scenarioHolderProvider;

  private final Provider<AppScenarioInfo> scenarioInfoProvider;

  private final Provider<ScalesLayoutHandler> layoutHandlerProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<PathParserHandler> pathParserProvider;

  private final Provider<NetworkWatcher> networkWatcherProvider;

  private final Provider<IEventBus> eventBusProvider;

  public ProteusModule_ProvideProteusFactory(ProteusModule module, Provider<Picasso> picassoProvider,
      Provider<ProteusTypeAdapterFactory> adapterFactoryProvider,
      Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<AppScenarioInfo> scenarioInfoProvider,
      Provider<ScalesLayoutHandler> layoutHandlerProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<PathParserHandler> pathParserProvider,
      Provider<NetworkWatcher> networkWatcherProvider,
      Provider<IEventBus> eventBusProvider) {
    this.module = module;
    this.picassoProvider = picassoProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
    this.scenarioHolderProvider = scenarioHolderProvider;
    this.scenarioInfoProvider = scenarioInfoProvider;
    this.layoutHandlerProvider = layoutHandlerProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.pathParserProvider = pathParserProvider;
    this.networkWatcherProvider = networkWatcherProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public Proteus get() {
    // Providers are called left to right before the module method runs, so an exception from any
    // one of them aborts creation and no Proteus is built.
    return provideProteus(module, picassoProvider.get(), adapterFactoryProvider.get(), scenarioHolderProvider.get(), scenarioInfoProvider.get(), layoutHandlerProvider.get(), serviceManagerProvider.get(), pathParserProvider.get(), networkWatcherProvider.get(), eventBusProvider.get());
  }

  /**
   * Static entry used to build the factory; it stores the providers without checking them, so a
   * null provider only fails later, with a NullPointerException, when get() dereferences it.
   */
  public static ProteusModule_ProvideProteusFactory create(ProteusModule module,
      Provider<Picasso> picassoProvider, Provider<ProteusTypeAdapterFactory> adapterFactoryProvider,
      Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<AppScenarioInfo> scenarioInfoProvider,
      Provider<ScalesLayoutHandler> layoutHandlerProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<PathParserHandler> pathParserProvider,
      Provider<NetworkWatcher> networkWatcherProvider,
      Provider<IEventBus> eventBusProvider) {
    return new ProteusModule_ProvideProteusFactory(module, picassoProvider, adapterFactoryProvider, scenarioHolderProvider, scenarioInfoProvider, layoutHandlerProvider, serviceManagerProvider, pathParserProvider, networkWatcherProvider, eventBusProvider);
  }

  /**
   * Lets a caller that already holds resolved dependencies build a Proteus without providers;
   * get() and any direct caller both reach the module through this one method.
   */
  public static Proteus provideProteus(ProteusModule instance, Picasso picasso,
      ProteusTypeAdapterFactory adapterFactory, ScenarioHolder scenarioHolder,
      AppScenarioInfo scenarioInfo, ScalesLayoutHandler layoutHandler, ServiceManager serviceManager,
      PathParserHandler pathParser, NetworkWatcher networkWatcher, IEventBus eventBus) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so no
    // consumer ever receives a null Proteus from this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideProteus(picasso, adapterFactory, scenarioHolder, scenarioInfo, layoutHandler, serviceManager, pathParser, networkWatcher, eventBus));
  }
}
