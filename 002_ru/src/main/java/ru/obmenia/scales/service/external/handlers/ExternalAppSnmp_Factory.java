/*
 * Creates ExternalAppSnmp objects from the apps holder, Gson, the Context and the API service; a new
 * instance per get().
 */
package ru.obmenia.scales.service.external.handlers;

import android.content.Context;
import com.google.gson.Gson;
import ru.obmenia.scales.aidl.model.IApiService;
import ru.obmenia.scales.service.external.ExternalAidlAppsHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAppSnmp_Factory implements Factory<ExternalAppSnmp> {
  private final Provider<ExternalAidlAppsHolder> externalAidlAppsHolderProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IApiService> apiServiceProvider;

  public ExternalAppSnmp_Factory(Provider<ExternalAidlAppsHolder> externalAidlAppsHolderProvider,
      Provider<Gson> gsonProvider,
      Provider<Context> contextProvider,
      Provider<IApiService> apiServiceProvider) {
    this.externalAidlAppsHolderProvider = externalAidlAppsHolderProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ExternalAppSnmp get() {
    return newInstance(externalAidlAppsHolderProvider.get(), gsonProvider.get(), contextProvider.get(), apiServiceProvider.get());
  }

  public static ExternalAppSnmp_Factory create(Provider<ExternalAidlAppsHolder> externalAidlAppsHolderProvider,
      Provider<Gson> gsonProvider,
      Provider<Context> contextProvider,
      Provider<IApiService> apiServiceProvider) {
    return new ExternalAppSnmp_Factory(externalAidlAppsHolderProvider, gsonProvider, contextProvider, apiServiceProvider);
  }

  public static ExternalAppSnmp newInstance(ExternalAidlAppsHolder externalAidlAppsHolder, Gson gson, Context context, IApiService apiService) {
    return new ExternalAppSnmp(externalAidlAppsHolder, gson, context, apiService);
  }
}
