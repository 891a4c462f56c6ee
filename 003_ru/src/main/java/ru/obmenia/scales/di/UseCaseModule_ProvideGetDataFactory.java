/*
 * Supplies the GetData use case, typed as UseCase<GetData.Params, String>, by resolving an
 * IDataService and handing it to UseCaseModule.provideGetData. The result passes a null check
 * before it is returned.
 */
package ru.obmenia.scales.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.domain.base.UseCase;
import ru.obmenia.scales.domain.data.IDataService;
import ru.obmenia.scales.domain.usecase.getData.GetData;

public final class UseCaseModule_ProvideGetDataFactory implements Factory<UseCase<GetData.Params, String>> {
  private final UseCaseModule module;

  private final Provider<IDataService> dataServiceProvider;

  public UseCaseModule_ProvideGetDataFactory(UseCaseModule module,
      Provider<IDataService> dataServiceProvider) {
    this.module = module;
    this.dataServiceProvider = dataServiceProvider;
  }

  @Override
  public UseCase<GetData.Params, String> get() {
    // The data service is fetched on every call, so each get() asks the module again; reuse of one
    // use case depends on caching in the component.
    return provideGetData(module, dataServiceProvider.get());
  }

  public static UseCaseModule_ProvideGetDataFactory create(UseCaseModule module,
      Provider<IDataService> dataServiceProvider) {
    return new UseCaseModule_ProvideGetDataFactory(module, dataServiceProvider);
  }

  public static UseCase<GetData.Params, String> provideGetData(UseCaseModule instance,
      IDataService dataService) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetData(dataService));
  }
}
