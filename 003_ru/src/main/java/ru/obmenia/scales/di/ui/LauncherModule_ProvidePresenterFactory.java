/*
 * Builds a SinglePresenter for the launcher from five dependencies: a coroutine scope, the GetData
 * use case, Gson, Picasso and ServiceManager. get() resolves each provider in order and passes the
 * values through the static providePresenter, which refuses a null.
 * SingleModule_ProvidePresenterFactory produces the same presenter type, but each factory calls
 * its own module's method, so the two subcomponents can set the presenter up differently.
 */
package ru.obmenia.scales.di.ui;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.domain.base.UseCase;
import ru.obmenia.scales.domain.usecase.getData.GetData;
import ru.obmenia.scales.ui.ServiceManager;
import ru.obmenia.scales.ui.SinglePresenter;

public final class LauncherModule_ProvidePresenterFactory implements Factory<SinglePresenter> {
  private final LauncherModule module;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * The generic type is part of the binding key, so this must match the UseCase<GetData.Params,
   * String> that UseCaseModule provides; a different type argument would be a separate, unbound
   * key.
   */
  private final Provider<UseCase<GetData.Params, String>> getDataProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  public LauncherModule_ProvidePresenterFactory(LauncherModule module,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<UseCase<GetData.Params, String>> getDataProvider, Provider<Gson> gsonProvider,
      Provider<Picasso> picassoProvider, Provider<ServiceManager> serviceManagerProvider) {
    this.module = module;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.getDataProvider = getDataProvider;
    this.gsonProvider = gsonProvider;
    this.picassoProvider = picassoProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public SinglePresenter get() {
    // All five providers are resolved before the module method runs, so a failure in any of them
    // stops creation before a presenter exists.
    return providePresenter(module, coroutineScopeProvider.get(), getDataProvider.get(), gsonProvider.get(), picassoProvider.get(), serviceManagerProvider.get());
  }

  public static LauncherModule_ProvidePresenterFactory create(LauncherModule module,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<UseCase<GetData.Params, String>> getDataProvider, Provider<Gson> gsonProvider,
      Provider<Picasso> picassoProvider, Provider<ServiceManager> serviceManagerProvider) {
    return new LauncherModule_ProvidePresenterFactory(module, coroutineScopeProvider, getDataProvider, gsonProvider, picassoProvider, serviceManagerProvider);
  }

  /**
   * Static helper shared by get() and by any caller holding already-resolved values; it is the
   * only place LauncherModule.providePresenter is invoked from this class.
   */
  public static SinglePresenter providePresenter(LauncherModule instance,
      CoroutineScope coroutineScope, UseCase<GetData.Params, String> getData, Gson gson,
      Picasso picasso, ServiceManager serviceManager) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(coroutineScope, getData, gson, picasso, serviceManager));
  }
}
