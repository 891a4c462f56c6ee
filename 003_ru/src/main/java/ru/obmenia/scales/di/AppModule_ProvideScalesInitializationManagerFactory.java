/*
 * Assembles the ScalesInitializationManager from seven collaborators: the scenario holder, service
 * manager, service connection holder, Picasso, app scenario info, Gson and the layout handler.
 * get() resolves every provider in that order and passes the results, with the stored module, to
 * AppModule.provideScalesInitializationManager. ServiceManager and ScalesLayoutHandler themselves
 * depend on the service holder, scenario holder and scenario info. So when those bindings are
 * shared, the same objects reach this manager both directly and through those collaborators.
 */
package ru.obmenia.scales.di;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.app.ScalesLayoutHandler;
import ru.obmenia.scales.app.ServiceAidlConnectionHolder;
import ru.obmenia.scales.common.AppScenarioInfo;
import ru.obmenia.scales.initialization.ScalesInitializationManager;
import ru.obmenia.scales.ui.ScenarioHolder;
import ru.obmenia.scales.ui.ServiceManager;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideScalesInitializationManagerFactory implements Factory<ScalesInitializationManager> {
  // The module instance whose provide method does the actual construction; this class only gathers
  // the inputs.
  private final AppModule module;

  private final Provider<ScenarioHolder> scenarioHolderProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  // Named serviceHolder here, but it carries the same ServiceAidlConnectionHolder type that the
  // other factories call serviceAidlConnectionHolder.
  private final Provider<ServiceAidlConnectionHolder> serviceHolderProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<AppScenarioInfo> appScenarioInfoProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ScalesLayoutHandler> scalesLayoutHandlerProvider;

  public AppModule_ProvideScalesInitializationManagerFactory(AppModule module,
      Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ServiceAidlConnectionHolder> serviceHolderProvider,
      Provider<Picasso> picassoProvider, Provider<AppScenarioInfo> appScenarioInfoProvider,
      Provider<Gson> gsonProvider, Provider<ScalesLayoutHandler> scalesLayoutHandlerProvider) {
    this.module = module;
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
    // Java evaluates the provider calls left to right. So an exception from an earlier dependency
    // stops resolution before later ones, such as the layout handler, are requested.
    return provideScalesInitializationManager(module, scenarioHolderProvider.get(), serviceManagerProvider.get(), serviceHolderProvider.get(), picassoProvider.get(), appScenarioInfoProvider.get(), gsonProvider.get(), scalesLayoutHandlerProvider.get());
  }

  public static AppModule_ProvideScalesInitializationManagerFactory create(AppModule module,
      Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ServiceAidlConnectionHolder> serviceHolderProvider,
      Provider<Picasso> picassoProvider, Provider<AppScenarioInfo> appScenarioInfoProvider,
      Provider<Gson> gsonProvider, Provider<ScalesLayoutHandler> scalesLayoutHandlerProvider) {
    return new AppModule_ProvideScalesInitializationManagerFactory(module, scenarioHolderProvider, serviceManagerProvider, serviceHolderProvider, picassoProvider, appScenarioInfoProvider, gsonProvider, scalesLayoutHandlerProvider);
  }

  public static ScalesInitializationManager provideScalesInitializationManager(AppModule instance,
      ScenarioHolder scenarioHolder, ServiceManager serviceManager,
      ServiceAidlConnectionHolder serviceHolder, Picasso picasso, AppScenarioInfo appScenarioInfo,
      Gson gson, ScalesLayoutHandler scalesLayoutHandler) {
    // Arguments must stay in the module method's parameter order. A null manager from the module
    // raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideScalesInitializationManager(scenarioHolder, serviceManager, serviceHolder, picasso, appScenarioInfo, gson, scalesLayoutHandler));
  }
}
