/*
 * Builds the IDataService binding. get() pulls the current ServiceAidlConnectionHolder from its
 * provider and passes it, with the stored module, to ApiModule.provideDataService. The static
 * create and provideDataService methods let callers build the factory, or call the module method
 * directly, without an instance.
 */
package ru.obmenia.scales.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.app.ServiceAidlConnectionHolder;
import ru.obmenia.scales.domain.data.IDataService;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ApiModule_ProvideDataServiceFactory implements Factory<IDataService> {
  private final ApiModule module;

  private final Provider<ServiceAidlConnectionHolder> serviceAidlConnectionHolderProvider;

  public ApiModule_ProvideDataServiceFactory(ApiModule module,
      Provider<ServiceAidlConnectionHolder> serviceAidlConnectionHolderProvider) {
    this.module = module;
    this.serviceAidlConnectionHolderProvider = serviceAidlConnectionHolderProvider;
  }

  @Override
  public IDataService get() {
    return provideDataService(module, serviceAidlConnectionHolderProvider.get());
  }

  public static ApiModule_ProvideDataServiceFactory create(ApiModule module,
      Provider<ServiceAidlConnectionHolder> serviceAidlConnectionHolderProvider) {
    return new ApiModule_ProvideDataServiceFactory(module, serviceAidlConnectionHolderProvider);
  }

  public static IDataService provideDataService(ApiModule instance,
      ServiceAidlConnectionHolder serviceAidlConnectionHolder) {
    // Throws NullPointerException if the module method returns null, so a missing data service
    // fails here instead of later where it is used.
    return Preconditions.checkNotNullFromProvides(instance.provideDataService(serviceAidlConnectionHolder));
  }
}
