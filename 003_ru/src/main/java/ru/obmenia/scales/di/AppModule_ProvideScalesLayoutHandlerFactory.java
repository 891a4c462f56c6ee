/*
 * Builds the ScalesLayoutHandler from the Proteus type adapter factory, the scenario holder, the
 * app scenario info and the service manager. get() resolves the four providers in that order and
 * hands them to AppModule.provideScalesLayoutHandler. The resulting handler is one of the inputs
 * to the initialization manager factory, so this binding must resolve before that manager can be
 * built.
 */
package ru.obmenia.scales.di;

import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.app.ScalesLayoutHandler;
import ru.obmenia.scales.common.AppScenarioInfo;
import ru.obmenia.scales.ui.ScenarioHolder;
import ru.obmenia.scales.ui.ServiceManager;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideScalesLayoutHandlerFactory implements Factory<ScalesLayoutHandler> {
  private final AppModule module;

  // The same ProteusTypeAdapterFactory type also feeds the service manager factory.
  private final Provider<ProteusTypeAdapterFactory> adapterProvider;

  private final Provider<ScenarioHolder> scenarioHolderProvider;

  private final Provider<AppScenarioInfo> appScenarioInfoProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  public AppModule_ProvideScalesLayoutHandlerFactory(AppModule module,
      Provider<ProteusTypeAdapterFactory> adapterProvider,
      Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<AppScenarioInfo> appScenarioInfoProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
    this.scenarioHolderProvider = scenarioHolderProvider;
    this.appScenarioInfoProvider = appScenarioInfoProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public ScalesLayoutHandler get() {
    // Because serviceManagerProvider is resolved last, the service manager and its own inputs (use
    // case, adapter, Gson, connection holder) may be built only after the scenario objects.
    return provideScalesLayoutHandler(module, adapterProvider.get(), scenarioHolderProvider.get(), appScenarioInfoProvider.get(), serviceManagerProvider.get());
  }

  public static AppModule_ProvideScalesLayoutHandlerFactory create(AppModule module,
      Provider<ProteusTypeAdapterFactory> adapterProvider,
      Provider<ScenarioHolder> scenarioHolderProvider,
      Provider<AppScenarioInfo> appScenarioInfoProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    return new AppModule_ProvideScalesLayoutHandlerFactory(module, adapterProvider, scenarioHolderProvider, appScenarioInfoProvider, serviceManagerProvider);
  }

  public static ScalesLayoutHandler provideScalesLayoutHandler(AppModule instance,
      ProteusTypeAdapterFactory adapter, ScenarioHolder scenarioHolder,
      AppScenarioInfo appScenarioInfo, ServiceManager serviceManager) {
    // A null handler from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideScalesLayoutHandler(adapter, scenarioHolder, appScenarioInfo, serviceManager));
  }
}
