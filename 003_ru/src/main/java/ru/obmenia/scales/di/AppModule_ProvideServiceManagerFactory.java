/*
 * Builds the ServiceManager from four inputs: a use case that maps GetData.Params to a String
 * result, the Proteus type adapter factory, Gson, and the service connection holder. get()
 * resolves them in that order and passes them, with the module, to
 * AppModule.provideServiceManager. The manager then feeds both the layout handler and the
 * initialization manager factories. Any new parameter on the module method must also be added to
 * the constructor, to create and to the static helper.
 */
package ru.obmenia.scales.di;

import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.app.ServiceAidlConnectionHolder;
import ru.obmenia.scales.domain.base.UseCase;
import ru.obmenia.scales.domain.usecase.getData.GetData;
import ru.obmenia.scales.ui.ServiceManager;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideServiceManagerFactory implements Factory<ServiceManager> {
  private final AppModule module;

  // The use case is keyed by its parameter and result types rather than by the GetData class, so
  // the binding must be declared as UseCase<GetData.Params, String>.
  private final Provider<UseCase<GetData.Params, String>> getDataProvider;

  private final Provider<ProteusTypeAdapterFactory> adapterProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ServiceAidlConnectionHolder> serviceAidlConnectionHolderProvider;

  public AppModule_ProvideServiceManagerFactory(AppModule module,
      Provider<UseCase<GetData.Params, String>> getDataProvider,
      Provider<ProteusTypeAdapterFactory> adapterProvider, Provider<Gson> gsonProvider,
      Provider<ServiceAidlConnectionHolder> serviceAidlConnectionHolderProvider) {
    this.module = module;
    this.getDataProvider = getDataProvider;
    this.adapterProvider = adapterProvider;
    this.gsonProvider = gsonProvider;
    this.serviceAidlConnectionHolderProvider = serviceAidlConnectionHolderProvider;
  }

  @Override
  public ServiceManager get() {
    return provideServiceManager(module, getDataProvider.get(), adapterProvider.get(), gsonProvider.get(), serviceAidlConnectionHolderProvider.get());
  }

  public static AppModule_ProvideServiceManagerFactory create(AppModule module,
      Provider<UseCase<GetData.Params, String>> getDataProvider,
      Provider<ProteusTypeAdapterFactory> adapterProvider, Provider<Gson> gsonProvider,
      Provider<ServiceAidlConnectionHolder> serviceAidlConnectionHolderProvider) {
    return new AppModule_ProvideServiceManagerFactory(module, getDataProvider, adapterProvider, gsonProvider, serviceAidlConnectionHolderProvider);
  }

  public static ServiceManager provideServiceManager(AppModule instance,
      UseCase<GetData.Params, String> getData, ProteusTypeAdapterFactory adapter, Gson gson,
      ServiceAidlConnectionHolder serviceAidlConnectionHolder) {
    // A null manager from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideServiceManager(getData, adapter, gson, serviceAidlConnectionHolder));
  }
}
