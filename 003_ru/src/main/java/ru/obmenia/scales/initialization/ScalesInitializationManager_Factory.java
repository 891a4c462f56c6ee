/*
 * Builds ScalesInitializationManager instances for Dagger from seven javax.inject providers. The
 * constructor (or create) stores the providers. Each get call asks every provider for its value
 * and passes the results to newInstance, which calls the manager's constructor. A new manager is
 * made on each get, and whether its dependencies are shared between managers depends on what each
 * provider returns. newInstance can also be called directly with ready objects when no providers
 * are involved.
 */
package ru.obmenia.scales.initialization;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.app.ScalesLayoutHandler;
import ru.obmenia.scales.app.ServiceAidlConnectionHolder;
import ru.obmenia.scales.common.AppScenarioInfo;
import ru.obmenia.scales.ui.ScenarioHolder;
import ru.obmenia.scales.ui.ServiceManager;

public final class ScalesInitializationManager_Factory implements Factory<ScalesInitializationManager> {
  /**
   * The providers are kept rather than their values, so no dependency is resolved until get runs.
   */
  private final Provider<ScenarioHolder> scenarioHolderProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<ServiceAidlConnectionHolder> serviceHolderProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<AppScenarioInfo> appScenarioInfoProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ScalesLayoutHandler> scalesLayoutHandlerProvider;

  public ScalesInitializationManager_Factory(
      Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ServiceAidlConnectionHolder> serviceHolderProvider,
      Provider<Picasso> picassoProvider, Provider<AppScenarioInfo> appScenarioInfoProvider,
      Provider<Gson> gsonProvider, Provider<ScalesLayoutHandler> scalesLayoutHandlerProvider) {
    this.scenarioHolderProvider = scenarioHolderProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.serviceHolderProvider = serviceHolderProvider;
    this.picassoProvider = picassoProvider;
    this.appScenarioInfoProvider = appScenarioInfoProvider;
    this.gsonProvider = gsonProvider;
    this.scalesLayoutHandlerProvider = scalesLayoutHandlerProvider;
  }

  @Override
  public ScalesInitializationManager get() {
    // Java evaluates arguments left to right, so the providers are queried in the order listed. A
    // provider that throws stops the call before the manager is built.
    return newInstance(scenarioHolderProvider.get(), serviceManagerProvider.get(), serviceHolderProvider.get(), picassoProvider.get(), appScenarioInfoProvider.get(), gsonProvider.get(), scalesLayoutHandlerProvider.get());
  }

  /**
   * This does the same as the constructor and gives callers a static entry point.
   */
  public static ScalesInitializationManager_Factory create(
      Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ServiceAidlConnectionHolder> serviceHolderProvider,
      Provider<Picasso> picassoProvider, Provider<AppScenarioInfo> appScenarioInfoProvider,
      Provider<Gson> gsonProvider, Provider<ScalesLayoutHandler> scalesLayoutHandlerProvider) {
    return new ScalesInitializationManager_Factory(scenarioHolderProvider, serviceManagerProvider, serviceHolderProvider, picassoProvider, appScenarioInfoProvider, gsonProvider, scalesLayoutHandlerProvider);
  }

  /**
   * This bypasses the providers; the arguments go to the constructor in the same order as the
   * fields.
   */
  public static ScalesInitializationManager newInstance(ScenarioHolder scenarioHolder,
      ServiceManager serviceManager, ServiceAidlConnectionHolder serviceHolder, Picasso picasso,
      AppScenarioInfo appScenarioInfo, Gson gson, ScalesLayoutHandler scalesLayoutHandler) {
    return new ScalesInitializationManager(scenarioHolder, serviceManager, serviceHolder, picasso, appScenarioInfo, gson, scalesLayoutHandler);
  }
}
