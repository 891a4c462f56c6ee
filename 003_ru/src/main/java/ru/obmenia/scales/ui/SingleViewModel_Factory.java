package ru.obmenia.scales.ui;

import com.flipkart.android.proteus.Proteus;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.app.ScalesLayoutHandler;
import ru.obmenia.scales.common.AppScenarioInfo;

/**
 * Dagger factory for SingleViewModel. Nothing is cached, so each get() builds a new instance.
 */
public final class SingleViewModel_Factory implements Factory<SingleViewModel> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<AppScenarioInfo> appScenarioInfoProvider;

  private final Provider<ScalesLayoutHandler> layoutHandlerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Proteus> proteusProvider;

  public SingleViewModel_Factory(Provider<ServiceManager> serviceManagerProvider,
      Provider<AppScenarioInfo> appScenarioInfoProvider,
      Provider<ScalesLayoutHandler> layoutHandlerProvider, Provider<Gson> gsonProvider,
      Provider<Proteus> proteusProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.appScenarioInfoProvider = appScenarioInfoProvider;
    this.layoutHandlerProvider = layoutHandlerProvider;
    this.gsonProvider = gsonProvider;
    this.proteusProvider = proteusProvider;
  }

  @Override
  public SingleViewModel get() {
    // All five providers are queried on every call. The argument order must match the
    // SingleViewModel constructor.
    return newInstance(serviceManagerProvider.get(), appScenarioInfoProvider.get(), layoutHandlerProvider.get(), gsonProvider.get(), proteusProvider.get());
  }

  public static SingleViewModel_Factory create(Provider<ServiceManager> serviceManagerProvider,
      Provider<AppScenarioInfo> appScenarioInfoProvider,
      Provider<ScalesLayoutHandler> layoutHandlerProvider, Provider<Gson> gsonProvider,
      Provider<Proteus> proteusProvider) {
    return new SingleViewModel_Factory(serviceManagerProvider, appScenarioInfoProvider, layoutHandlerProvider, gsonProvider, proteusProvider);
  }

  /**
   * Builds the view model directly from dependencies already in hand, without going through
   * providers.
   */
  public static SingleViewModel newInstance(ServiceManager serviceManager,
      AppScenarioInfo appScenarioInfo, ScalesLayoutHandler layoutHandler, Gson gson,
      Proteus proteus) {
    return new SingleViewModel(serviceManager, appScenarioInfo, layoutHandler, gson, proteus);
  }
}
