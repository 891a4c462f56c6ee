package ru.obmenia.scales.ui;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.app.ScalesLayoutHandler;
import ru.obmenia.scales.app.ScalesServiceHolder;
import ru.obmenia.scales.common.AppScenarioInfo;

/**
 * Dagger factory for LaunchViewModel. Nothing is cached, so each get() builds a new view model
 * with fresh provider results.
 */
public final class LaunchViewModel_Factory implements Factory<LaunchViewModel> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<ScalesServiceHolder> scalesServiceHolderProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<ScenarioHolder> scenarioHolderProvider;

  private final Provider<AppScenarioInfo> appScenarioInfoProvider;

  private final Provider<ScalesLayoutHandler> layoutHandlerProvider;

  private final Provider<Gson> gsonProvider;

  public LaunchViewModel_Factory(Provider<ServiceManager> serviceManagerProvider,
      Provider<ScalesServiceHolder> scalesServiceHolderProvider, Provider<Picasso> picassoProvider,
      Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<AppScenarioInfo> appScenarioInfoProvider,
      Provider<ScalesLayoutHandler> layoutHandlerProvider, Provider<Gson> gsonProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.scalesServiceHolderProvider = scalesServiceHolderProvider;
    this.picassoProvider = picassoProvider;
    this.scenarioHolderProvider = scenarioHolderProvider;
    this.appScenarioInfoProvider = appScenarioInfoProvider;
    this.layoutHandlerProvider = layoutHandlerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LaunchViewModel get() {
    // All seven providers are queried on every call, in this order. The argument order must match
    // the LaunchViewModel constructor.
    return newInstance(serviceManagerProvider.get(), scalesServiceHolderProvider.get(), picassoProvider.get(), scenarioHolderProvider.get(), appScenarioInfoProvider.get(), layoutHandlerProvider.get(), gsonProvider.get());
  }

  public static LaunchViewModel_Factory create(Provider<ServiceManager> serviceManagerProvider,
      Provider<ScalesServiceHolder> scalesServiceHolderProvider, Provider<Picasso> picassoProvider,
      Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<AppScenarioInfo> appScenarioInfoProvider,
      Provider<ScalesLayoutHandler> layoutHandlerProvider, Provider<Gson> gsonProvider) {
    return new LaunchViewModel_Factory(serviceManagerProvider, scalesServiceHolderProvider, picassoProvider, scenarioHolderProvider, appScenarioInfoProvider, layoutHandlerProvider, gsonProvider);
  }

  /**
   * Builds the view model directly from dependencies already in hand, without going through
   * providers.
   */
  public static LaunchViewModel newInstance(ServiceManager serviceManager,
      ScalesServiceHolder scalesServiceHolder, Picasso picasso, ScenarioHolder scenarioHolder,
      AppScenarioInfo appScenarioInfo, ScalesLayoutHandler layoutHandler, Gson gson) {
    return new LaunchViewModel(serviceManager, scalesServiceHolder, picasso, scenarioHolder, appScenarioInfo, layoutHandler, gson);
  }
}
