/*
 * Exposes ApiServiceImpl as the IApiService interface. Each get first asks apiServiceImplProvider
 * for an implementation, then hands it to ApiModule.provideApiService and null-checks what comes
 * back. The provider is queried on every call, so whether callers share one implementation depends
 * on how that provider is built.
 */
package ru.obmenia.scales.service.di.aidl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.aidl.model.IApiService;
import ru.obmenia.scales.service.aidl.ApiServiceImpl;

public final class ApiModule_ProvideApiServiceFactory implements Factory<IApiService> {
  private final ApiModule module;

  /**
   * Read only inside get, so building the factory never creates ApiServiceImpl.
   */
  private final Provider<ApiServiceImpl> apiServiceImplProvider;

  public ApiModule_ProvideApiServiceFactory(ApiModule module,
      Provider<ApiServiceImpl> apiServiceImplProvider) {
    this.module = module;
    this.apiServiceImplProvider = apiServiceImplProvider;
  }

  @Override
  public IApiService get() {
    return provideApiService(module, apiServiceImplProvider.get());
  }

  public static ApiModule_ProvideApiServiceFactory create(ApiModule module,
      Provider<ApiServiceImpl> apiServiceImplProvider) {
    return new ApiModule_ProvideApiServiceFactory(module, apiServiceImplProvider);
  }

  /**
   * Lets other code reach the module with an implementation it already holds; a null return from
   * the module raises NullPointerException.
   */
  public static IApiService provideApiService(ApiModule instance, ApiServiceImpl apiServiceImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(apiServiceImpl));
  }
}
